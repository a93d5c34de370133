/*
 * Keeps every point drawn so far in trace and repaints the whole list on each change, scaled so
 * that 0 to 255 fills the view. addData and clearScreen are the only writers, and both are
 * synchronized. The uploader thread calls addData while the UI thread flips state.
 */
package com.caldevik.caldevik;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/** draws the readings' x,y points (0 to 255) as a line; state 1 draws, 0 drops readings */
public class OvlSurfaceView extends SurfaceView {
    /**
     * Package-visible so tests can read it; it grows without limit until clearScreen empties it.
     */
    final List<Point> trace = new ArrayList<>();
    private final Paint paint = new Paint();
    /**
     * Any value other than 1 drops readings in addData, not only 0.
     */
    private volatile int state = 1;

    public OvlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * synchronized keeps this and clearScreen from changing trace or drawing at the same time.
     */
    public synchronized void addData(int[] reading) {
        if (state != 1) {
            return;
        }
        // reading[0] is skipped and the rest is read as x,y pairs, so a 9-int reading gives 4
        // points: (r1,r2), (r3,r4), (r5,r6), (r7,r8). An even length would read past the end and
        // throw.
        for (int k = 1; k < reading.length; k += 2) {
            trace.add(new Point(reading[k], reading[k + 1]));
        }
        redraw();
    }

    public synchronized void clearScreen() {
        trace.clear();
        redraw();
    }

    private void redraw() {
        // lockCanvas gives null while the surface does not exist; then nothing is drawn, but trace
        // keeps the points for the next redraw.
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.BLACK);
        // Maps 0 to 255 onto the view's size; with a width of 510, x = 255 lands at pixel 510.
        canvas.scale(getWidth() / 255f, getHeight() / 255f);
        Path path = new Path();
        for (Point point : trace) {
            // Identity comparison works because addData creates a new Point for each entry, so
            // only the first element matches and starts the path.
            if (point == trace.get(0)) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        canvas.drawPath(path, paint);
        getHolder().unlockCanvasAndPost(canvas);
    }
}
