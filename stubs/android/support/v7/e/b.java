package android.support.v7.e;

import android.view.Menu;
import android.view.MenuItem;

/** Stand-in for the support library's action mode callback. */
public interface b {
   boolean a(a mode, Menu menu); // create
   boolean b(a mode, Menu menu); // prepare
   boolean a(a mode, MenuItem item);
   void a(a mode); // destroy
}
