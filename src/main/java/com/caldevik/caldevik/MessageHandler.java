/*
 * Shows toasts on the UI thread for messages that worker threads send, such as SensorReceiver's
 * connection errors.
 */
package com.caldevik.caldevik;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/** show each message's text as a toast */
public class MessageHandler extends Handler {
    private final DrawActivity activity;

    public MessageHandler(DrawActivity activity) {
        // Binding to the main looper makes handleMessage run on the UI thread, whichever thread
        // sent the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a CharSequence, or the cast throws.
        Toast.makeText(activity, (CharSequence) msg.obj, Toast.LENGTH_LONG).show();
    }
}
