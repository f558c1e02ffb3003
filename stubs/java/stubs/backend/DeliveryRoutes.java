/*
 * Part of the passenger backend stand-in (PassengerBackendStub): delivery orders (a courier buys or
 * picks up at one place and delivers to another), kept in memory per customer.
 *   POST order/fare-estimate  form origin_/destination_latitude/longitude, area_code
 *                             the delivery fee range of that trip: base fee + per-km rate of the
 *                             straight-line distance (the upper end adds a quarter for the courier's way)
 *   POST order                json as OrderDelivery.toJsonString sends it (order_type, origin*,
 *                             destinations[{destinationLatitude, ...}], deliveryTime, walletPayment,
 *                             promoCode, purchaseLimit, areaCode): places the order (status NOTDISPATCHED)
 *                             with the fee of its trip; cash orders collect the fee
 *   GET  order/history?month=1..12&year=  the signed-in customer's orders placed in that month, newest first
 *   POST order/rating          form parent_order_no, rating: the customer's rating of that order
 *                             (customer_rating); 404 for an order not theirs
 *   GET  order/status?parent_order_no=  that order as it stands now; 404 for an order not theirs
 *   POST order/cancel          form parent_order_no: sets that order's status to CANCELLED
 * and the current version's deliveries: a delivery service that a test offers in an area
 * (offerDelivery) is one of the area's service types, with its couriers, whose rides are orders
 * (is_order), and a tile among the area's proxy_services on the home dashboard.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DeliveryRoutes {

    static final double BASE_FEE = 10.0;
    static final double PER_KM = 1.5;

    private final BackendState state;
    /** customer id -> orders, oldest first. */
    private final Map<String, List<JsonObject>> orders = new HashMap<>();
    /** The calls that reached this part of the stand-in ("METHOD path"), in order. */
    public final List<String> calls = java.util.Collections.synchronizedList(new ArrayList<>());

    /** area code -> the proxy services its dashboard offers. */
    private final Map<String, JsonArray> proxyServices = new HashMap<>();
    /** The service types whose rides are orders. */
    private final java.util.Set<String> orderServices = new java.util.HashSet<>();
    /** Requests of rides with an order service, as received: "ride id, service, ride_feature". */
    public final List<String> orderRequests = java.util.Collections.synchronizedList(new ArrayList<>());

    DeliveryRoutes(BackendState state) {
        this.state = state;
    }

    /** The orders the customer with this id has placed (test-facing). */
    public List<JsonObject> ordersOf(String customerId) {
        synchronized (state) {
            return new ArrayList<>(orders.getOrDefault(customerId, new ArrayList<>()));
        }
    }

    /**
     * Offers a delivery service in the area (test-facing): a service type whose rides are orders,
     * two couriers near the area's centre, and its tile on the dashboard, which starts at the
     * destination.
     */
    public void offerDelivery(String areaCode, String param, String name, double baseFare, double perKm) {
        synchronized (state) {
            BackendState.Area a = state.areas.get(areaCode);
            a.services.add(new BackendState.ServiceType(param, name, "Parcels taken across town", baseFare, perKm, 5.0));
            orderServices.add(param);
            for (int i = 0; i < 2; i++) {
                BackendState.Driver d = new BackendState.Driver();
                d.id = areaCode.toLowerCase(Locale.ROOT) + "-courier-" + param + "-" + i;
                d.name = i == 0 ? "Hamad" : "Nasser";
                d.phone = "+96655" + String.format(Locale.ROOT, "%07d", 1000 + i);
                d.areaCode = areaCode;
                d.serviceId = param;
                d.carBrand = "Toyota";
                d.carModel = "Hiace";
                d.carColor = "White";
                d.carYear = "2022";
                d.licensePlate = "DLV " + (2000 + i);
                d.rating = 4.8;
                d.lat = a.centerLat + 0.01 * (i + 1);
                d.lng = a.centerLng - 0.01 * (i + 1);
                state.drivers.add(d);
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", String.valueOf(proxyServices.size() + orderServices.size()));
            p.addProperty("param", param);
            p.addProperty("name", name);
            p.addProperty("cta", "destination");
            p.addProperty("is_enable", true);
            p.addProperty("scope", "delivery");
            p.addProperty("dynamic_service_status", "enabled");
            proxyServices.computeIfAbsent(areaCode, k -> new JsonArray()).add(p);
        }
    }

    /** The area's proxy services, as its area answer lists them. */
    JsonArray proxyServicesOf(String areaCode) {
        return proxyServices.getOrDefault(areaCode, new JsonArray()).deepCopy();
    }

    /** Whether rides of this service type are orders. */
    boolean isOrder(String serviceId) {
        return orderServices.contains(serviceId);
    }

    /** Keeps a requested ride that is an order. */
    void received(String rideId, String serviceId, String feature) {
        if (isOrder(serviceId)) {
            orderRequests.add(rideId + ", " + serviceId + ", " + feature);
        }
    }

    JsonElement route(PassengerBackendStub.Req r) {
        if (r.is("POST", "order", "fare-estimate")) {
            calls.add("POST order/fare-estimate");
            return estimate(r);
        }
        if (r.is("POST", "order")) {
            calls.add("POST order");
            return place(r);
        }
        if (r.is("GET", "order", "history")) {
            calls.add("GET order/history");
            return history(r);
        }
        if (r.is("POST", "order", "rating")) {
            calls.add("POST order/rating");
            return rate(r);
        }
        if (r.is("GET", "order", "status")) {
            calls.add("GET order/status");
            return mineByNo(r);
        }
        if (r.is("POST", "order", "cancel")) {
            calls.add("POST order/cancel");
            JsonObject o = mineByNo(r);
            o.addProperty("status", "CANCELLED");
            o.addProperty("updated_at", date(System.currentTimeMillis()));
            return o;
        }
        return null;
    }

    /** The fee of a trip: the base fee and the per-km rate of its straight-line distance. */
    public static double fee(double oLat, double oLng, double dLat, double dLng) {
        return BackendState.round2(BASE_FEE + Geo.distanceKm(oLat, oLng, dLat, dLng) * PER_KM);
    }

    private JsonElement estimate(PassengerBackendStub.Req r) {
        double fee = fee(num(r.param("origin_latitude")), num(r.param("origin_longitude")),
                num(r.param("destination_latitude")), num(r.param("destination_longitude")));
        JsonObject e = new JsonObject();
        e.addProperty("service_type", "delivery");
        e.addProperty("base_fare", BASE_FEE);
        e.addProperty("minimum_fare", fee);
        e.addProperty("maximum_fare", BackendState.round2(fee * 1.25));
        e.addProperty("surge_multiplier", 1.0);
        JsonArray list = new JsonArray();
        list.add(e);
        return list;
    }

    private JsonElement place(PassengerBackendStub.Req r) {
        BackendState.Customer c = state.signedIn(r);
        JsonObject in = r.json;
        if (in == null || !in.has("destinations") || in.getAsJsonArray("destinations").size() == 0) {
            throw new PassengerBackendStub.HttpError(400, "4001", "An order needs a destination");
        }
        JsonObject dest = in.getAsJsonArray("destinations").get(0).getAsJsonObject();
        double oLat = in.get("originLatitude").getAsDouble();
        double oLng = in.get("originLongitude").getAsDouble();
        double dLat = dest.get("destinationLatitude").getAsDouble();
        double dLng = dest.get("destinationLongitude").getAsDouble();
        double fee = fee(oLat, oLng, dLat, dLng);
        boolean wallet = in.has("walletPayment") && in.get("walletPayment").getAsBoolean();
        long minutes = in.has("deliveryTime") ? in.get("deliveryTime").getAsLong() : 0;
        long now = System.currentTimeMillis();
        List<JsonObject> mine = orders.computeIfAbsent(c.id, k -> new ArrayList<>());

        JsonObject o = new JsonObject();
        o.addProperty("id", state.newObjectId());
        o.addProperty("order_no", String.valueOf(100001 + countAll()));
        o.addProperty("category", str(in, "order_type"));
        o.addProperty("status", "NOTDISPATCHED");
        o.addProperty("created_at", date(now));
        o.addProperty("updated_at", date(now));
        o.addProperty("origin_address", str(in, "originAddress"));
        o.addProperty("origin_latitude", oLat);
        o.addProperty("origin_longitude", oLng);
        o.addProperty("destination_address", str(dest, "destinationAddress"));
        o.addProperty("destination_apartment", str(dest, "destinationApartment"));
        o.addProperty("destination_latitude", dLat);
        o.addProperty("destination_longitude", dLng);
        o.addProperty("notes", str(dest, "notes"));
        o.addProperty("delivery_time", String.valueOf(minutes));
        o.addProperty("estimated_delivery_time", now + minutes * 60_000L);
        o.addProperty("area_code", str(in, "areaCode"));
        o.addProperty("promo_code", str(in, "promoCode"));
        o.addProperty("purchase_limit", str(in, "purchaseLimit"));
        o.addProperty("wallet_payment", wallet);
        o.addProperty("payment_method", wallet ? "wallet" : "money");
        o.addProperty("delivery_fee", String.valueOf(fee));
        o.addProperty("price", String.valueOf(fee));
        o.addProperty("amount_to_collect", String.valueOf(wallet ? 0.0 : fee));
        o.addProperty("customer_name", c.name);
        mine.add(o);
        return o;
    }

    private JsonElement history(PassengerBackendStub.Req r) {
        BackendState.Customer c = state.signedIn(r);
        int month = Integer.parseInt(r.param("month"));
        int year = Integer.parseInt(r.param("year"));
        JsonArray list = new JsonArray();
        List<JsonObject> mine = orders.getOrDefault(c.id, new ArrayList<>());
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject o = mine.get(i);
            String created = o.get("created_at").getAsString();
            if (Integer.parseInt(created.substring(0, 4)) == year && Integer.parseInt(created.substring(5, 7)) == month) {
                list.add(o);
            }
        }
        return list;
    }

    private JsonElement rate(PassengerBackendStub.Req r) {
        BackendState.Customer c = state.signedIn(r);
        String no = r.param("parent_order_no");
        for (JsonObject o : orders.getOrDefault(c.id, new ArrayList<>())) {
            if (no != null && (no.equals(str(o, "parent_order_no")) || no.equals(str(o, "order_no")))) {
                o.addProperty("customer_rating", r.param("rating"));
                return o;
            }
        }
        throw new PassengerBackendStub.HttpError(404, "4004", "No such order");
    }

    /** The signed-in customer's order with the parent_order_no parameter; 404 for one not theirs. */
    private JsonObject mineByNo(PassengerBackendStub.Req r) {
        BackendState.Customer c = state.signedIn(r);
        String no = r.param("parent_order_no");
        for (JsonObject o : orders.getOrDefault(c.id, new ArrayList<>())) {
            if (no != null && (no.equals(str(o, "parent_order_no")) || no.equals(str(o, "order_no")))) {
                return o;
            }
        }
        throw new PassengerBackendStub.HttpError(404, "4004", "No such order");
    }

        private int countAll() {
        int n = 0;
        for (List<JsonObject> l : orders.values()) {
            n += l.size();
        }
        return n;
    }

    private static String date(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(cal.getTime());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static double num(String v) {
        return v == null ? 0 : Double.parseDouble(v);
    }
}
