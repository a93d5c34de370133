package android.support.v7.a;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

/** Stand-in for the bundled support library's activity base, handing on to the framework Activity. */
public class q extends Activity {
   public void a(Toolbar toolbar) {
      setActionBar(toolbar);
   }

   public a f() {
      return new a(getActionBar());
   }
}
