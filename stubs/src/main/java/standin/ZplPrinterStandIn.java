/* Stand-in for a ZPL label printer on the network (a device): a loopback TCP server that takes the packets of the
 * service's TCP connection (a 4-byte little-endian length, then the bytes), records the ZPL text they carry, and
 * answers the host status queries (~HS, ^HH, ^HS ...) with a short STX ... ETX status packet. */
package standin;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class ZplPrinterStandIn implements Closeable {
    private final ServerSocket server;
    private final StringBuffer received = new StringBuffer();
    private volatile int connections;

    public ZplPrinterStandIn() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "zpl-printer");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** How many connections the printer has taken so far. */
    public int getConnections() {
        return connections;
    }

    /** All ZPL received so far, in order. */
    public String getReceived() {
        return received.toString();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                connections++;
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    byte[] size = new byte[4];
                    in.readFully(size);
                    byte[] data = new byte[(size[0] & 0xff) | (size[1] & 0xff) << 8 | (size[2] & 0xff) << 16 | (size[3] & 0xff) << 24];
                    in.readFully(data);
                    String zpl = new String(data, StandardCharsets.US_ASCII);
                    received.append(zpl);
                    if (zpl.contains("~HS") || zpl.contains("^HH") || zpl.contains("^HS") || zpl.contains("~HI")) {
                        byte[] status = "\u0002000,0,0,0000,000,0,0,0,000,0,0,0\u0003".getBytes(StandardCharsets.US_ASCII);
                        int n = status.length;
                        out.write(new byte[]{(byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24)});
                        out.write(status);
                        out.flush();
                    }
                }
            } catch (IOException endOfConnection) {
                // the service closes its connection after each job
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
