/*
 * Stand-in for the FTP app (ru.obmenia.appftp, a separate app on the device that this project drives but
 * does not hold): the service that the scales service binds by the action ru.obmenia.appftp.BoundService.
 * Its binder answers IExternalAidlApp's binder calls (start, stop, isRunning, executeCommand, setParams,
 * getParams, setParam, getParam; each answered through the AsyncCallback's onResponse with a Response),
 * written here as transactions since this module is built before the interface. Started, it serves FTP's
 * control connection on 127.0.0.1 at the port set (2121 until one is): a greeting, USER and PASS checked
 * against the user and password set (230 or 530), SYST, NOOP, QUIT; any other command gets 502 (it holds
 * no files and opens no data connection). Its parameters are kept in preferences of its own name: the apps here
 * share one application, whose default preferences hold the ADB app's autorun under the same name.
 */
package ru.obmenia.appftp;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class BoundService extends Service {
    private static final String DESCRIPTOR = "ru.obmenia.scales.aidl.IExternalAidlApp";
    private static final String CALLBACK = "ru.obmenia.scales.aidl.AsyncCallback";
    private static final List<String> PARAMETERS = Arrays.asList("userName", "userPassword", "port", "autorun", "loggingLevel");
    private static volatile ServerSocket server;

    @Override
    public IBinder onBind(Intent intent) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("ru.obmenia.appftp", MODE_PRIVATE);
        Binder binder = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                int call = code - FIRST_CALL_TRANSACTION;
                if (call < 0 || call > 7) return super.onTransact(code, data, reply, flags);
                data.enforceInterface(DESCRIPTOR);
                String first = call == 3 || call == 4 || call >= 6 ? data.readString() : null;
                String second = call == 6 ? data.readString() : null;
                IBinder callback = data.readStrongBinder();
                String[] answer = answer(prefs, call, first, second);
                Parcel response = Parcel.obtain();
                Parcel ignored = Parcel.obtain();
                try {
                    response.writeInterfaceToken(CALLBACK);
                    response.writeInt(1);
                    response.writeByte((byte) (answer[0] != null ? 1 : 0));
                    response.writeString(answer[0] != null ? answer[0] : answer[1]);
                    if (callback != null) callback.transact(FIRST_CALL_TRANSACTION, response, ignored, 0);
                } finally {
                    response.recycle();
                    ignored.recycle();
                }
                reply.writeNoException();
                return true;
            }
        };
        binder.attachInterface(null, DESCRIPTOR);
        return binder;
    }

    /** The answer to one call: {body, null} on success, {null, error} otherwise. */
    private static String[] answer(SharedPreferences prefs, int call, String first, String second) {
        try {
            switch (call) {
                case 0: return ok(String.valueOf(start(prefs)));
                case 1: return ok(String.valueOf(stop()));
                case 2: return ok(String.valueOf(server != null));
                case 3:
                    switch (String.valueOf(first)) {
                        case "Start": return ok(String.valueOf(start(prefs)));
                        case "Stop": return ok(String.valueOf(stop()));
                        case "CheckRunning": return ok(String.valueOf(server != null));
                        case "RestartIfRunning": return ok(String.valueOf(server == null || stop() && start(prefs)));
                        default: return new String[] {null, "Unknown command"};
                    }
                case 4: {
                    JSONObject params = new JSONObject(first);
                    SharedPreferences.Editor editor = prefs.edit();
                    for (String name : PARAMETERS) if (params.has(name)) editor.putString(name, params.getString(name));
                    editor.apply();
                    return ok("true");
                }
                case 5:
                    return ok(new JSONObject().put("userName", prefs.getString("userName", ""))
                        .put("userPassword", prefs.getString("userPassword", ""))
                        .put("port", Integer.parseInt(prefs.getString("port", "2121")))
                        .put("autorun", Boolean.parseBoolean(prefs.getString("autorun", "false"))).toString());
                case 6:
                    if (!PARAMETERS.contains(first)) return new String[] {null, "Unknown parameter"};
                    prefs.edit().putString(first, second).apply();
                    return ok("true");
                default:
                    if (!PARAMETERS.contains(first)) return new String[] {null, "Unknown parameter"};
                    return ok(prefs.getString(first, "port".equals(first) ? "2121" : ""));
            }
        } catch (IOException | JSONException | RuntimeException e) {
            return new String[] {null, String.valueOf(e.getMessage())};
        }
    }

    private static String[] ok(String body) {
        return new String[] {body, null};
    }

    private static synchronized boolean start(SharedPreferences prefs) throws IOException {
        if (server != null) return true;
        ServerSocket socket = new ServerSocket(Integer.parseInt(prefs.getString("port", "2121")), 5, InetAddress.getByName("127.0.0.1"));
        server = socket;
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    new Thread(() -> session(client, prefs.getString("userName", ""), prefs.getString("userPassword", "")), "ftp-session").start();
                } catch (IOException ignored) {
                }
            }
        }, "ftp-stand-in");
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    private static synchronized boolean stop() throws IOException {
        ServerSocket socket = server;
        server = null;
        if (socket != null) socket.close();
        return true;
    }

    private static void session(Socket client, String user, String password) {
        try (Socket socket = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.US_ASCII);
            out.write("220 FTP server ready\r\n");
            out.flush();
            String name = null;
            for (String line; (line = in.readLine()) != null; out.flush()) {
                String command = line.split(" ", 2)[0].toUpperCase();
                String argument = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
                switch (command) {
                    case "USER": name = argument; out.write("331 Password required\r\n"); break;
                    case "PASS": out.write(user.equals(name) && password.equals(argument) ? "230 Logged in\r\n" : "530 Login incorrect\r\n"); break;
                    case "SYST": out.write("215 UNIX Type: L8\r\n"); break;
                    case "NOOP": out.write("200 OK\r\n"); break;
                    case "QUIT": out.write("221 Goodbye\r\n"); out.flush(); return;
                    default: out.write("502 Command not implemented\r\n");
                }
            }
        } catch (IOException ignored) {
        }
    }
}
