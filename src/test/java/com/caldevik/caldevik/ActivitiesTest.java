/*
 * Drives the guide and drawing screens under Robolectric against a local sensor server started
 * once for the class. waitFor polls between main-looper idles, so toasts posted from worker
 * threads and readings drawn by the uploader can be checked. The tests cover input checks, the
 * confirm dialog, the flow from connection through drawing, pause and restart, and the buffer
 * rule.
 */
package com.caldevik.caldevik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.qianliyan.qianliyan.R;

import java.io.*;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    /**
     * Static because the server thread is started once, in startServer, and prints the IDs it
     * receives into this buffer.
     */
    private static final ByteArrayOutputStream serverOut = new ByteArrayOutputStream();
    private final GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();

    @BeforeClass
    public static void startServer() throws Exception {
        // Autoflush is on so each println reaches the buffer at once. This replaces stdout for the
        // whole test JVM.
        System.setOut(new PrintStream(serverOut, true));
        new Thread(() -> {
            try {
                // SensorServer.main loops forever, serving one client after another, so this
                // thread never ends and a later connection, such as the one after restart, is
                // served again.
                server.SensorServer.main(new String[] {"61009", "src/test/resources/readings.txt"});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        // Gives the server time to bind the port; tests that connect before it listens get the
        // connect-failed toast.
        Thread.sleep(300);
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls up to 100 times, 50 ms apart, so about 5 s; idling the main looper each time runs
        // toasts posted through the handler.
        for (int k = 0; k < 100 && !condition.getAsBoolean(); k++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static ActivityController<DrawActivity> start(Intent intent) {
        return Robolectric.buildActivity(DrawActivity.class, intent).setup();
    }

    /**
     * Types the ID and clicks the view at index 1 of the input's parent, relying on the start
     * button sitting there in the layout.
     */
    private void clickStart(String id) {
        EditText input = guide.findViewById(R.id.id_et);
        input.setText(id);
        ((ViewGroup) input.getParent()).getChildAt(1).performClick();
    }

    private static String shownMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void confirmedIdStartsDrawingUntilStop() throws Exception {
        clickStart("1234");
        assertEquals("ID:1234\n点击确定开始检测", shownMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(DrawActivity.class.getName(), next.getComponent().getClassName());
        // Expects the guide's serverFlag, untouched in this test, to be 1.
        assertEquals(1, next.getIntExtra("IP", -1));

        ActivityController<DrawActivity> controller = start(next);
        DrawActivity activity = controller.get();
        List<Point> trace = activity.surfaceView.trace;
        // 12 points means three 9-int readings, each giving 4 points.
        waitFor(() -> trace.size() == 12);
        assertTrue(serverOut.toString().contains("ID 1234"));
        // The last point comes from elements 7 and 8 of the last reading.
        assertEquals(new Point(0, 255), trace.get(11));
        // After the server has sent the whole file it closes the client, so the reader fails while
        // connected and shows the lost-connection toast.
        waitFor(() -> ShadowToast.showedToast("与服务器的连接已断开"));

        controller.pause().stop();
        // Stopping the activity must end the uploader thread within 2 s and close the receiver's
        // socket.
        activity.uploader.thread.join(2000);
        assertFalse(activity.uploader.thread.isAlive());
        assertTrue(activity.receiver.socket.isClosed());
        assertEquals(3, ShadowLog.getLogsForTag("analytics").size()); // resumes, pause
        controller.restart();
        // restart connects again and the server sends the file again; trace is not cleared, so it
        // grows from 12 to 24.
        waitFor(() -> trace.size() == 24);
    }

    @Test
    public void badIdOrNoNetworkShowsToastsAndNoDialog() {
        clickStart("");
        assertEquals("请先输入ID号", ShadowToast.getTextOfLatestToast());
        // An 11-digit ID is expected to be rejected with the wrong-ID toast.
        clickStart("12345678901");
        assertEquals("请输入正确的ID号", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A null active network makes the guide treat the device as offline; two toasts are
        // expected and no dialog.
        shadowOf(guide.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        clickStart("1234");
        assertTrue(ShadowToast.showedToast("当前网络不可用，请打开网络连接"));
        assertTrue(ShadowToast.showedToast("请检查网络连接"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void menuShowsAboutAndUsageDialogs() {
        shadowOf(guide).clickMenuItem(R.id.about);
        assertEquals(guide.getString(R.string.menu_about), shownMessage());
        shadowOf(guide).clickMenuItem(R.id.guide);
        assertEquals(guide.getString(R.string.menu_guide), shownMessage());
    }

    @Test
    public void pauseGoOnAndClearThroughMenu() throws Exception {
        // Only SENSORID is passed; the readings here are pushed by hand, so the connection is not
        // needed.
        DrawActivity activity = start(new Intent().putExtra("SENSORID", 5)).get();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolBar)).getMenu();
        int[] reading = {0, 1, 2, 3, 4, 5, 6, 7, 8};
        // The first toggle pauses the view, and the item's title changes to the go-on text.
        menu.performIdentifierAction(R.id.action_change_state, 0);
        assertEquals("继续", menu.getItem(0).getTitle().toString());
        activity.pushData(reading);
        // Leaves the uploader several 50 ms cycles to drain the paused reading, which addData then
        // drops.
        Thread.sleep(200);
        assertTrue(activity.surfaceView.trace.isEmpty());

        menu.performIdentifierAction(R.id.action_change_state, 0);
        assertEquals("暂停", menu.getItem(0).getTitle().toString());
        activity.pushData(reading);
        // One reading pushed after resuming gives 4 points; the one dropped while paused does not
        // come back.
        waitFor(() -> activity.surfaceView.trace.size() == 4);
        menu.performIdentifierAction(R.id.action_clear_screen_id, 0);
        assertTrue(activity.surfaceView.trace.isEmpty());
    }

    @Test
    public void missingIdOrServerShowsToast() throws Exception {
        DrawActivity noId = start(new Intent()).get();
        // With no SENSORID the activity shows a toast and finishes.
        assertTrue(ShadowToast.showedToast("未能成功获取查线仪ID，请重试"));
        assertTrue(noId.isFinishing());
        start(new Intent().putExtra("SENSORID", 5));
        // Without the IP extra the connection is expected to fail and show the connect-failed
        // toast.
        waitFor(() -> ShadowToast.showedToast("连接服务器失败"));
    }

    @Test
    public void bufferRules() {
        // Built directly, without Robolectric, to check only the buffer.
        DrawActivity activity = new DrawActivity();
        activity.clearBuffer();
        int[][] out = new int[4][9];
        for (int k = 0; k < 5; k++) {
            activity.pushData(new int[] {k, k, k, k, k, k, k, k, k});
        }
        // After five pushes the buffer is expected to hand back a single reading, the newest one
        // (k = 4).
        assertEquals(1, activity.drainData(out));
        assertEquals(4, out[0][0]);
    }
}
