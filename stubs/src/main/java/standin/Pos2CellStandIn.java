/* Stand-in for a POS2 weighing cell on the network (a device): a loopback TCP server that answers the POS2 byte
 * protocol as the service's POS2Scales driver expects it. ENQ gets NAK; the frames STX, length, code, password,
 * LRC get STX, length, code, error 0, payload, LRC: ':' weight (status bits, net weight in grams as a 4-byte and
 * tare in grams as a 2-byte little-endian number), '0' zero, '1' tare. "C00" CR LF (calibration) gets the message
 * line "C", "OK", CR LF, which the driver reads as a calibration message by its leading 'C'.
 * On a serial line (behind a USB-serial adapter, as the driver's USB reader takes it) the cell acknowledges each
 * frame (ACK) before its answer. The load on the platform is set by the test in grams. */
package standin;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class Pos2CellStandIn implements Closeable {
    private static final byte ENQ = 0x05, STX = 0x02, NAK = 0x15, ACK = 0x06;
    private final ServerSocket server;
    private final boolean serial;
    private volatile int load, zero, tare;
    private volatile boolean stable = true;

    public Pos2CellStandIn() throws IOException {
        this(false);
    }

    public Pos2CellStandIn(boolean serial) throws IOException {
        this.serial = serial;
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "pos2-cell");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Gross load on the platform, in grams. */
    public void setLoad(int grams, boolean stable) {
        this.load = grams;
        this.stable = stable;
    }

    public int getTare() {
        return tare;
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    byte first = in.readByte();
                    if (first == ENQ) {
                        out.write(NAK);
                    } else if (first == STX) {
                        byte[] body = new byte[in.readUnsignedByte()];
                        in.readFully(body);
                        in.readByte(); // LRC
                        if (serial) out.write(ACK);
                        out.write(answer(body[0]));
                    } else if (first == 'C') {
                        while (in.readByte() != 0x0a) { /* "00" CR LF */ }
                        out.write(new byte[]{'C', 'O', 'K', 0x0d, 0x0a});
                    }
                    out.flush();
                }
            } catch (IOException endOfConnection) {
                // the driver closed or reopened its connection
            }
        }
    }

    private byte[] answer(byte code) {
        byte[] payload = new byte[0];
        if (code == '0') {
            zero = load;
            tare = 0;
        } else if (code == '1') {
            tare = load - zero;
        } else if (code == ':') {
            int net = load - zero - tare;
            int status = (stable ? 1 : 0) | 1 << 2 | (tare != 0 ? 1 << 3 : 0) | (stable ? 1 << 4 : 0);
            payload = new byte[]{(byte) status, (byte) (status >> 8), (byte) net, (byte) (net >> 8), (byte) (net >> 16),
                    (byte) (net >> 24), (byte) tare, (byte) (tare >> 8)};
        }
        byte[] frame = new byte[payload.length + 5];
        frame[0] = STX;
        frame[1] = (byte) (payload.length + 2);
        frame[2] = code;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        byte lrc = 0;
        for (int i = 1; i < frame.length - 1; i++) lrc ^= frame[i];
        frame[frame.length - 1] = lrc;
        return frame;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
