package android.support.v7.a;

import android.app.ActionBar;

/** Stand-in for the support library's action bar, handing on to the framework ActionBar. */
public class a {
   private final ActionBar b;

   a(ActionBar bar) {
      this.b = bar;
   }

   public void a(CharSequence title) {
      this.b.setTitle(title);
   }
}
