/*
 * Part of the passenger backend stand-in (PassengerBackendStub): the session recorder's servers,
 * which can't be reached from here.
 *   verify     POST /v4/verify (form: appKey and the device's fields), asked at the recorder's
 *              fixed host https://{key fingerprint}.us.verify.example (serveFixedHosts()): for an
 *              app key a test registered (registerAppKey) it opens a backend session and answers its
 *              id, the recording settings and, per file kind, the presigned form the files go up
 *              with; any other key is refused (401). A posted sessionId of an open session of the
 *              key is verified again (fresh forms for the upload of its files).
 *   cancel     POST /recorder/cancel/{sessionId} (JSON: reasonForCancellation), the verify answer's
 *              cancelledSessionUrl: the session is marked cancelled (cancelled()) and takes no more
 *              uploads; an unknown session is 404.
 *   upload     POST /recorder/upload/{sessionId} (multipart: the form's fields, then part "file"),
 *              as S3's presigned POST: the form's policy must be the one issued for the session;
 *              the file is kept in memory (uploads()) and answered with its MD5 as ETag; while
 *              refuseUploads(true) holds, every upload is answered 503 (the storage unavailable).
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

public final class RecorderRoutes {

    /** One file the recorder uploaded. */
    public static final class Upload {
        public final String sessionId;
        public final String key;
        public final String contentType;
        public final byte[] bytes;

        Upload(String sessionId, String key, String contentType, byte[] bytes) {
            this.sessionId = sessionId;
            this.key = key;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final String[] FILE_KINDS = {"video", "data", "icon", "bundle", "sdklogs"};

    private final Supplier<String> baseUrl;
    private final Set<String> appKeys = new HashSet<>();
    /** Backend session id to the upload policy issued for it. */
    private final Map<String, String> policies = new HashMap<>();
    private final Map<String, String> sessionKeys = new LinkedHashMap<>();
    private final List<Upload> uploads = new ArrayList<>();
    private final Map<String, String> cancelled = new LinkedHashMap<>();
    private int sessions;
    private boolean refuseUploads;

    RecorderRoutes(Supplier<String> baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Makes an app key known, as the recorder's account holder would create it. */
    public synchronized void registerAppKey(String appKey) {
        appKeys.add(appKey);
    }

    /** Backend session ids opened so far, with their app keys, oldest first. */
    public synchronized Map<String, String> sessions() {
        return new LinkedHashMap<>(sessionKeys);
    }

    /** Cancelled backend session ids with the reason code sent. */
    public synchronized Map<String, String> cancelled() {
        return new LinkedHashMap<>(cancelled);
    }

    /** Makes the upload endpoint answer 503 (true) or take files again (false). */
    public synchronized void refuseUploads(boolean refuse) {
        refuseUploads = refuse;
    }

    /** The files uploaded so far, oldest first. */
    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    synchronized JsonElement route(PassengerBackendStub.Req r) {
        if (r.is("POST", "v4", "verify")) {
            return verify(r);
        }
        if (r.is("POST", "recorder", "cancel", "*")) {
            String sessionId = r.seg(2);
            if (sessionId == null || !sessionKeys.containsKey(sessionId)) {
                throw new PassengerBackendStub.HttpError(404, "404", "No such session");
            }
            cancelled.put(sessionId, r.param("reasonForCancellation"));
            policies.remove(sessionId);
            JsonObject o = new JsonObject();
            o.addProperty("status", true);
            return o;
        }
        return null;
    }

    private JsonElement verify(PassengerBackendStub.Req r) {
        String appKey = r.param("appKey");
        // A key may carry its region first ("eu-abc"), as the app's key descriptor reads it.
        String bare = appKey == null ? null : appKey.replaceFirst("^[A-Za-z0-9]{2,3}-(?=.)", "");
        if (appKey == null || !(appKeys.contains(appKey) || appKeys.contains(bare))) {
            throw new PassengerBackendStub.HttpError(401, "401", "Invalid app key");
        }
        String sessionId = r.param("sessionId");
        if (sessionId == null || !appKey.equals(sessionKeys.get(sessionId))) {
            sessionId = "rec-" + (++sessions);
        }
        String policy = UUID.randomUUID().toString();
        policies.put(sessionId, policy);
        sessionKeys.put(sessionId, appKey);
        JsonObject settings = new JsonObject();
        settings.addProperty("recordingEnabled", true);
        settings.addProperty("uploadEnabled", true);
        JsonObject s3 = new JsonObject();
        for (String kind : FILE_KINDS) {
            JsonObject body = new JsonObject();
            body.addProperty("key", "sessions/" + sessionId + "/" + kind);
            body.addProperty("policy", policy);
            body.addProperty("success_action_status", "201");
            JsonObject form = new JsonObject();
            form.addProperty("url", base() + "/recorder/upload/" + sessionId);
            form.add("body", body);
            s3.add(kind, form);
        }
        JsonObject data = new JsonObject();
        data.addProperty("sessionId", sessionId);
        data.addProperty("cancelledSessionUrl", base() + "/recorder/cancel/" + sessionId);
        data.add("settings", settings);
        data.add("s3", s3);
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.add("data", data);
        return o;
    }

    private String base() {
        return baseUrl.get().replaceAll("/+$", "");
    }

    private static String text(SessionRoutes.Part p) {
        return p == null ? null : new String(p.bytes, StandardCharsets.UTF_8);
    }

    /** The upload endpoint, answered as S3 does: a status with the ETag header and no JSON. */
    void handleUpload(HttpExchange ex) throws IOException {
        int status;
        String etag = null;
        try {
            PassengerBackendStub.Req r = PassengerBackendStub.parse(ex);
            synchronized (this) {
                String sessionId = r.segments.size() == 3 ? r.seg(2) : null;
                String policy = text(SessionRoutes.filePart(r, "policy"));
                String key = text(SessionRoutes.filePart(r, "key"));
                SessionRoutes.Part file = SessionRoutes.filePart(r, "file");
                if (refuseUploads) {
                    status = 503;
                } else if (sessionId == null || policy == null || !policy.equals(policies.get(sessionId))) {
                    status = 403;
                } else if (file == null || key == null) {
                    status = 400;
                } else {
                    uploads.add(new Upload(sessionId, key, file.contentType, file.bytes));
                    StringBuilder md5 = new StringBuilder();
                    for (byte b : MessageDigest.getInstance("MD5").digest(file.bytes)) {
                        md5.append(String.format("%02x", b));
                    }
                    etag = "\"" + md5 + "\"";
                    status = 201;
                }
            }
        } catch (Exception e) {
            status = 500;
        }
        if (etag != null) {
            ex.getResponseHeaders().set("ETag", etag);
        }
        ex.sendResponseHeaders(status, -1);
        ex.close();
    }
}
