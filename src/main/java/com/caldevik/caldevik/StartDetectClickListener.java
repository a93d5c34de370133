/*
 * Starts the drawing screen from the guide screen's confirm dialog, passing the sensor ID and the
 * guide's current server choice as intent extras.
 */
package com.caldevik.caldevik;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * the confirm dialog's button: start DrawActivity with the sensor ID and the server choice
 */
public class StartDetectClickListener implements DialogInterface.OnClickListener {
    private final GuideActivity activity;
    private final int sensorId;

    public StartDetectClickListener(GuideActivity activity, int sensorId) {
        this.activity = activity;
        this.sensorId = sensorId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // serverFlag is read when the button is clicked, not when the listener is built, so a
        // later change on the guide screen is still passed on.
        activity.startActivity(new Intent(activity, DrawActivity.class)
                .putExtra("SENSORID", sensorId).putExtra("IP", activity.serverFlag));
    }
}
