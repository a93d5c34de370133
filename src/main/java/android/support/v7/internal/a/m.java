/*
 * Wraps a menu builder and a callback for an owner of type i, and routes text, custom view and
 * menu events between them. The constructor creates the menu builder with
 * MenuItem.SHOW_AS_ACTION_IF_ROOM and registers itself on it. Menu item selections go to the
 * callback d, and title, subtitle and custom view calls are passed to the owner's q. c() tears
 * down only while the owner's a field points at this instance; it clears d and then the owner's a,
 * after which the menu callbacks return early or false.
 */
package android.support.v7.internal.a;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;

public class m extends android.support.v7.e.a implements android.support.v7.internal.view.menu.j {
   private android.support.v7.e.b d;
   private final Context b;
   private final android.support.v7.internal.view.menu.i c;
   final i a;
   /**
    * Held weakly, so this object does not keep the custom view from being collected; i() returns
    * null once it is.
    */
   private WeakReference e;


   public m(i owner, Context context, android.support.v7.e.b callback) {
      super();
      this.a = owner;
      this.b = context;
      this.d = callback;
      this.c = (new android.support.v7.internal.view.menu.i(context)).a(MenuItem.SHOW_AS_ACTION_IF_ROOM);
      this.c.a(this);
   }

   @Override
   public MenuInflater a() {
      return new android.support.v7.internal.view.f(this.b);
   }

   @Override
   public void a(int resId) {
      // a(int) sets the title through b(CharSequence), while b(int) sets the subtitle through
      // a(CharSequence), so the int and CharSequence overloads with the same letter do different
      // things.
      this.b(this.a.j.getResources().getString(resId));
   }

   @Override
   public void a(android.support.v7.internal.view.menu.i menuBuilder) {
      // After c() clears d, menu changes are ignored; before that, d() re-runs the callback on the
      // menu and then the owner's q.a() is called.
      if(this.d != null) {
         this.d();
         this.a.q.a();
      }

   }

   @Override
   public void a(View view) {
      this.a.q.setCustomView(view);
      this.e = new WeakReference(view);
   }

   @Override
   public void a(CharSequence subtitle) {
      this.a.q.setSubtitle(subtitle);
   }

   @Override
   public void a(boolean titleOptional) {
      super.a(titleOptional);
      this.a.q.setTitleOptional(titleOptional);
   }

   @Override
   public boolean a(android.support.v7.internal.view.menu.i menuBuilder, MenuItem item) {
      return this.d != null?this.d.a(this, item):false;
   }

   @Override
   public Menu b() {
      return this.c;
   }

   @Override
   public void b(int resId) {
      this.a(this.a.j.getResources().getString(resId));
   }

   @Override
   public void b(CharSequence title) {
      this.a.q.setTitle(title);
   }

   @Override
   public void c() {
      if(this.a.a == this) {
         // When i.b(D, E, false) is false, the callback is not finished here. This instance and d
         // are handed to the owner's b and c instead.
         if(!i.b(this.a.D, this.a.E, false)) {
            this.a.b = this;
            this.a.c = this.d;
         } else {
            this.d.a(this);
         }

         // With d null, later a(i) calls do nothing and a(i, MenuItem) returns false.
         this.d = null;
         this.a.j(false);
         this.a.q.b();
         this.a.p.a().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
         this.a.n.setHideOnContentScrollEnabled(this.a.d);
         this.a.a = null;
      }

   }

   @Override
   public void d() {
      if(this.a.a == this) {
         // g() is called before the callback and h() in a finally block, so h() runs even when the
         // callback throws.
         this.c.g();

         try {
            this.d.b(this, this.c);
         } finally {
            this.c.h();
         }
      }

   }

   /**
    * Unlike d(), this does not check that the owner's a is this and calls d directly, so it needs
    * a callback that c() has not yet cleared.
    */
   public boolean e() {
      this.c.g();

      try {
         return this.d.a(this, this.c);
      } finally {
         this.c.h();
      }
   }

   @Override
   public CharSequence f() {
      return this.a.q.getTitle();
   }

   @Override
   public CharSequence g() {
      return this.a.q.getSubtitle();
   }

   @Override
   public boolean h() {
      return this.a.q.d();
   }

   @Override
   public View i() {
      return this.e != null ? (View)this.e.get() : null;
   }
}
