/*
 * Stand-in for the passenger backend, for running and testing here: the ride-chat socket.
 * A minimal WebSocket endpoint (RFC 6455, JDK sockets only) speaking STOMP 1.2, the channel the app's
 * SocketManager / StompClient (me.com.elvilio.client) opens at AppPreferences.getSocketBaseUrl().
 * It answers CONNECT with CONNECTED, SUBSCRIBE with a RECEIPT, records SEND frames (passenger chat)
 * and pushes MESSAGE frames (driver chat) to the subscriptions of a ride.
 */
package stubs.backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

final class StompSocketServer {

    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** One SUBSCRIBE of one connection. */
    static final class Subscription {
        final Connection connection;
        final String id;
        final String destination;

        Subscription(Connection connection, String id, String destination) {
            this.connection = connection;
            this.id = id;
            this.destination = destination;
        }
    }

    final class Connection implements Runnable {
        private final Socket socket;
        private OutputStream out;
        final Map<String, String> upgradeHeaders = new LinkedHashMap<>();

        Connection(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try (Socket s = socket) {
                InputStream in = new BufferedInputStream(s.getInputStream());
                out = s.getOutputStream();
                if (!handshake(in)) {
                    return;
                }
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                while (!s.isClosed()) {
                    int b0 = in.read();
                    if (b0 < 0) {
                        break;
                    }
                    int b1 = in.read();
                    if (b1 < 0) {
                        break;
                    }
                    boolean fin = (b0 & 0x80) != 0;
                    int opcode = b0 & 0x0F;
                    boolean masked = (b1 & 0x80) != 0;
                    long len = b1 & 0x7F;
                    if (len == 126) {
                        len = ((long) readByte(in) << 8) | readByte(in);
                    } else if (len == 127) {
                        len = 0;
                        for (int i = 0; i < 8; i++) {
                            len = (len << 8) | readByte(in);
                        }
                    }
                    byte[] mask = new byte[4];
                    if (masked) {
                        readFully(in, mask);
                    }
                    byte[] payload = new byte[(int) len];
                    readFully(in, payload);
                    if (masked) {
                        for (int i = 0; i < payload.length; i++) {
                            payload[i] ^= mask[i % 4];
                        }
                    }
                    if (opcode == 0x8) {
                        sendFrame(0x8, payload);
                        break;
                    } else if (opcode == 0x9) {
                        sendFrame(0xA, payload);
                    } else if (opcode == 0x1 || opcode == 0x2 || opcode == 0x0) {
                        message.write(payload);
                        if (fin) {
                            onText(new String(message.toByteArray(), StandardCharsets.UTF_8));
                            message.reset();
                        }
                    }
                }
            } catch (SocketException ignored) {
                // closed by either side
            } catch (IOException e) {
                // a broken client ends only its own connection
            } finally {
                connections.remove(this);
                subscriptions.removeIf(sub -> sub.connection == this);
            }
        }

        private boolean handshake(InputStream in) throws IOException {
            String requestLine = readLine(in);
            if (requestLine == null) {
                return false;
            }
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    upgradeHeaders.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            String key = upgradeHeaders.get("sec-websocket-key");
            if (key == null) {
                String body = "WebSocket upgrade expected";
                out.write(("HTTP/1.1 400 Bad Request\r\nContent-Length: " + body.length()
                        + "\r\nConnection: close\r\n\r\n" + body).getBytes(StandardCharsets.US_ASCII));
                out.flush();
                return false;
            }
            StringBuilder resp = new StringBuilder()
                    .append("HTTP/1.1 101 Switching Protocols\r\n")
                    .append("Upgrade: websocket\r\n")
                    .append("Connection: Upgrade\r\n")
                    .append("Sec-WebSocket-Accept: ").append(accept(key)).append("\r\n");
            String protocols = upgradeHeaders.get("sec-websocket-protocol");
            if (protocols != null && !protocols.isEmpty()) {
                resp.append("Sec-WebSocket-Protocol: ").append(protocols.split(",")[0].trim()).append("\r\n");
            }
            resp.append("\r\n");
            out.write(resp.toString().getBytes(StandardCharsets.US_ASCII));
            out.flush();
            return true;
        }

        /** One WebSocket message may carry several STOMP frames, each ended by NUL; bare EOLs are heart-beats. */
        private void onText(String text) throws IOException {
            for (String raw : text.split("\u0000")) {
                String frame = raw.replace("\r\n", "\n");
                while (frame.startsWith("\n")) {
                    frame = frame.substring(1);
                }
                if (frame.isEmpty()) {
                    continue;
                }
                int headerEnd = frame.indexOf("\n\n");
                String head = headerEnd >= 0 ? frame.substring(0, headerEnd) : frame;
                String body = headerEnd >= 0 ? frame.substring(headerEnd + 2) : "";
                String[] lines = head.split("\n");
                String command = lines[0].trim();
                Map<String, String> headers = new LinkedHashMap<>();
                for (int i = 1; i < lines.length; i++) {
                    int colon = lines[i].indexOf(':');
                    if (colon > 0 && !headers.containsKey(lines[i].substring(0, colon))) {
                        headers.put(lines[i].substring(0, colon), lines[i].substring(colon + 1));
                    }
                }
                onFrame(command, headers, body);
            }
        }

