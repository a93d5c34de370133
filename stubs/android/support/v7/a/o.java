package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;

/** Stand-in for the support library's alert dialog: the framework AlertDialog. */
public class o extends AlertDialog {
   o(Context context) {
      super(context);
   }
}
