// Stand-in for the socket push server (com.ralnoza.socket long connection): a small TCP server on a loopback port speaking the app's frames.
package backend;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Frames (big-endian): length(4, bytes after it) | message id(4) | sequence(4) | body.
 * Answers login 1006 (timeInterval, status 1), acks heartbeats 1001 and locations 1005/1011 with the
 * client's sequence, records every location point, and pushes JSON messages (2007) to the client.
 */
public class PushServerStandIn {

    /** Heartbeat interval (ms) sent in the login answer. */
    public volatile int timeInterval = 30000;
    private ServerSocket server;
    private volatile Socket client;
    private volatile boolean loggedIn;
    private volatile String lastToken;
    private final List<double[]> locations = new ArrayList<>();
    private final List<Integer> acks = new ArrayList<>();
    private final AtomicInteger heartbeats = new AtomicInteger();
    // Server sequences start high so they do not match the client's own pending sequences.
    private final AtomicInteger sequence = new AtomicInteger(1 << 30);

    public PushServerStandIn start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    final Socket socket = server.accept();
                    client = socket;
                    Thread reader = new Thread(() -> serve(socket), "push-standin-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "push-standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
            Socket socket = client;
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        loggedIn = false;
    }

    public boolean loggedIn() {
        return loggedIn;
    }

    public String lastToken() {
        return lastToken;
    }

    public int heartbeats() {
        return heartbeats.get();
    }

    /** Location points received: {lng, lat, speed, bearing, altitude, time, locType, accuracy}. */
    public List<double[]> locations() {
        synchronized (locations) {
            return new ArrayList<>(locations);
        }
    }

    /** Sequences the client acknowledged (1003) for pushed messages. */
    public List<Integer> acks() {
        synchronized (acks) {
            return new ArrayList<>(acks);
        }
    }

    /** Pushes a JSON message (2007) to the connected client; returns its sequence (acked via acks()). */
    public int pushJson(String json, String title, String alert) throws IOException {
        byte[] jsonBytes = json.getBytes(StandardCharsets.UTF_8);
        byte[] titleBytes = (title == null ? "" : title).getBytes(StandardCharsets.UTF_8);
        byte[] alertBytes = (alert == null ? "" : alert).getBytes(StandardCharsets.UTF_8);
        ByteBuffer body = ByteBuffer.allocate(4 + jsonBytes.length + 2 + titleBytes.length + alertBytes.length);
        body.putInt(jsonBytes.length).put(jsonBytes)
                .put((byte) titleBytes.length).put(titleBytes)
                .put((byte) alertBytes.length).put(alertBytes);
        int seq = sequence.getAndIncrement();
        send(2007, seq, body.array());
        return seq;
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int length = in.readInt();
                int id = in.readInt();
                int seq = in.readInt();
                byte[] body = new byte[length - 8];
                in.readFully(body);
                handle(id, seq, ByteBuffer.wrap(body));
            }
        } catch (IOException e) {
            // client gone
        } finally {
            if (client == socket) {
                loggedIn = false;
            }
        }
    }

    private void handle(int id, int seq, ByteBuffer body) throws IOException {
        switch (id) {
            case 1006: // login: tokenLen(4) token userType(4) 2(4)
                byte[] token = new byte[body.getInt()];
                body.get(token);
                lastToken = new String(token, StandardCharsets.UTF_8);
                // answer: timeInterval(4) status(1) dataSize(4) data
                send(1006, seq, ByteBuffer.allocate(9).putInt(timeInterval).put((byte) 1).putInt(0).array());
                loggedIn = true;
                break;
            case 1001:
                heartbeats.incrementAndGet();
                send(1001, seq, new byte[0]);
                break;
            case 1005:
                readPoint(body);
                send(1005, seq, new byte[0]);
                break;
            case 1011: // count(4) then count points
                int count = body.getInt();
                for (int i = 0; i < count; i++) {
                    readPoint(body);
                }
                send(1011, seq, new byte[0]);
                break;
            case 1003:
                synchronized (acks) {
                    acks.add(seq);
                }
                break;
            default:
                break;
        }
    }

    // lng(8) lat(8) speed(4) bearing(4) altitude(4) time(4) locType(1) accuracy(2)
    private void readPoint(ByteBuffer b) {
        double[] point = {b.getDouble(), b.getDouble(), b.getFloat(), b.getFloat(), b.getFloat(), b.getInt(), b.get(), b.getShort()};
        synchronized (locations) {
            locations.add(point);
        }
    }

    private synchronized void send(int id, int seq, byte[] body) throws IOException {
        Socket socket = client;
        if (socket == null) {
            throw new IOException("no client connected");
        }
        OutputStream out = socket.getOutputStream();
        out.write(ByteBuffer.allocate(12 + body.length).putInt(8 + body.length).putInt(id).putInt(seq).put(body).array());
        out.flush();
    }
}
