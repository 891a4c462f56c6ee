/*
 * Stand-in for libsuperuser's Shell (eu.chainfire.libsuperuser), which no registry serves here.
 * Only the members the project calls: Shell.Pool.SH / SU / SU_2 (PoolWrapper.run) and
 * OnSyncCommandLineListener. Each run starts "sh -c CMD" or "su -c CMD" through ProcessBuilder,
 * so on a test host the device commands reach the stand-ins of stubs/bin (first on PATH).
 */
package eu.chainfire.libsuperuser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Shell {

    public interface OnSyncCommandLineListener {
        void onSTDOUT(String line);

        void onSTDERR(String line);
    }

    public static class PoolWrapper {
        private final String shell;

        PoolWrapper(String shell) {
            this.shell = shell;
        }

        public int run(String command) {
            return run(command, null);
        }

        /** Runs the command to its end and returns its exit code; -1 when it cannot be started. */
        public int run(String command, OnSyncCommandLineListener listener) {
            try {
                Process process = new ProcessBuilder(shell, "-c", command).start();
                process.getOutputStream().close();
                Thread err = new Thread(() -> read(process.getErrorStream(), listener, true));
                err.start();
                read(process.getInputStream(), listener, false);
                int exit = process.waitFor();
                err.join();
                return exit;
            } catch (IOException e) {
                return -1;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return -1;
            }
        }

        private static void read(InputStream stream, OnSyncCommandLineListener listener, boolean stderr) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (listener == null) continue;
                    if (stderr) listener.onSTDERR(line);
                    else listener.onSTDOUT(line);
                }
            } catch (IOException ignored) {
            }
        }
    }

    public static class Pool {
        public static final PoolWrapper SH = new PoolWrapper("sh");
        public static final PoolWrapper SU = new PoolWrapper("su");
        public static final PoolWrapper SU_2 = new PoolWrapper("su");
    }
}
