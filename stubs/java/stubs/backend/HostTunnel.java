/*
 * Part of the passenger backend stand-in (PassengerBackendStub): the way to it for the backend's
 * hosts that the app names in its code, with no setting (https://maps.example for places,
 * https://pricing.api.example for fares, https://ride.api.example for scheduled rides, the app's
 * version file at s3.amazonaws.com, ...). For the
 * running process it acts as the network's HTTPS proxy (the https.proxyHost/Port settings that the
 * JDK's proxy selector and so OkHttp read): a CONNECT to one of those hosts gets a TLS end here,
 * with a certificate made at start (JDK keytool) for those names, which the process then trusts
 * (javax.net.ssl.trustStore); the plain requests inside go on to the stand-in's own HTTP server,
 * which answers them by path. A CONNECT to any other host is refused (502), as it has no way out.
 */
package stubs.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Locale;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

final class HostTunnel {

    private static final String[] HOSTS = {"maps.example", "api.example", "pricing.api.example",
            "ride.api.example", "emaps.api.example", "tenants.api.example", "feedback.api.example",
            "*.us.verify.example", "firebase-settings.crashlytics.com", "crashlyticsreports-pa.googleapis.com",
            "s3.amazonaws.com"};
    private static final char[] PASS = "changeit".toCharArray();

    private final int backendPort;
    private final KeyManagerFactory keys;
    private SSLContext tls;
    private final ServerSocket server;

    private HostTunnel(int backendPort) throws Exception {
        this.backendPort = backendPort;
        File dir = java.nio.file.Files.createTempDirectory("stub-tls").toFile();
        File keys = new File(dir, "keys.p12");
        StringBuilder san = new StringBuilder("SAN=");
        for (String h : HOSTS) {
            san.append(san.length() > 4 ? "," : "").append("dns:").append(h);
        }
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=backend stand-in", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).start();
        byte[] out = p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) {
            throw new IOException("keytool: " + new String(out, StandardCharsets.UTF_8));
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, PASS);
        }
        // The process trusts this certificate (and only it: nothing outside is reachable here).
        Certificate cert = ks.getCertificate("stub");
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, PASS);
        trust.setCertificateEntry("stub", cert);
        File trustFile = new File(dir, "trust.p12");
        try (OutputStream o = new FileOutputStream(trustFile)) {
            trust.store(o, PASS);
        }
        this.keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        this.keys.init(ks, PASS);
        server = new ServerSocket(0, 64, InetAddress.getLoopbackAddress());
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getLocalPort()));
        Thread t = new Thread(this::accept, "stub-host-tunnel");
        t.setDaemon(true);
        t.start();
    }

    /** Starts the tunnel to the stand-in's HTTP server on the given port and makes it the process's HTTPS proxy. */
    static HostTunnel start(int backendPort) throws IOException {
        try {
            return new HostTunnel(backendPort);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "stub-host-tunnel-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** A listed host, or one label under a listed wildcard ("*.us.verify.example"). */
    private static boolean served(String host) {
        for (String h : HOSTS) {
            if (h.equals(host) || h.startsWith("*.") && host.endsWith(h.substring(1))
                    && host.indexOf('.') == host.length() - h.length() + 1) {
                return true;
            }
        }
        return false;
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String head = readHead(in);
            String[] line = head.split("\r\n", 2)[0].split(" ");
            String host = line.length > 1 ? line[1].split(":")[0].toLowerCase(Locale.ROOT) : "";
            OutputStream out = c.getOutputStream();
            if (!"CONNECT".equals(line[0]) || !served(host)) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            SSLSocket ssl = (SSLSocket) tls().getSocketFactory().createSocket(c, host, c.getPort(), true);
            ssl.setUseClientMode(false);
            ssl.startHandshake();
            try (Socket backend = new Socket(InetAddress.getLoopbackAddress(), backendPort)) {
                Thread up = new Thread(() -> pump(ssl, backend), "stub-host-tunnel-up");
                up.setDaemon(true);
                up.start();
                pump(backend, ssl);
                up.join(1000);
            }
        } catch (IOException | InterruptedException e) {
            // The app's side closed the connection.
        }
    }

    /**
     * The process's TLS provider at the first connection: under Robolectric that is Conscrypt,
     * installed once the test runs, which leaves the JDK's own TLS unusable.
     */
    private synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            try {
                java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
                tls = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
                tls.init(keys.getKeyManagers(), null, null);
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int b;
        while ((b = in.read()) >= 0) {
            sb.append((char) b);
            if (sb.length() >= 4 && sb.lastIndexOf("\r\n\r\n") == sb.length() - 4) {
                break;
            }
        }
        return sb.toString();
    }

    private static void pump(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException | UnsupportedOperationException e) {
            // One side closed; the other follows.
        }
    }
}
