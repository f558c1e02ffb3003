/*
 * Stand-in for the passenger backend, for running and testing here: the PubNub side.
 * Serves what the PubNub Java SDK (pubnub-gson 6.x) asks of its origin when the app points a
 * PNConfiguration at this server (origin "127.0.0.1:<port>", secure=false): the subscribe long-poll
 * (GET /v2/subscribe/{subKey}/{channels}/0?tt=..&tr=..), publish (GET or POST
 * /publish/{pubKey}/{subKey}/0/{channel}/0[/{message}]), presence leave/heartbeat and /time/0.
 * Messages are kept in memory with increasing timetokens; the stand-in publishes ride status, driver
 * position and driver chat here, and sees what the app publishes.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

final class PubNubChannel {

    static final class Message {
        final String channel;
        final long timetoken;
        final JsonElement payload;
        final String publisher;

        Message(String channel, long timetoken, JsonElement payload, String publisher) {
            this.channel = channel;
            this.timetoken = timetoken;
            this.payload = payload;
            this.publisher = publisher;
        }
    }

    private final Object lock = new Object();
    private final List<Message> messages = new ArrayList<>();
    private long lastTimetoken;
    private volatile boolean closed;
    /** How long a subscribe request is held open when nothing is waiting for it. */
    private final long holdMillis;
    /** Told of every message the app publishes (channel, payload). */
    private final BiConsumer<String, JsonElement> onClientPublish;

    PubNubChannel(long holdMillis, BiConsumer<String, JsonElement> onClientPublish) {
        this.holdMillis = holdMillis;
        this.onClientPublish = onClientPublish;
    }

    /** A 17-digit timetoken (10 ns units since the epoch), strictly increasing. */
    private long nextTimetoken() {
        long tt = System.currentTimeMillis() * 10_000L;
        if (tt <= lastTimetoken) {
            tt = lastTimetoken + 1;
        }
        lastTimetoken = tt;
        return tt;
    }

    long now() {
        synchronized (lock) {
            return nextTimetoken();
        }
    }

    /** Publishes a message on a channel and wakes the subscribers waiting on it. */
    long publish(String channel, JsonElement payload, String publisher) {
        synchronized (lock) {
            long tt = nextTimetoken();
            messages.add(new Message(channel, tt, payload, publisher));
            lock.notifyAll();
            return tt;
        }
    }

    /** Messages published on a channel so far, oldest first. */
    List<Message> history(String channel) {
        synchronized (lock) {
            List<Message> list = new ArrayList<>();
            for (Message m : messages) {
                if (m.channel.equals(channel)) {
                    list.add(m);
                }
            }
            return list;
        }
    }

    void close() {
        synchronized (lock) {
            closed = true;
            lock.notifyAll();
        }
    }

    /**
     * Answers one PubNub request, or returns null if the path is not PubNub's. segments are the
     * decoded path segments; query holds the decoded query parameters.
     */
    Object handle(String method, List<String> segments, java.util.Map<String, String> query, String body)
            throws InterruptedException {
        if (segments.size() >= 2 && segments.get(0).equals("time") && segments.get(1).equals("0")) {
            JsonArray a = new JsonArray();
            a.add(now());
            return a;
        }
        if (segments.size() >= 5 && segments.get(0).equals("v2") && segments.get(1).equals("subscribe")) {
            return subscribe(segments.get(2), segments.get(3), query);
        }
        if (segments.size() >= 6 && segments.get(0).equals("publish")) {
            String channel = segments.get(4);
            String raw = segments.size() >= 7 ? segments.get(6) : body;
            JsonElement payload;
            try {
                payload = JsonParser.parseString(raw == null ? "null" : raw);
            } catch (RuntimeException e) {
                JsonArray err = new JsonArray();
                err.add(0);
                err.add("Invalid JSON");
                return err;
            }
            long tt = publish(channel, payload, query.get("uuid"));
            if (onClientPublish != null) {
                onClientPublish.accept(channel, payload);
            }
            JsonArray ok = new JsonArray();
            ok.add(1);
            ok.add("Sent");
            ok.add(String.valueOf(tt));
            return ok;
        }
        if (segments.size() >= 7 && segments.get(0).equals("v2") && segments.get(1).equals("presence")) {
            JsonObject o = new JsonObject();
            o.addProperty("status", 200);
            o.addProperty("message", "OK");
            if (segments.get(6).equals("leave")) {
                o.addProperty("action", "leave");
            }
            o.addProperty("service", "Presence");
            return o;
        }
        return null;
    }

    private JsonObject subscribe(String subKey, String channelList, java.util.Map<String, String> query)
            throws InterruptedException {
        Set<String> channels = new HashSet<>(Arrays.asList(channelList.split(",")));
        long since = 0;
        try {
            since = Long.parseLong(query.getOrDefault("tt", "0"));
        } catch (NumberFormatException ignored) {
            // treated as a first subscribe
        }
        List<Message> found = new ArrayList<>();
        long cursor;
        synchronized (lock) {
            if (since == 0) {
                // Handshake: the SDK takes this timetoken as its cursor and reports "connected".
                cursor = nextTimetoken();
            } else {
                long deadline = System.currentTimeMillis() + holdMillis;
                while (true) {
                    for (Message m : messages) {
                        if (m.timetoken > since && channels.contains(m.channel)) {
                            found.add(m);
                        }
                    }
                    long left = deadline - System.currentTimeMillis();
                    if (!found.isEmpty() || closed || left <= 0) {
                        break;
                    }
                    lock.wait(left);
                }
                cursor = found.isEmpty() ? since : found.get(found.size() - 1).timetoken;
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("t", String.valueOf(cursor));
        t.addProperty("r", 1);
        JsonArray m = new JsonArray();
        for (Message msg : found) {
            JsonObject o = new JsonObject();
            o.addProperty("a", "1");
            o.addProperty("f", 0);
            if (msg.publisher != null) {
                o.addProperty("i", msg.publisher);
            }
            JsonObject p = new JsonObject();
            p.addProperty("t", String.valueOf(msg.timetoken));
            p.addProperty("r", 1);
            o.add("p", p);
            o.addProperty("k", subKey);
            o.addProperty("c", msg.channel);
            o.add("d", msg.payload);
            o.addProperty("b", msg.channel);
            m.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("t", t);
        out.add("m", m);
        return out;
    }
}
