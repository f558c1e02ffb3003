/*
 * Part of the passenger backend stand-in (PassengerBackendStub): rides booked for later, kept in
 * memory per customer.
 *   POST  ride-schedule/request/v2     form as ride-request/v2 plus pickup_time ("yyyy-MM-dd HH:mm:ss"
 *         UTC): books the ride if the time lies in the area's window (WINDOW_MIN..WINDOW_MAX
 *         seconds ahead), else 400 with code 40340
 *   GET   ride-schedule/{ride_id}      the scheduled ride as the ride history reads it
 *   GET   ride-schedule/cancel-reasons/{ride_id}   the reasons, no fine
 *   PATCH ride-schedule/cancel         json {ride_id, cancel_reason{key,value}}: a booked ride of the
 *         customer's is cancelled and leaves the scheduled list; anything else is refused
 *         with 400 RIDE_NOT_SCHEDULED
 * GET ride/rideshistory lists the customer's booked rides under rides_scheduled (scheduledOf).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class ScheduleRoutes {

    /** The area's booking window, in seconds from now (ride_scheduling_configs); a test may narrow WINDOW_MAX after the app has read it. */
    static final long WINDOW_MIN = 1800;
    public static volatile long WINDOW_MAX = 7 * 24 * 3600;

    private final BackendState state;
    /** ride id -> the booked ride, in booking order. */
    private final Map<String, JsonObject> rides = new LinkedHashMap<>();

    ScheduleRoutes(BackendState state) {
        this.state = state;
    }

    static JsonObject configJson() {
        JsonObject o = new JsonObject();
        o.addProperty("is_enabled", true);
        o.addProperty("min_allowed_time_seconds", WINDOW_MIN);
        o.addProperty("max_allowed_time_seconds", WINDOW_MAX);
        return o;
    }

    JsonElement route(PassengerBackendStub.Req r) {
        if (r.is("POST", "ride-schedule", "request", "v2")) {
            return book(r);
        }
        if (r.is("GET", "ride-schedule", "cancel-reasons", "*")) {
            own(r, r.seg(2));
            JsonObject o = new JsonObject();
            JsonArray reasons = new JsonArray();
            state.cancelReasons().forEach(reasons::add);
            o.add("reasons", reasons);
            o.addProperty("cancellation_fine", 0.0);
            return o;
        }
        if (r.is("PATCH", "ride-schedule", "cancel")) {
            return cancel(r);
        }
        if (r.is("GET", "ride-schedule", "*")) {
            return own(r, r.seg(1));
        }
        return null;
    }

    /** The customer's rides still booked, as rides_scheduled lists them. */
    JsonArray scheduledOf(String customerId) {
        JsonArray out = new JsonArray();
        synchronized (state) {
            for (JsonObject ride : rides.values()) {
                if (ride.get("customer_id").getAsString().equals(customerId)
                        && "SCHEDULED".equals(ride.get("scheduling_state").getAsString())) {
                    out.add(ride);
                }
            }
        }
        return out;
    }

    private JsonElement book(PassengerBackendStub.Req r) {
        BackendState.Customer c = state.signedIn(r);
        double[] pickup = Geo.decode(r.param("geohash"));
        BackendState.Area a = pickup == null ? null : state.areaAt(pickup[0], pickup[1]);
        if (a == null) {
            throw new PassengerBackendStub.HttpError(400, "AREA_NOT_SERVED", "The pickup is outside the service area");
        }
        BackendState.ServiceType s = r.param("service") == null ? null : a.service(r.param("service"));
        if (s == null) {
            throw new PassengerBackendStub.HttpError(400, "SERVICE_NOT_AVAILABLE", "Service not offered in " + a.name);
        }
        long at = parse(r.param("pickup_time"));
        long ahead = (at - System.currentTimeMillis()) / 1000;
        if (ahead < WINDOW_MIN || ahead > WINDOW_MAX) {
            throw new PassengerBackendStub.HttpError(400, "40340", "The pickup time is outside the booking window");
        }
        double dLat = Double.parseDouble(r.param("destination_lat"));
        double dLng = Double.parseDouble(r.param("destination_lng"));
        BackendState.FareQuote q = state.quote(a, s, pickup[0], pickup[1], dLat, dLng);
        JsonObject ride = new JsonObject();
        String id = state.newObjectId();
        ride.addProperty("_id", id);
        ride.addProperty("customer_id", c.id);
        ride.addProperty("created_at", BackendState.formatDateTime(System.currentTimeMillis()));
        ride.addProperty("pickup_time", BackendState.formatDateTime(at));
        ride.addProperty("is_scheduled", true);
        ride.addProperty("scheduling_state", "SCHEDULED");
        ride.addProperty("state", "SCHEDULED");
        ride.addProperty("service_type", s.id);
        JsonObject line = new JsonObject();
        line.add("pickup", line(r.param("address[street]"), r.param("address[city]")));
        line.add("destination", line(r.param("destination_street"), ""));
        ride.add("line_address", line);
        JsonObject pay = new JsonObject();
        pay.addProperty("pay_method", r.param("payment_method") == null ? "cash" : r.param("payment_method"));
        pay.addProperty("value", q.fare);
        // The amount the booking will cost, which "My rides" and the details show (RideHistoryMapper reads amount_due).
        pay.addProperty("amount_due", q.fare);
        pay.addProperty("currency_symbol", a.currencySymbol);
        ride.add("payment", pay);
        JsonObject fare = new JsonObject();
        fare.addProperty("estimated_amount", BackendState.round2(q.fare - q.vat));
        fare.addProperty("vat_amount", q.vat);
        fare.addProperty("surcharge", 0.0);
        ride.add("estimated_fare", fare);
        synchronized (state) {
            rides.put(id, ride);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "SCHEDULED");
        o.addProperty("ride_id", id);
        o.addProperty("ride_request_id", id);
        o.addProperty("area_code", a.code);
        o.addProperty("fare_estimate", q.fare);
        return o;
    }

    private JsonElement cancel(PassengerBackendStub.Req r) {
        JsonObject ride = own(r, r.param("ride_id"));
        JsonObject reason = r.jsonObject("cancel_reason");
        synchronized (state) {
            if (!"SCHEDULED".equals(ride.get("scheduling_state").getAsString())) {
                throw new PassengerBackendStub.HttpError(400, "RIDE_NOT_SCHEDULED", "This ride is no longer scheduled");
            }
            if (reason == null || !reason.has("key")) {
                throw new PassengerBackendStub.HttpError(400, "400", "A cancel reason is required");
            }
            ride.addProperty("scheduling_state", "CANCELLED");
            ride.addProperty("state", "CANCELED");
            ride.addProperty("cancel_reason", reason.get("key").getAsString());
        }
        JsonObject o = new JsonObject();
        o.addProperty("ride_id", ride.get("_id").getAsString());
        o.addProperty("ride_status", true);
        o.addProperty("ride_state", "CANCELLED");
        o.addProperty("cancellation_fine_current_ride", 0.0);
        return o;
    }

    /** A ride booked by the signed-in customer; 404 for anyone else's or an unknown id. */
    private JsonObject own(PassengerBackendStub.Req r, String id) {
        BackendState.Customer c = state.signedIn(r);
        synchronized (state) {
            JsonObject ride = id == null ? null : rides.get(id);
            if (ride == null || !ride.get("customer_id").getAsString().equals(c.id)) {
                throw new PassengerBackendStub.HttpError(404, "404", "No such scheduled ride");
            }
            return ride;
        }
    }

    private static JsonObject line(String one, String two) {
        JsonObject o = new JsonObject();
        o.addProperty("line_one", one == null ? "" : one);
        o.addProperty("line_two", two == null ? "" : two);
        return o;
    }

    private static long parse(String time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(time == null ? "" : time).getTime();
        } catch (ParseException e) {
            throw new PassengerBackendStub.HttpError(400, "400", "Bad pickup_time: " + time);
        }
    }
}
