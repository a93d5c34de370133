/*
 * Runs a background loop that drains the activity's reading buffer and passes every drained
 * reading to the surface view, which draws it. Between drains the loop sleeps 50 ms. start and
 * stop must be called in that order; they work through the volatile running flag and an interrupt
 * of the loop thread.
 */
package com.caldevik.caldevik;

/** every 50 ms drain the buffer and hand each reading to the surfaceView */
public class DataUploader implements Runnable {
    private final DrawActivity activity;
    private volatile boolean running;
    Thread thread;

    public DataUploader(DrawActivity activity) {
        this.activity = activity;
    }

    public void start() {
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    public void stop() {
        running = false;
        // The interrupt wakes the thread from its sleep, so it ends without waiting out the 50 ms;
        // clearing running covers the case where it is not sleeping. Calling stop before start
        // throws a NullPointerException because thread is still null.
        thread.interrupt();
    }

    @Override
    public void run() {
        int[][] data = new int[4][activity.columnCount];
        try {
            while (running) {
                // drainData fills rows of data and returns how many it filled, and only those rows
                // are forwarded; rows above count may hold stale values from an earlier drain.
                for (int k = 0, count = activity.drainData(data); k < count; k++) {
                    activity.surfaceView.addData(data[k]);
                }
                Thread.sleep(50);
            }
        } catch (InterruptedException ignored) {
        }
    }
}
