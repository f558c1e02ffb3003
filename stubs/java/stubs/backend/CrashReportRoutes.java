/*
 * Part of the passenger backend stand-in (PassengerBackendStub): the servers of the app's crash
 * reporter, Firebase Crashlytics, which can't be reached from here. Their hosts are fixed in the
 * library and reach the stand-in through serveFixedHosts() (HostTunnel).
 *   settings  GET /spi/v2/platforms/android/gmp/{googleAppId}/settings at
 *             firebase-settings.crashlytics.com: the Crashlytics settings of an app that a test
 *             registered (registerApp, as its project is set up in the console): reports are
 *             collected, ANR reports as the project chose; any other app is 404, and the SDK then
 *             keeps its reports on the device.
 *   reports   POST /v1/firelog/legacy/batchlog at crashlyticsreports-pa.googleapis.com: the
 *             transport's (datatransport's CCT) gzipped JSON batch, {"logRequest": [{"logEvent":
 *             [{"sourceExtensionJsonProto3": report}]}]}; each report's session events (crash,
 *             non-fatal error, ANR) of a registered app are kept (reports()); the transport's own
 *             delivery metrics in the batch are no reports; answered with the wait before the next
 *             batch, as the server does. A batch with a report of an unknown app is 400.
 * While a test has the servers out of reach (setReachable(false), as when the device is offline)
 * every request is answered 503.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class CrashReportRoutes {

    /** One event of a report the app's crash reporter sent. */
    public static final class Report {
        public final String appId;
        public final String sessionId;
        /** "crash", "error" (non-fatal) or "anr". */
        public final String type;
        public final String exceptionType;
        public final String reason;
        /** The ApplicationExitInfo reason of an ANR, else -1. */
        public final int exitReason;

        Report(String appId, String sessionId, String type, String exceptionType, String reason, int exitReason) {
            this.appId = appId;
            this.sessionId = sessionId;
            this.type = type;
            this.exceptionType = exceptionType;
            this.reason = reason;
            this.exitReason = exitReason;
        }

        @Override
        public String toString() {
            return type + " " + exceptionType + ": " + reason;
        }
    }

    /** Registered app id to whether its project collects ANR reports. */
    private final Map<String, Boolean> apps = new HashMap<>();
    private final List<Report> reports = new ArrayList<>();
    private boolean reachable = true;

    /** Sets up the app's Crashlytics project, as in the console. */
    public synchronized void registerApp(String googleAppId, boolean collectAnrs) {
        apps.put(googleAppId, collectAnrs);
    }

    /** Whether the servers can be reached from the device (false: as when it is offline). */
    public synchronized void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    /** The report events received so far, oldest first. */
    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    void register(HttpServer server) {
        server.createContext("/spi/v2/platforms/android/gmp/", this::handle);
        server.createContext("/v1/firelog/legacy/batchlog", this::handle);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status;
        JsonObject out = new JsonObject();
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            String[] path = ex.getRequestURI().getPath().split("/");
            synchronized (this) {
                if (!reachable) {
                    status = 503;
                } else if ("GET".equals(ex.getRequestMethod()) && path.length == 8 && "settings".equals(path[7])) {
                    status = settings(path[6], out);
                } else if ("POST".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().endsWith("/batchlog")) {
                    status = batch("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))
                            ? new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes() : body, out);
                } else {
                    status = 404;
                }
            }
        } catch (RuntimeException | IOException e) {
            status = 400;
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }

    private int settings(String appId, JsonObject out) {
        Boolean anrs = apps.get(appId);
        if (anrs == null) {
            return 404;
        }
        JsonObject features = new JsonObject();
        features.addProperty("collect_reports", true);
        features.addProperty("collect_anrs", anrs);
        out.addProperty("settings_version", 3);
        out.addProperty("cache_duration", 86400);
        out.add("features", features);
        return 200;
    }

    private int batch(byte[] json, JsonObject out) {
        List<Report> received = new ArrayList<>();
        for (JsonElement request : JsonParser.parseString(new String(json, StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("logRequest")) {
            // The transport's own delivery metrics (GDT_CLIENT_METRICS) may ride along; they are no reports.
            if (!"FIREBASE_CRASHLYTICS_REPORT".equals(request.getAsJsonObject().get("logSourceName").getAsString())) {
                continue;
            }
            JsonArray events = request.getAsJsonObject().getAsJsonArray("logEvent");
            for (int i = 0; events != null && i < events.size(); i++) {
                JsonElement payload = events.get(i).getAsJsonObject().get("sourceExtensionJsonProto3");
                JsonObject report = JsonParser.parseString(payload.getAsString()).getAsJsonObject();
                String appId = report.get("gmpAppId").getAsString();
                if (!apps.containsKey(appId)) {
                    return 400;
                }
                JsonObject session = report.getAsJsonObject("session");
                for (JsonElement e : session.getAsJsonArray("events")) {
                    JsonObject execution = e.getAsJsonObject().getAsJsonObject("app").getAsJsonObject("execution");
                    JsonObject exception = execution.getAsJsonObject("exception");
                    JsonObject exit = execution.getAsJsonObject("appExitInfo");
                    received.add(new Report(appId, session.get("identifier").getAsString(),
                            e.getAsJsonObject().get("type").getAsString(),
                            exception == null ? null : exception.get("type").getAsString(),
                            exception == null || !exception.has("reason") ? null : exception.get("reason").getAsString(),
                            exit == null ? -1 : exit.get("reasonCode").getAsInt()));
                }
            }
        }
        reports.addAll(received);
        out.addProperty("nextRequestWaitMillis", "0");
        return 200;
    }
}
