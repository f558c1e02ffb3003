/*
 * Part of the passenger backend stand-in (PassengerBackendStub): the upload endpoints of the app's
 * own recorders, which can't be reached from here.
 *   logger uploads    POST /logs/upload?requestId=..&userId=.. (multipart, part "file": the gzipped
 *                     day of log rows the logger's UploadFileWorker sends)
 * Every upload is kept in memory, as received; tests read them with logUploads().
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SessionRoutes {

    /** One file the app uploaded. */
    public static final class Upload {
        public final String requestId;
        public final String userId;
        public final String fileName;
        public final byte[] bytes;
        public final String authorization;

        Upload(String requestId, String userId, String fileName, byte[] bytes, String authorization) {
            this.requestId = requestId;
            this.userId = userId;
            this.fileName = fileName;
            this.bytes = bytes;
            this.authorization = authorization;
        }
    }

    private final List<Upload> logUploads = new ArrayList<>();

    /** The logger's uploads received so far, oldest first. */
    public synchronized List<Upload> logUploads() {
        return new ArrayList<>(logUploads);
    }

    synchronized JsonElement route(PassengerBackendStub.Req r) {
        if (r.is("POST", "logs", "upload")) {
            return logUpload(r);
        }
        return null;
    }

    private JsonElement logUpload(PassengerBackendStub.Req r) {
        String userId = r.query.get("userId");
        if (userId == null || userId.isEmpty()) {
            throw new PassengerBackendStub.HttpError(400, "400", "userId is required");
        }
        Part file = filePart(r, "file");
        if (file == null) {
            throw new PassengerBackendStub.HttpError(400, "400", "A multipart part named file is required");
        }
        logUploads.add(new Upload(r.query.get("requestId"), userId, file.fileName, file.bytes, r.header("Authorization")));
        JsonObject o = new JsonObject();
        o.addProperty("status", "received");
        o.addProperty("requestId", r.query.get("requestId"));
        o.addProperty("file", file.fileName);
        o.addProperty("size", file.bytes.length);
        return o;
    }

    static final class Part {
        String fileName;
        String contentType;
        byte[] bytes;
    }

    /** The named part of a multipart/form-data body, its bytes as sent. */
    static Part filePart(PassengerBackendStub.Req r, String name) {
        String type = String.valueOf(r.header("Content-Type"));
        int b = type.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (!type.toLowerCase(Locale.ROOT).startsWith("multipart/") || b < 0) {
            return null;
        }
        String boundaryValue = type.substring(b + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        byte[] body = r.rawBytes;
        byte[] boundary = ("--" + boundaryValue).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int headersStart = pos + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0) {
                return null;
            }
            int next = indexOf(body, ("\r\n--" + boundaryValue).getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
            if (next < 0) {
                return null;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.contains("name=\"" + name + "\"")) {
                Part p = new Part();
                int f = headers.indexOf("filename=\"");
                if (f >= 0) {
                    p.fileName = headers.substring(f + 10, headers.indexOf('"', f + 10));
                }
                int t = headers.toLowerCase(Locale.ROOT).indexOf("content-type:");
                if (t >= 0) {
                    p.contentType = headers.substring(t + 13).split("\r\n")[0].trim();
                }
                p.bytes = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
                return p;
            }
            pos = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
