/*
 * Runs the drawing screen for one sensor. It reads the sensor ID and server choice from the launch
 * intent, derives a port from the ID, and starts a SensorReceiver and a DataUploader that both get
 * this activity. Between them sits a four-row buffer of nine-int rows, where 255 in a row's first
 * column marks it empty; pushData fills rows top down and drainData copies them out, both
 * synchronized on the activity. onStop stops both workers and onRestart starts them again, while
 * the options menu toggles the surface view between states 0 and 1 or clears it.
 */
package com.caldevik.caldevik;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.a.q;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.qianliyan.qianliyan.R;

public class DrawActivity extends q {
    SensorReceiver receiver;
    DataUploader uploader;
    OvlSurfaceView surfaceView;
    Context context;
    Handler handler;
    static private int sensorCount = 0;

    /**
     * dataBuffer holds 4 rows; a row whose first value is 255 is empty.
     */
    final int columnCount = 9;
    /**
     * Rows are used top down: drainData stops at the first empty row, so a filled row below an
     * empty one would not be drained.
     */
    private final int[][] dataBuffer = new int[4][columnCount];

    /**
     * Read from the server.ip system property when it is set, otherwise the default shown;
     * backupServerIp reads the same property.
     */
    protected String primaryServerIp = System.getProperty("server.ip", "203.0.113.10");
    protected String backupServerIp = System.getProperty("server.ip", "203.0.113.10");

    int port;
    protected String serverAddress = "";

    private final int stateA = 1;
    private final int stateB = 2;
    private final int stateC = 3;

    /**
     * unique ID for each sensor
     */
    int sensorId;

    /**
     * for localized debug only
     */
    protected String logTag = "DEBUG IN DrawActivity";

    /**
     * read the sensor ID and the server choice from the intent
     */
    private void readSensorIntent() {
        Intent intent = getIntent();
        // A missing extra gives -1. The method still goes on after the back press, and onCreate
        // checks sensorId again to skip starting the workers.
        sensorId = intent.getIntExtra("SENSORID", -1);
        if (sensorId == -1) {
            Toast.makeText(this, "未能成功获取查线仪ID，请重试", Toast.LENGTH_LONG).show();
            super.onBackPressed();
        }
        // Only the last decimal digit of the ID picks the port: ID 1234 gives 61001 + 2*4 = 61009,
        // so non-negative IDs map to odd ports from 61001 to 61019.
        port = 61001 + 2 * (sensorId % 10);

        // A missing IP extra defaults to 1 and selects the primary address; any other value
        // selects the backup.
        int serverFlag = intent.getIntExtra("IP", 1);
        if (serverFlag == 1) {
            serverAddress = primaryServerIp;
        } else {
            serverAddress = backupServerIp;
        }

    }

    /**
     * copy the filled rows into data, mark them empty and return how many were copied.
     */
    public synchronized int drainData(int[][] data) {
        // Example: with rows 0 and 1 filled and row 2 empty, rows 0 and 1 are copied and marked
        // empty, and 2 is returned. data needs as many rows as are drained, each at least nine
        // long. Only column 0 is reset, so the other values stay in the buffer.
        int drainedArrNum = 0;

        for (int row = 0; row < 4; row++) {
            if (dataBuffer[row][0] == 255) {
                break;
            }
            System.arraycopy(dataBuffer[row], 0, data[row], 0, dataBuffer[row].length);
            drainedArrNum++;
            dataBuffer[row][0] = 255;
        }
        return drainedArrNum;
    }

    /**
     * put coordinates into the first empty row; if all rows are full, empty the buffer and use the first row.
     */
    public synchronized void pushData(int[] coordinates) {
        int emptyRow = -1;
        for (int row = 0; row < 4; row++) {
            if (dataBuffer[row][0] == 255) {
                emptyRow = row;
                break;  //it will ONLY break current for loop! not the outer loop!
            }
        }

        // With no empty row, rows 1 to 3 are marked empty and row 0 is overwritten, so the three
        // older rows are dropped and the buffer holds just this one.
        if (emptyRow == -1) {
            Log.i(logTag, "数据区已满，清空，在第一个数组处放入数据！");
            for (int row = 1; row < 4; row++) {
                dataBuffer[row][0] = 255;
            }
            emptyRow = 0;
        }

        // Copies coordinates.length values, so more than nine throws and fewer leave old values in
        // the rest of the row; a first value of 255 leaves the row marked empty.
        System.arraycopy(coordinates, 0, dataBuffer[emptyRow], 0, coordinates.length);

            Log.d(logTag, "放入一次数据，当前量： " + (emptyRow+1));
    }

    /**
     * convert int to 4 bytes, most significant byte first
     */
    public byte[] intToBytes(int value)
    {
        // Example: 0x01020304 gives {1, 2, 3, 4}, and -1 gives four bytes of 0xFF.
        byte[] src = new byte[4];
        src[0] = (byte) ((value>>24) & 0xFF);
        src[1] = (byte) ((value>>16) & 0xFF);
        src[2] = (byte) ((value>>8) & 0xFF);
        src[3] = (byte) (value & 0xFF);
        return src;
    }

    public void clearBuffer() {
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < columnCount; column++) {
                dataBuffer[row][column] = 255;
            }
        }
    }


    /**
     * handle "back" button on phone
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);
        Toolbar toolbar = findViewById(R.id.toolBar);
        a(toolbar);
        TextView textView = findViewById(R.id.toolBar_title);
        textView.setTextSize(16);
        f().a(null);//去掉默认的app name字样
        context = this;
        handler = new MessageHandler(this);

        // Must run before the receiver starts: new int arrays hold 0, which would read as filled
        // rows.
        clearBuffer();//清空缓冲区

        surfaceView = findViewById(R.id.OvlSurfaceViewId);

        // Keeps the screen on while this activity's window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        readSensorIntent();
        if (sensorId == -1) {
            return;
        }

        receiver = new SensorReceiver(this);
        receiver.start();

        uploader = new DataUploader(this);
        uploader.start();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 为最上方的右侧工具栏填充视图
        getMenuInflater().inflate(R.menu.menu_draw, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 处理action bar item 点击事件.
        switch (item.getItemId()) {
            case R.id.action_change_state:
                // State 1 becomes 0 with title action_normal, and 0 becomes 1 with action_pause;
                // any other state is left as it is.
                if (surfaceView.getState() == 1) {
                    surfaceView.setState(0);
                    item.setTitle(R.string.action_normal);
                } else if (surfaceView.getState() == 0) {
                    surfaceView.setState(1);
                    item.setTitle(R.string.action_pause);
                }
                break;
            case R.id.action_clear_screen_id:
                surfaceView.clearScreen();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPause() {
        super.onPause();
        com.a.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.a.a.b.b(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the workers that onStop stopped.
        receiver.start();
        uploader.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        receiver.stop();
        uploader.stop();
        Log.d(logTag, "进入stop状态");
    }
}
