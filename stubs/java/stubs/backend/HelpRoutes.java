/*
 * Stand-in for the passenger backend: the help centre's content and the support desk.
 *   help centre       the list items under each help topic (categories, issues, handbook articles)
 *                     and the hidden ride-issues topic that ride details open
 *   report an issue   POST contact-us/v2 (multipart: reason, screen_name, screen_id, ride_id, ...,
 *                     attachments[]) opens a support ticket
 *   support inbox     GET support-inbox and customer/support-inbox (pages from 0),
 *                     GET support-inbox/{zendesk_id} (the ticket with its comments),
 *                     GET support-inbox/{_id}/comments, POST contact-us/v2/add-comment (multipart),
 *                     POST rating-reported-issue (JSON: user_id, issue_id, rating, rating_reason)
 * Tickets live in memory per customer; support agents answer through the test-facing methods.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import stubs.backend.BackendState.Customer;
import stubs.backend.BackendState.Ride;
import stubs.backend.PassengerBackendStub.HttpError;
import stubs.backend.PassengerBackendStub.Req;

public final class HelpRoutes {

    /** Tickets a page of the support inbox holds. */
    static final int INBOX_PAGE_SIZE = 10;
    /** Times a solved ticket may be opened again. */
    static final int REOPEN_LIMIT = 3;
    static final String AGENT_ID = "agent-1";

    /** One support ticket, as the support desk keeps it. */
    public static final class Ticket {
        public String mongoId;
        public String zendeskId;
        public String customerId;
        public String rideId;
        public String screenId;
        public String screenName;
        public String reason;
        /** new, open (waiting for support), pending (waiting for the customer), solved. */
        public String status = "new";
        public Integer rating;
        public String ratingReason;
        public int reopenAttempts;
        public long createdAt;
        public long updatedAt;
        public final List<String> images = new ArrayList<>();
        /** Oldest first; the first one is the customer's description. */
        public final List<Comment> comments = new ArrayList<>();
        /** A partner booking's report: its tenant_id, booking_id, partner_booking_id and partner_pay_id parts. */
        public final Map<String, String> partnerBooking = new LinkedHashMap<>();
    }

    public static final class Comment {
        public String id;
        public String authorId;
        public String body;
        public final List<String> attachments = new ArrayList<>();
        public long createdAt;
    }

    private final BackendState state;
    private final Supplier<String> baseUrl;
    private final List<Ticket> tickets = new ArrayList<>();
    private long ticketSeq = 4100;
    private long commentSeq = 1;

    HelpRoutes(BackendState state, Supplier<String> baseUrl) {
        this.state = state;
        this.baseUrl = baseUrl;
    }

    // ===================================================================== help centre content

    /** Issues a customer can report: category, issue titles under it, ride states they apply to. */
    private static final String[][] ISSUE_CATEGORIES = {
        {"Driver and vehicle", "Driver was rude|Vehicle was not clean", "FINISHED"},
        {"Fare and payment", "I was charged the wrong fare|I was charged for a cancelled ride", "FINISHED,CANCELED"},
        {"Lost item", "", "FINISHED"},
    };

    /** Handbook articles: title and text. */
    private static final String[][] HANDBOOK_ARTICLES = {
        {"How fares are worked out", "Every fare starts from the base fare of the service, then adds the distance and the time of the trip."},
        {"Cancelling a ride", "A ride can be cancelled for free until a driver accepts it; after that a cancellation fee may apply."},
        {"Travelling with luggage", "Choose a larger service when you travel with more than two suitcases."},
    };

    /** The list items of a help topic, by the topic's id. */
    JsonArray listItemsOf(String topicId) {
        JsonArray items = new JsonArray();
        if (topicId.equalsIgnoreCase("Report an Issue")) {
            addIssueCategories(items, topicId, false);
        } else if (topicId.equalsIgnoreCase("Zalnevia Handbook")) {
            int order = 0;
            for (String[] a : HANDBOOK_ARTICLES) {
                JsonObject screen = new JsonObject();
                screen.addProperty("title", a[0]);
                screen.addProperty("help_topic", "Zalnevia Handbook");
                screen.addProperty("description", a[1]);
                screen.addProperty("is_send_message_needed", false);
                items.add(item("handbook_" + (++order), a[0], "open_screen", topicId, order, "article", screen, null));
            }
        }
        return items;
    }

    /** The topic that a ride's details open (type ride, so the help centre's own list leaves it out). */
    JsonObject rideIssuesTopic(int order) {
        JsonArray categories = new JsonArray();
        addIssueCategories(categories, "ride_issues", true);
        JsonObject o = item("ride_issues", "Ride issues", "open_sublist", "main_screen", order, "ride", null, null);
        o.add("list_items", categories);
        return o;
    }

    private void addIssueCategories(JsonArray into, String parent, boolean withStates) {
        int order = 0;
        for (String[] c : ISSUE_CATEGORIES) {
            JsonArray states = null;
            if (withStates) {
                states = new JsonArray();
                for (String s : c[2].split(",")) {
                    states.add(s);
                }
            }
            JsonObject category;
            if (c[1].isEmpty()) {
                category = item(parent + "_" + (++order), c[0], "open_screen", parent, order, "issue", issueScreen(c[0], c[0]), states);
            } else {
                category = item(parent + "_" + (++order), c[0], "open_sublist", parent, order, "category", null, states);
                JsonArray issues = new JsonArray();
                int n = 0;
                for (String title : c[1].split("\\|")) {
                    issues.add(item(parent + "_" + order + "_" + (++n), title, "open_screen", parent + "_" + order, n, "issue",
                            issueScreen(title, c[0]), states));
                }
                category.add("list_items", issues);
            }
            into.add(category);
        }
    }

    private static JsonObject issueScreen(String title, String category) {
        JsonObject screen = new JsonObject();
        screen.addProperty("title", title);
        screen.addProperty("help_topic", category);
        screen.addProperty("description", "Tell us what happened and our support team will look into it.");
        screen.addProperty("is_send_message_needed", true);
        screen.addProperty("send_message_label", "Write to us");
        screen.addProperty("message_enabled", true);
        screen.addProperty("message_required", true);
        screen.addProperty("text_field_placeholder", "Describe what happened");
        screen.addProperty("is_attachments_needed", true);
        screen.addProperty("max_attachments_count", 3);
        screen.addProperty("image_text", "Add photos");
        screen.addProperty("image_required", false);
        screen.addProperty("submit_text", "Send");
        return screen;
    }

    private static JsonObject item(String id, String title, String action, String parent, int order, String type,
            JsonObject screen, JsonArray states) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title_en", title);
        o.addProperty("title_ar", title);
        o.addProperty("action_name", action);
        o.addProperty("action_value", id);
        o.addProperty("parent", parent);
        o.addProperty("order", order);
        o.addProperty("type", type);
        o.addProperty("is_active", true);
        o.addProperty("is_quick_access", false);
        if (screen != null) {
            o.add("screen_details", screen);
        }
        if (states != null) {
            o.add("supported_ride_states", states);
        }
        o.add("list_items", new JsonArray());
        return o;
    }

    /**
     * One of the help centre's last rides, in the shape the app's help-centre ride reads (LastRide):
     * places as "lat,lng" text with their address, money as text, the driver's car by model and plate.
     */
    JsonObject lastRideJson(Ride r) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", r.id);
        o.addProperty("created_at", BackendState.formatDateTime(r.createdAt));
        o.addProperty("state", r.status);
        o.add("address", place(r.pickupLat, r.pickupLng, r.pickupStreet + (r.pickupCity.isEmpty() ? "" : ", " + r.pickupCity)));
        if (r.hasDestination) {
            o.add("destination", place(r.destLat, r.destLng, r.destStreet));
        }
        JsonObject lines = new JsonObject();
        JsonObject pickup = new JsonObject();
        pickup.addProperty("line_one", r.pickupStreet);
        pickup.addProperty("line_two", r.pickupCity);
        lines.add("pickup", pickup);
        if (r.hasDestination) {
            JsonObject dest = new JsonObject();
            dest.addProperty("line_one", r.destStreet);
            dest.addProperty("line_two", "");
            lines.add("destination", dest);
        }
        o.add("line_address", lines);
        if (r.driver != null) {
            JsonObject d = new JsonObject();
            d.addProperty("name", r.driver.name);
            d.addProperty("rating", String.format(Locale.US, "%.1f", r.driver.rating));
            JsonObject car = new JsonObject();
            car.addProperty("model", r.driver.carModel);
            car.addProperty("plate_number", r.driver.licensePlate);
            car.addProperty("color", r.driver.carColor);
            d.add("car", car);
            o.add("accepted_by", d);
        }
        boolean finished = BackendState.FINISHED.equals(r.status);
        JsonObject pay = new JsonObject();
        pay.addProperty("pay_method", r.paymentMethod);
        pay.addProperty("value", money(r.fare));
        pay.addProperty("final_value", finished ? r.fare : 0.0);
        pay.addProperty("amount_due", money(finished ? r.fare - r.paidFromWallet : 0.0));
        pay.addProperty("amount_paid", money(finished ? r.fare : 0.0));
        pay.addProperty("amount_vat", money(r.vat));
        pay.addProperty("amount_paid_from_wallet", money(r.paidFromWallet));
        pay.addProperty("currency_symbol", "SAR");
        pay.addProperty("processed", finished);
        o.add("payment", pay);
        JsonObject fare = new JsonObject();
        fare.addProperty("estimated_amount", BackendState.round2(r.fare - r.vat));
        fare.addProperty("vat_amount", r.vat);
        o.add("estimated_fare", fare);
        o.addProperty("is_order", false);
        return o;
    }

    private static JsonObject place(double lat, double lng, String address) {
        JsonObject p = new JsonObject();
        p.addProperty("location", String.format(Locale.US, "%.6f,%.6f", lat, lng));
        p.addProperty("address", address);
        return p;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    // ===================================================================== report an issue

    /** POST contact-us/v2: the customer's report opens a ticket; its text is the first comment. */
    JsonObject contactUs(Req r, Customer c) {
        Multipart form = Multipart.parse(r);
        String reason = form.text("reason");
        if (reason == null || reason.isBlank()) {
            throw new HttpError(422, "42201", "A description of the issue is required");
        }
        long now = System.currentTimeMillis();
        Ticket t = new Ticket();
        t.mongoId = String.format(Locale.ROOT, "%024x", ++ticketSeq);
        t.zendeskId = String.valueOf(ticketSeq);
        t.customerId = c.id;
        t.screenId = form.text("screen_id");
        t.screenName = form.text("screen_name");
        // The ride is the ride_id part, or the screen_id part when that names one of the customer's rides.
        t.rideId = ownRideId(c, form.text("ride_id"));
        if (t.rideId == null) {
            t.rideId = ownRideId(c, t.screenId);
        }
        t.reason = reason;
        for (String part : new String[] {"tenant_id", "booking_id", "partner_booking_id", "partner_pay_id"}) {
            String value = form.text(part);
            if (value != null && !value.isEmpty()) {
                t.partnerBooking.put(part, value);
            }
        }
        t.createdAt = now;
        t.updatedAt = now;
        t.images.addAll(storeFiles(t, form));
        Comment first = comment(requesterId(c), reason, now);
        first.attachments.addAll(t.images);
        t.comments.add(first);
        tickets.add(t);
        return ticketDto(t);
    }

    /** POST contact-us/v2/add-comment: the customer writes again in a ticket. */
    JsonObject addComment(Req r, Customer c) {
        Multipart form = Multipart.parse(r);
        Ticket t = ownTicketByMongoId(c, form.text("_id"));
        String message = form.text("message");
        if (message == null || message.isBlank()) {
            throw new HttpError(422, "42202", "A message is required");
        }
        long now = System.currentTimeMillis();
        Comment comment = comment(requesterId(c), message, now);
        comment.attachments.addAll(storeFiles(t, form));
        t.comments.add(comment);
        String attempts = form.text("re_open_attempts");
        if (attempts != null && "solved".equals(t.status)) {
            if (t.reopenAttempts >= REOPEN_LIMIT) {
                throw new HttpError(422, "42203", "This ticket cannot be opened again");
            }
            t.reopenAttempts++;
        }
        t.status = "open";
        t.updatedAt = now;
        return ticketDto(t);
    }

    private String ownRideId(Customer c, String id) {
        if (id == null || id.isBlank()) {
            return null;
        }
        Ride ride = state.rides.get(id);
        return ride != null && ride.customerId.equals(c.id) ? id : null;
    }

    private List<String> storeFiles(Ticket t, Multipart form) {
        List<String> urls = new ArrayList<>();
        for (Multipart.Part p : form.parts) {
            if (p.filename != null && p.data.length > 0) {
                urls.add(baseUrl.get() + "support-files/" + t.mongoId + "/" + (urls.size() + t.images.size() + 1) + "-" + p.filename);
            }
        }
        return urls;
    }

    private Comment comment(String authorId, String body, long at) {
        Comment cm = new Comment();
        cm.id = String.valueOf(commentSeq++);
        cm.authorId = authorId;
        cm.body = body;
        cm.createdAt = at;
        return cm;
    }

    private static String requesterId(Customer c) {
        return "requester-" + c.id;
    }

    // ===================================================================== support inbox

    /** GET support-inbox: the customer's tickets, last updated first, a page at a time (from 0). */
    JsonObject inbox(Req r, Customer c) {
        int page;
        try {
            page = Math.max(0, Integer.parseInt(r.param("page") == null ? "0" : r.param("page")));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "400", "Bad page");
        }
        List<Ticket> mine = ticketsOf(c.id);
        int from = Math.min(mine.size(), page * INBOX_PAGE_SIZE);
        int to = Math.min(mine.size(), from + INBOX_PAGE_SIZE);
        JsonArray items = new JsonArray();
        for (Ticket t : mine.subList(from, to)) {
            items.add(inboxItem(t));
        }
        JsonObject o = new JsonObject();
        o.add("inbox_items", items);
        o.addProperty("pages_count", (mine.size() + INBOX_PAGE_SIZE - 1) / INBOX_PAGE_SIZE);
        return o;
    }

    /** GET support-inbox/{zendesk_id}: the ticket with its comments, newest first. */
    JsonObject ticket(Customer c, String zendeskId) {
        Ticket t = null;
        for (Ticket each : tickets) {
            if (each.zendeskId.equals(zendeskId) && each.customerId.equals(c.id)) {
                t = each;
            }
        }
        if (t == null) {
            throw new HttpError(404, "40193", "This support ticket could not be found");
        }
        JsonObject o = ticketDto(t);
        o.addProperty("user_id", c.id);
        o.addProperty("user_type", "customer");
        o.addProperty("ride_id", t.rideId);
        o.addProperty("screen_id", t.screenId);
        o.addProperty("status", t.status);
        o.addProperty("zendesk_ticket_status", t.status);
        o.addProperty("zendesk_requester_id", requesterId(c));
        o.add("attachments", strings(t.images));
        o.add("comments", commentsJson(t));
        return o;
    }

    /** GET support-inbox/{_id}/comments: a ticket's comments, newest first. */
    JsonObject comments(Customer c, String mongoId) {
        Ticket t = ownTicketByMongoId(c, mongoId);
        JsonObject o = new JsonObject();
        o.add("comments", commentsJson(t));
        o.addProperty("count", String.valueOf(t.comments.size()));
        o.add("next_page", null);
        o.add("previous_page", null);
        return o;
    }

    /** POST rating-reported-issue: the customer rates how a solved ticket was answered. */
    JsonObject rate(Req r, Customer c) {
        Ticket t = ownTicketByMongoId(c, r.param("issue_id"));
        int rating;
        try {
            rating = Integer.parseInt(String.valueOf(r.param("rating")));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "400", "A rating is required");
        }
        if (rating < 1 || rating > 5) {
            throw new HttpError(422, "42204", "The rating must be from 1 to 5");
        }
        t.rating = rating;
        t.ratingReason = r.param("rating_reason");
        t.updatedAt = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("message", "Thank you for your feedback");
        return o;
    }

    private Ticket ownTicketByMongoId(Customer c, String mongoId) {
        for (Ticket t : tickets) {
            if (t.mongoId.equals(mongoId) && t.customerId.equals(c.id)) {
                return t;
            }
        }
        throw new HttpError(404, "40193", "This support ticket could not be found");
    }

    private List<Ticket> ticketsOf(String customerId) {
        List<Ticket> mine = new ArrayList<>();
        for (Ticket t : tickets) {
            if (t.customerId.equals(customerId)) {
                mine.add(t);
            }
        }
        mine.sort((a, b) -> Long.compare(b.updatedAt, a.updatedAt));
        return mine;
    }

    private JsonObject ticketDto(Ticket t) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", t.mongoId);
        o.addProperty("zendesk_id", t.zendeskId);
        o.addProperty("screen_name", t.screenName);
        o.addProperty("reason", t.reason);
        o.addProperty("created_at", BackendState.formatDateTime(t.createdAt));
        o.addProperty("updated_at", BackendState.formatDateTime(t.updatedAt));
        o.add("images", strings(t.images));
        o.addProperty("rating", t.rating == null ? null : String.valueOf(t.rating));
        o.addProperty("re_open_attempts", t.reopenAttempts);
        o.addProperty("re_open_ticket_limit", REOPEN_LIMIT);
        o.addProperty("is_internal_ticket_only", false);
        o.addProperty("is_auto_response_enabled", false);
        return o;
    }

    private JsonObject inboxItem(Ticket t) {
        JsonObject o = ticketDto(t);
        o.addProperty("id", t.zendeskId);
        o.addProperty("ride_id", t.rideId);
        o.addProperty("user_id", t.customerId);
        o.addProperty("title", t.screenName);
        o.addProperty("description", t.reason);
        o.addProperty("zendesk_ticket_status", t.status);
        o.addProperty("zendesk_status", t.status);
        o.addProperty("show_rating", "solved".equals(t.status) && t.rating == null);
        o.addProperty("last_message", t.comments.get(t.comments.size() - 1).body);
        o.addProperty("num_files_allowed", 3);
        return o;
    }

    private static JsonArray commentsJson(Ticket t) {
        JsonArray out = new JsonArray();
        for (int i = t.comments.size() - 1; i >= 0; i--) {
            Comment cm = t.comments.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", cm.id);
            o.addProperty("type", "Comment");
            o.addProperty("author_id", cm.authorId);
            o.addProperty("body", cm.body);
            o.addProperty("plain_body", cm.body);
            o.addProperty("public", true);
            o.add("attachments", strings(cm.attachments));
            o.addProperty("created_at", BackendState.formatDateTime(cm.createdAt));
            out.add(o);
        }
        return out;
    }

    private static JsonArray strings(List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    // ===================================================================== test-facing

    /** The customer's tickets, last updated first (a copy of the list; call under the stub's lock via the stub). */
    List<Ticket> tickets(String customerId) {
        return ticketsOf(customerId);
    }

    /** A support agent answers the ticket; solve closes it as solved (the customer may then rate it). */
    Ticket agentReplies(String customerId, String zendeskId, String text, boolean solve) {
        for (Ticket t : tickets) {
            if (t.zendeskId.equals(zendeskId) && t.customerId.equals(customerId)) {
                long now = System.currentTimeMillis();
                t.comments.add(comment(AGENT_ID, text, now));
                t.status = solve ? "solved" : "pending";
                t.updatedAt = now;
                return t;
            }
        }
        throw new IllegalArgumentException("no ticket " + zendeskId);
    }

    // ===================================================================== multipart bodies

    /** A multipart/form-data body: its text fields and file parts. */
    static final class Multipart {
        static final class Part {
            String name;
            String filename;
            byte[] data;
        }

        final List<Part> parts = new ArrayList<>();
        final Map<String, String> texts = new LinkedHashMap<>();

        String text(String name) {
            return texts.get(name);
        }

        static Multipart parse(Req r) {
            Multipart m = new Multipart();
            String type = String.valueOf(r.header("Content-Type"));
            if (!r.form.isEmpty()) {
                // A form-encoded body (a call made by a test's setup or a back office) has text fields only.
                m.texts.putAll(r.form);
                return m;
            }
            int b = type.indexOf("boundary=");
            if (!type.toLowerCase(Locale.ROOT).startsWith("multipart/") || b < 0) {
                throw new HttpError(400, "400", "A multipart body is required");
            }
            String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            // ISO-8859-1 keeps one char per byte, so offsets in the string are offsets in the body.
            String body = new String(r.rawBytes, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            int pos = body.indexOf(delimiter);
            while (pos >= 0) {
                int start = pos + delimiter.length();
                if (body.startsWith("--", start)) {
                    break;
                }
                int next = body.indexOf("\r\n" + delimiter, start);
                if (next < 0) {
                    break;
                }
                String raw = body.substring(start, next);
                if (raw.startsWith("\r\n")) {
                    raw = raw.substring(2);
                }
                int split = raw.indexOf("\r\n\r\n");
                if (split >= 0) {
                    Part p = new Part();
                    String headers = raw.substring(0, split);
                    p.name = attribute(headers, "name");
                    p.filename = attribute(headers, "filename");
                    p.data = raw.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                    m.parts.add(p);
                    if (p.filename == null && p.name != null) {
                        m.texts.put(p.name, new String(p.data, StandardCharsets.UTF_8));
                    }
                }
                pos = next + 2;
            }
            return m;
        }

        private static String attribute(String headers, String name) {
            String key = " " + name + "=\"";
            int i = headers.indexOf(key);
            if (i < 0) {
                key = ";" + name + "=\"";
                i = headers.indexOf(key);
            }
            if (i < 0) {
                return null;
            }
            int end = headers.indexOf('"', i + key.length());
            return end < 0 ? null : headers.substring(i + key.length(), end);
        }
    }
}