        private void onFrame(String command, Map<String, String> headers, String body) throws IOException {
            switch (command) {
                case "CONNECT":
                case "STOMP":
                    // No heart-beats from here; the client's are wanted every 10 s (the app's
                    // client pings at the interval the second value names).
                    sendStomp("CONNECTED", new String[][] {{"version", "1.2"}, {"heart-beat", "0,10000"}}, "");
                    break;
                case "SUBSCRIBE":
                    subscriptions.add(new Subscription(this, headers.getOrDefault("id", ""), headers.getOrDefault("destination", "")));
                    receipt(headers);
                    break;
                case "UNSUBSCRIBE":
                    String id = headers.getOrDefault("id", "");
                    subscriptions.removeIf(sub -> sub.connection == this && sub.id.equals(id));
                    receipt(headers);
                    break;
                case "SEND":
                    if (onClientSend != null) {
                        onClientSend.accept(headers.getOrDefault("destination", ""), body);
                    }
                    receipt(headers);
                    break;
                case "DISCONNECT":
                    receipt(headers);
                    sendFrame(0x8, new byte[0]);
                    socket.close();
                    break;
                default:
                    sendStomp("ERROR", new String[][] {{"message", "unsupported-command"}}, "Unsupported STOMP command " + command);
                    break;
            }
        }

        private void receipt(Map<String, String> headers) throws IOException {
            String r = headers.get("receipt");
            if (r != null) {
                sendStomp("RECEIPT", new String[][] {{"receipt-id", r}}, "");
            }
        }

        void sendStomp(String command, String[][] headers, String body) throws IOException {
            StringBuilder sb = new StringBuilder(command).append('\n');
            for (String[] h : headers) {
                sb.append(h[0]).append(':').append(h[1]).append('\n');
            }
            sb.append('\n').append(body).append('\u0000');
            sendFrame(0x1, sb.toString().getBytes(StandardCharsets.UTF_8));
        }

        synchronized void sendFrame(int opcode, byte[] payload) throws IOException {
            ByteArrayOutputStream f = new ByteArrayOutputStream();
            f.write(0x80 | opcode);
            if (payload.length < 126) {
                f.write(payload.length);
            } else if (payload.length < 65536) {
                f.write(126);
                f.write(payload.length >> 8);
                f.write(payload.length & 0xFF);
            } else {
                f.write(127);
                for (int i = 7; i >= 0; i--) {
                    f.write((int) (((long) payload.length >> (8 * i)) & 0xFF));
                }
            }
            f.write(payload);
            out.write(f.toByteArray());
            out.flush();
        }
    }

    private final ServerSocket serverSocket;
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final AtomicLong messageSeq = new AtomicLong();
    private final BiConsumer<String, String> onClientSend;
    private final Thread acceptor;

    StompSocketServer(int port, BiConsumer<String, String> onClientSend) throws IOException {
        this.onClientSend = onClientSend;
        serverSocket = new ServerSocket();
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        acceptor = new Thread(this::acceptLoop, "stub-stomp-acceptor");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket s = serverSocket.accept();
                Connection c = new Connection(s);
                connections.add(c);
                Thread t = new Thread(c, "stub-stomp-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (serverSocket.isClosed()) {
                    return;
                }
            }
        }
    }

    /** Destinations currently subscribed, in subscription order. */
    List<String> subscribedDestinations() {
        List<String> list = new ArrayList<>();
        for (Subscription s : subscriptions) {
            list.add(s.destination);
        }
        return list;
    }

    /**
     * Sends a MESSAGE with the given JSON body to every subscription whose destination names the key
     * (a ride id). Returns how many subscriptions it reached.
     */
    int publishTo(String key, String body) {
        int n = 0;
        for (Subscription s : subscriptions) {
            if (s.destination.contains(key)) {
                try {
                    s.connection.sendStomp("MESSAGE", new String[][] {
                            {"destination", s.destination},
                            {"subscription", s.id},
                            {"message-id", "m-" + messageSeq.incrementAndGet()},
                            {"content-type", "application/json"}}, body);
                    n++;
                } catch (IOException ignored) {
                    // that connection is going away
                }
            }
        }
        return n;
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // already closed
        }
        for (Connection c : connections) {
            try {
                c.socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static String accept(String key) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            return Base64.getEncoder().encodeToString(sha1.digest((key.trim() + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                int len = sb.length();
                if (len > 0 && sb.charAt(len - 1) == '\r') {
                    sb.setLength(len - 1);
                }
                return sb.toString();
            }
            sb.append((char) c);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private static int readByte(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new IOException("connection closed");
        }
        return b;
    }

    private static void readFully(InputStream in, byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n < 0) {
                throw new IOException("connection closed");
            }
            off += n;
        }
    }
}
