package android.support.v7.internal.a;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import com.android.internal.widget.ActionBarContextView;
import com.android.internal.widget.ActionBarOverlayLayout;
import com.android.internal.widget.ToolbarWidgetWrapper;

/** Stand-in for the support library's decor action bar that owns an action mode (m), on framework views. */
public class i {
   final Context j;
   final ContextBar q;
   final DecorBar p;
   final ActionBarOverlayLayout n;
   m a;
   m b;
   android.support.v7.e.b c;
   boolean D; // hidden by the app
   boolean E; // hidden by the system
   boolean d; // hide on content scroll

   public i(Activity activity) {
      this.j = activity;
      // Makes fresh views that are never put in the activity's window, unlike the library bar,
      // which finds them in its decor.
      this.q = new ContextBar(activity);
      this.p = new DecorBar(new Toolbar(activity));
      this.n = new ActionBarOverlayLayout(activity);
      this.j(false);
   }

   static boolean b(boolean hiddenByApp, boolean hiddenBySystem, boolean showingForMode) {
      return showingForMode || !hiddenByApp && !hiddenBySystem;
   }

   public m a(android.support.v7.e.b callback) {
      if(this.a != null) {
         this.a.c();
      }
      m mode = new m(this, this.j, callback);
      if(!mode.e()) {
         return null;
      }
      mode.d();
      this.j(true);
      this.a = mode;
      return mode;
   }

   void j(boolean forMode) {
      // Visibility switches at once here, while the library animates between the bars.
      this.q.setVisibility(forMode ? View.VISIBLE : View.GONE);
      this.p.setVisibility(forMode ? View.GONE : View.VISIBLE);
   }

   static class ContextBar extends ActionBarContextView {
      ContextBar(Context context) {
         super(context);
      }

      boolean a() {
         return showOverflowMenu();
      }

      void b() {
         closeMode();
      }

      boolean d() {
         return isTitleOptional();
      }
   }

   static class DecorBar extends ToolbarWidgetWrapper {
      DecorBar(Toolbar toolbar) {
         super(toolbar, false);
      }

      ViewGroup a() {
         return getViewGroup();
      }
   }
}
