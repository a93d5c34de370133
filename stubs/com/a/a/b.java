package com.a.a;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics SDK's session calls: it only logs them. */
public class b {
   public static void a(Context context) {
      Log.d("analytics", "pause " + context);
   }

   public static void b(Context context) {
      Log.d("analytics", "resume " + context);
   }
}
