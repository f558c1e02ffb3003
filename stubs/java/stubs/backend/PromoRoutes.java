/*
 * Part of the passenger backend stand-in (PassengerBackendStub): promo codes (vouchers).
 *   GET area/{area}/customer/{customer}/promotions/voucher/{code}?pickup=&destination=&payment_method=&service=
 *       checks the code for the signed-in customer's trip: an unknown code -> 404 (error body); an
 *       expired one, or one for another area, service or payment method -> 400 with its error_key;
 *       a valid one answers its discount, services and payment methods and is kept as the
 *       customer's applied code.
 * Tests add codes with addCode(...) and read a customer's applied codes with appliedCodes(id).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PromoRoutes {

    /** A promo code: its area, discount ("percent" or "fixed"), the services and payment methods it covers (none: all). */
    static final class Code {
        String code;
        String area;
        String type;
        float value;
        float maxDiscount;
        long expiresAt;
        List<String> services = new ArrayList<>();
        List<String> paymentMethods = new ArrayList<>();
    }

    private final BackendState state;
    private final Map<String, Code> codes = new HashMap<>();
    /** customer id -> the codes applied, in order. */
    private final Map<String, List<String>> applied = new HashMap<>();

    PromoRoutes(BackendState state) {
        this.state = state;
    }

    /** Adds a code of the area, valid for the days given, for these services (none: every service). */
    public synchronized void addCode(String code, String area, String type, float value, float maxDiscount, int days, String... services) {
        Code c = new Code();
        c.code = code;
        c.area = area;
        c.type = type;
        c.value = value;
        c.maxDiscount = maxDiscount;
        c.expiresAt = System.currentTimeMillis() + days * 86_400_000L;
        c.services.addAll(List.of(services));
        codes.put(code.toUpperCase(), c);
    }

    public synchronized List<String> appliedCodes(String customerId) {
        return new ArrayList<>(applied.getOrDefault(customerId, List.of()));
    }

    synchronized JsonElement route(PassengerBackendStub.Req r) {
        if (!r.is("GET", "area", "*", "customer", "*", "promotions", "voucher", "*")) {
            return null;
        }
        BackendState.Customer customer = state.signedIn(r);
        if (!customer.id.equals(r.seg(3))) {
            throw new PassengerBackendStub.HttpError(403, "403", "Another customer's promotions");
        }
        Code c = codes.get(r.seg(6).toUpperCase());
        if (c == null) {
            throw new PassengerBackendStub.HttpError(404, "404", "Voucher not found");
        }
        String service = r.param("service");
        String method = r.param("payment_method");
        if (c.expiresAt < System.currentTimeMillis()) {
            throw refused("VOUCHER_EXPIRED", "The voucher has expired");
        }
        if (!c.area.equals(r.seg(1))) {
            throw refused("VOUCHER_NOT_IN_AREA", "The voucher is not valid in this area");
        }
        if (!c.services.isEmpty() && (service == null || !c.services.contains(service))) {
            throw refused("VOUCHER_SERVICE_NOT_ALLOWED", "The voucher is not valid for this service");
        }
        if (!c.paymentMethods.isEmpty() && (method == null || !c.paymentMethods.contains(method))) {
            throw refused("VOUCHER_PAYMENT_NOT_ALLOWED", "The voucher is not valid for this payment method");
        }
        List<String> mine = applied.computeIfAbsent(customer.id, k -> new ArrayList<>());
        if (!mine.contains(c.code)) {
            mine.add(c.code);
        }
        JsonObject o = new JsonObject();
        String discount = "percent".equals(c.type) ? (int) c.value + "%" : String.valueOf(c.value);
        o.addProperty("message", discount + " off with " + c.code);
        o.addProperty("discount", discount);
        JsonObject detail = new JsonObject();
        detail.addProperty("type", c.type);
        detail.addProperty("discount_value", c.value);
        detail.addProperty("max_discount", c.maxDiscount);
        o.add("discount_detail", detail);
        JsonArray filters = new JsonArray();
        c.services.forEach(filters::add);
        o.add("service_filter", filters);
        o.add("services", filters.deepCopy());
        JsonObject methods = new JsonObject();
        JsonArray values = new JsonArray();
        for (String m : c.paymentMethods) {
            JsonObject v = new JsonObject();
            v.addProperty("param", m);
            v.addProperty("txt", m);
            values.add(v);
        }
        methods.addProperty("type", "payment_method");
        methods.add("values", values);
        o.add("payment_methods", methods);
        return o;
    }

    /** A refusal as the backend words it: its error body with the key the app translates. */
    private static PassengerBackendStub.HttpError refused(String key, String message) {
        PassengerBackendStub.HttpError e = new PassengerBackendStub.HttpError(400, "400", message);
        JsonObject details = new JsonObject();
        details.addProperty("error_key", key);
        e.body.add("details", details);
        return e;
    }
}
