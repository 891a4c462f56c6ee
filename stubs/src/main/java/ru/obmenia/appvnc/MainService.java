/*
 * Stand-in for the VNC server app's MainService (a separate app on the device, not part of this
 * project), so that AidlVncBinder can start, stop, restart and query it. Started with
 * ACTION_START, it listens on the port that VncSettings stores ("settings_port", default 5900) on
 * 127.0.0.1 only, and greets each client with the RFB version and one security type: VNC
 * authentication when VncSettings holds a password ("settings_password"), none otherwise. It shows
 * no screen and checks no password. stopService ends it and frees the port.
 */
package ru.obmenia.appvnc;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class MainService extends Service {
    public static final String ACTION_START = "ru.obmenia.appvnc.ACTION_START";

    private static volatile ServerSocket server;
    private static volatile Thread serving;

    public static boolean isServerActive() {
        return server != null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_START.equals(intent.getAction()) && server == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            int port = prefs.getInt("settings_port", 5900);
            byte security = prefs.getString("settings_password", "").isEmpty() ? (byte) 1 : (byte) 2;
            try {
                ServerSocket socket = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
                server = socket;
                Thread thread = new Thread(() -> serve(socket, security), "vnc-stand-in");
                thread.setDaemon(true);
                serving = thread;
                thread.start();
            } catch (IOException e) {
                stopSelf();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ServerSocket socket = server;
        server = null;
        try {
            // The port is free only once the thread blocked in accept() has let go of the socket.
            if (socket != null) socket.close();
            if (serving != null) serving.join(5000);
        } catch (IOException | InterruptedException ignored) {
        }
    }

    private static void serve(ServerSocket socket, byte security) {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                OutputStream out = client.getOutputStream();
                out.write("RFB 003.008\n".getBytes(StandardCharsets.US_ASCII));
                InputStream in = client.getInputStream();
                in.readNBytes(12);
                out.write(new byte[] {1, security});
                out.flush();
            } catch (IOException ignored) {
            }
        }
    }
}
