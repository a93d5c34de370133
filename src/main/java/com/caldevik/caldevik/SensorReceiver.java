/*
 * Opens a TCP connection on its own thread, sends the sensor ID once, then reads fixed-size
 * readings of columnCount ints and pushes each into the activity's buffer. stop closes the socket,
 * which ends the blocking read. A failure while running is reported through the activity's handler
 * as a toast.
 */
package com.caldevik.caldevik;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * connect to the server, send the sensor ID, then push each reading (9 ints) into the buffer
 */
public class SensorReceiver implements Runnable {
    private final DrawActivity activity;
    private volatile boolean running;
    Socket socket;
    Thread thread;

    public SensorReceiver(DrawActivity activity) {
        this.activity = activity;
    }

    public void start() {
        running = true;
        // A fresh socket is made on every start because a closed socket cannot connect again.
        socket = new Socket();
        thread = new Thread(this);
        thread.start();
    }

    public void stop() {
        running = false;
        try {
            // Closing the socket makes a blocked connect or readInt throw; running is already
            // false, so no toast is sent. Calling this before start throws, since socket is null.
            socket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void run() {
        try {
            // Gives up after 5000 ms if the server does not answer.
            socket.connect(new InetSocketAddress(activity.serverAddress, activity.port), 5000);
            socket.getOutputStream().write(activity.intToBytes(activity.sensorId));
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (running) {
                int[] reading = new int[activity.columnCount];
                for (int k = 0; k < reading.length; k++) {
                    // readInt blocks until four bytes arrive; when the server closes the stream,
                    // the EOFException (an IOException) ends the loop.
                    reading[k] = in.readInt();
                }
                activity.pushData(reading);
            }
        } catch (IOException e) {
            if (running) {
                // isConnected tells the two cases apart: once connected, a later failure gives the
                // lost-connection text; a connect that never succeeded gives the connect-failed
                // text.
                activity.handler.obtainMessage(0, socket.isConnected() ? "与服务器的连接已断开" : "连接服务器失败").sendToTarget();
            }
        }
    }
}
