package android.support.v7.e;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/** Stand-in for the support library's action mode base; it keeps only the title-optional hint. */
public abstract class a {
   private boolean a;

   public abstract MenuInflater a();
   public abstract void a(int resId);
   public abstract void a(View view);
   public abstract void a(CharSequence subtitle);

   public void a(boolean titleOptional) {
      this.a = titleOptional;
   }

   public abstract Menu b();
   public abstract void b(int resId);
   public abstract void b(CharSequence title);
   public abstract void c();
   public abstract void d();
   public abstract CharSequence f();
   public abstract CharSequence g();

   public boolean h() {
      return this.a;
   }

   public abstract View i();
}
