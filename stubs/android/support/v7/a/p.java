package android.support.v7.a;

import android.content.Context;
import android.content.DialogInterface;

/** Stand-in for the support library's alert dialog builder; it fills a framework AlertDialog (o). */
public class p {
   private final o a;

   /**
    * Unlike the library builder, this stub makes one dialog here, and b and c always return it.
    */
   public p(Context context) {
      this.a = new o(context);
   }

   public p a(CharSequence title) {
      this.a.setTitle(title);
      return this;
   }

   public p b(CharSequence message) {
      this.a.setMessage(message);
      return this;
   }

   public p a(CharSequence text, DialogInterface.OnClickListener listener) {
      this.a.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
      return this;
   }

   public p b(CharSequence text, DialogInterface.OnClickListener listener) {
      this.a.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
      return this;
   }

   public o b() {
      return this.a;
   }

   public o c() {
      this.a.show();
      return this.a;
   }
}
