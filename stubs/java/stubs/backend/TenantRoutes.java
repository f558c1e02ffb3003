/*
 * Part of the passenger backend stand-in (PassengerBackendStub): partner services (tenants), their
 * partners' booking pages, and the payment SDK's card payments that pay those bookings.
 *   GET  api/tenant?countryCode=&areaCode=    the area's partner services (tests add them with addTenant)
 *   GET  api/tenant/auth/{serviceId}          a partner session token for the signed-in customer
 *   GET  partner/{serviceId}/book?token=&service_type=&pickup=&dropoff=&date=&price=   the partner's web
 *                                             page books a trip for the session and sends the shopper to
 *                                             the service's payment trigger URL with the invoice
 *                                             (answered as JSON {"redirect": url}, as no browser runs here)
 *   GET  partner/{serviceId}/bookme?token=&title=&price=   a mini app (web-js) partner's page makes an order
 *                                             for the session; answers the message the page posts to the
 *                                             app (bm.controlShift with the invoice)
 *   POST api/tenant/booking/bookme   json: the page's order with payment.zalnevia_pay_id   a paid mini app
 *                                             order: the payment must cover its invoice
 *   POST api/tenant/booking   json BookingRequest   a paid booking: the payment must cover the partner's
 *                                             invoice; answers the confirmation
 *   GET  api/tenant/booking/history?serviceId=&page=&sort=   the customer's paid bookings of a partner
 *                                             service, newest first, 10 a page (tests may add one with
 *                                             addPaidBooking)
 *   GET  payments/cards/{customerId}          the payment SDK's saved cards (tests save them with savePayCard)
 *   POST payments/pay         json CreateCheckoutRequest   charges a saved card (DIRECT_PAYMENT)
 * The payment SDK's calls carry the area's merchant key (the area's "easy_locus_key") as Authorization.
 * Cards that the card provider declines are named with declinePayCard(last4).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public final class TenantRoutes {

    static final class Tenant {
        int id;
        String areaCode;
        String name;
        String category;
        String integration;
    }

    static final class PartnerBooking {
        String id;
        int tenantId;
        String customerId;
        String serviceType;
        String pickup;
        String dropoff;
        String date;
        double base;
        double tax;
        double total;
        String currency;
        String paymentId;
        int platformId;
    }

    static final class Payment {
        String id;
        String customerId;
        String cardId;
        long cents;
        String currency;
        boolean used;
    }

    private final BackendState state;
    private final Supplier<String> baseUrl;
    private final Map<Integer, Tenant> tenants = new LinkedHashMap<>();
    /** partner session token -> {customer id, tenant id}. */
    private final Map<String, String[]> sessions = new LinkedHashMap<>();
    private final Map<String, PartnerBooking> bookings = new LinkedHashMap<>();
    /** customer id -> the payment SDK's saved cards (CardDetail JSON). */
    private final Map<String, List<JsonObject>> cards = new LinkedHashMap<>();
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    private final Set<String> declined = new HashSet<>();
    private int sequence;

    TenantRoutes(BackendState state, Supplier<String> baseUrl) {
        this.state = state;
        this.baseUrl = baseUrl;
    }

    // ------------------------------------------------------------ test-facing

    /** Offers a partner service in the area; integration "web" (a partner site) or "web-js". Returns its id. */
    public int addTenant(String areaCode, String name, String category, String integration) {
        synchronized (state) {
            Tenant t = new Tenant();
            t.id = 100 + (++sequence);
            t.areaCode = areaCode;
            t.name = name;
            t.category = category;
            t.integration = integration;
            tenants.put(t.id, t);
            return t.id;
        }
    }

    /** Saves a card at the payment SDK for the customer with this phone. */
    public void savePayCard(String phone, String number, String holder, String brand) {
        synchronized (state) {
            BackendState.Customer c = customer(phone);
            JsonObject k = new JsonObject();
            k.addProperty("cardStatus", "ACTIVE");
            k.addProperty("zalneviaCardId", "zc" + (++sequence));
            k.addProperty("customerId", c.id);
            k.addProperty("cardMaskedNumber", number.substring(number.length() - 4));
            k.addProperty("cardHolderName", holder);
            k.addProperty("cardType", "CREDIT");
            k.addProperty("cardBrand", brand);
            k.addProperty("cardBin", number.replace(" ", "").substring(0, 6));
            k.addProperty("isDefault", cards.computeIfAbsent(c.id, x -> new ArrayList<>()).isEmpty());
            cards.get(c.id).add(k);
        }
    }

    /** The card provider declines the card ending with these digits. */
    public void declinePayCard(String last4) {
        synchronized (state) {
            declined.add(last4);
        }
    }

    /** The partner's bookings of the customer with this phone: "id status total currency". */
    public List<String> partnerBookings(String phone) {
        synchronized (state) {
            BackendState.Customer c = customer(phone);
            List<String> out = new ArrayList<>();
            for (PartnerBooking b : bookings.values()) {
                if (b.customerId.equals(c.id)) {
                    out.add(b.id + " " + (b.paymentId != null ? "PAID" : "UNPAID") + " "
                            + String.format(Locale.US, "%.2f %s", b.total, b.currency));
                }
            }
            return out;
        }
    }

    /** A booking that the customer with this phone made and paid on the partner's page earlier. */
    public String addPaidBooking(String phone, int tenantId, String serviceType, double total, String date) {
        synchronized (state) {
            PartnerBooking b = new PartnerBooking();
            b.id = "PB" + (1000 + (++sequence));
            b.tenantId = tenant(tenantId).id;
            b.customerId = customer(phone).id;
            b.serviceType = serviceType;
            b.date = date;
            b.total = total;
            b.currency = state.currencyOf(state.customers.get(b.customerId));
            b.paymentId = "pay" + (++sequence);
            b.platformId = 500 + (++sequence);
            bookings.put(b.id, b);
            return b.id;
        }
    }

    private BackendState.Customer customer(String phone) {
        String tail = phone.replaceAll("[^0-9]", "").replaceFirst("^0", "");
        for (BackendState.Customer x : state.customers.values()) {
            if (x.phone.endsWith(tail)) {
                return x;
            }
        }
        throw new IllegalArgumentException("no customer " + phone);
    }

    // ------------------------------------------------------------ routing (called under the state's lock)

    JsonElement route(PassengerBackendStub.Req r) {
        if (r.is("GET", "api", "tenant")) {
            return list(r, state.signedIn(r));
        }
        if (r.is("GET", "api", "tenant", "auth", "*")) {
            return auth(r, state.signedIn(r));
        }
        if (r.is("GET", "partner", "*", "book")) {
            return partnerBook(r);
        }
        if (r.is("GET", "api", "tenant", "booking", "history")) {
            return history(r, state.signedIn(r));
        }
        if (r.is("GET", "partner", "*", "bookme")) {
            return bookmeOrder(r);
        }
        if (r.is("POST", "api", "tenant", "booking", "bookme")) {
            return bookme(r, state.signedIn(r));
        }
        if (r.is("POST", "api", "tenant", "booking")) {
            return book(r, state.signedIn(r));
        }
        if (r.is("GET", "payments", "cards", "*")) {
            merchant(r);
            return cardsJson(r.seg(2));
        }
        if (r.is("POST", "payments", "pay")) {
            merchant(r);
            return pay(r);
        }
        return null;
    }

    private JsonElement list(PassengerBackendStub.Req r, BackendState.Customer c) {
        JsonArray out = new JsonArray();
        for (Tenant t : tenants.values()) {
            if (t.areaCode.equals(r.param("areaCode"))) {
                out.add(tenantJson(t));
            }
        }
        return out;
    }

    private JsonObject tenantJson(Tenant t) {
        String site = baseUrl.get() + "partner/" + t.id;
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("name_en", t.name);
        o.addProperty("name_ar", t.name);
        o.addProperty("category", t.category);
        o.addProperty("version", 1);
        o.addProperty("integration_type", t.integration);
        o.addProperty("web_base_url", site);
        o.addProperty("manage_order_web_url", site + "/{lang}/bookings?view=detail");
        o.addProperty("payment_trigger_url", site + "/pay");
        o.addProperty("auth_token_placement", "query_param");
        o.addProperty("auth_token_key", "token");
        o.addProperty("enabled", true);
        JsonArray methods = new JsonArray();
        JsonObject card = new JsonObject();
        card.addProperty("id", 1);
        card.addProperty("method", "card");
        methods.add(card);
        o.add("payment_method", methods);
        return o;
    }

    private JsonElement auth(PassengerBackendStub.Req r, BackendState.Customer c) {
        Tenant t = tenant(Integer.parseInt(r.seg(3)));
        String token = state.newToken();
        sessions.put(token, new String[] {c.id, String.valueOf(t.id)});
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        return o;
    }

    private Tenant tenant(int id) {
        Tenant t = tenants.get(id);
        if (t == null) {
            throw new PassengerBackendStub.HttpError(404, "404", "No such service");
        }
        return t;
    }

    private JsonElement partnerBook(PassengerBackendStub.Req r) {
        String[] session = sessions.get(r.param("token"));
        if (session == null || !session[1].equals(r.seg(1))) {
            throw new PassengerBackendStub.HttpError(401, "401", "No partner session");
        }
        PartnerBooking b = new PartnerBooking();
        b.id = "PB" + (1000 + (++sequence));
        b.tenantId = Integer.parseInt(session[1]);
        b.customerId = session[0];
        b.serviceType = r.param("service_type");
        b.pickup = r.param("pickup");
        b.dropoff = r.param("dropoff");
        b.date = r.param("date");
        b.base = Double.parseDouble(r.param("price"));
        b.tax = Math.round(b.base * 15) / 100.0;
        b.total = b.base + b.tax;
        b.currency = state.currencyOf(state.customers.get(b.customerId));
        bookings.put(b.id, b);
        String invoice = String.format(Locale.US,
                "?partner_id=7&service_id=%d&booking_id=%s&base_amount=%.2f&tax_amount=%.2f&tax_percentage=15"
                        + "&discount=0&total=%.2f&currency=%s", b.tenantId, b.id, b.base, b.tax, b.total, b.currency);
        JsonObject o = new JsonObject();
        o.addProperty("redirect", baseUrl.get() + "partner/" + b.tenantId + "/pay" + invoice);
        return o;
    }

    private void merchant(PassengerBackendStub.Req r) {
        if (!PassengerBackendStub.MERCHANT_KEY.equals(r.header("Authorization"))) {
            throw new PassengerBackendStub.HttpError(401, "401", "Unknown merchant");
        }
    }

    private JsonElement cardsJson(String customerId) {
        JsonArray out = new JsonArray();
        for (JsonObject k : cards.getOrDefault(customerId, new ArrayList<>())) {
            out.add(k);
        }
        return out;
    }

    private JsonElement pay(PassengerBackendStub.Req r) {
        String customerId = r.param("referenceId");
        JsonObject card = null;
        for (JsonObject k : cards.getOrDefault(customerId, new ArrayList<>())) {
            if (k.get("zalneviaCardId").getAsString().equals(r.param("zalneviaCardId"))) {
                card = k;
            }
        }
        if (card == null) {
            throw new PassengerBackendStub.HttpError(404, "404", "No such card");
        }
        if (declined.contains(card.get("cardMaskedNumber").getAsString())) {
            throw new PassengerBackendStub.HttpError(402, "402", "The card was declined");
        }
        Payment p = new Payment();
        p.id = "pay" + (++sequence);
        p.customerId = customerId;
        p.cardId = r.param("zalneviaCardId");
        p.cents = Long.parseLong(r.param("amountInCents"));
        p.currency = r.param("currency");
        payments.put(p.id, p);
        JsonObject o = new JsonObject();
        o.addProperty("paymentId", p.id);
        o.addProperty("checkoutId", "chk" + sequence);
        return o;
    }

    private JsonElement book(PassengerBackendStub.Req r, BackendState.Customer c) {
        PartnerBooking b = bookings.get(r.param("partner_booking_id"));
        if (b == null || !b.customerId.equals(c.id)) {
            throw new PassengerBackendStub.HttpError(404, "404", "No such partner booking");
        }
        Payment p = payments.get(r.param("zalnevia_pay_id"));
        if (p == null || p.used || !p.customerId.equals(c.id) || p.cents != Math.round(b.total * 100)
                || !b.currency.equals(p.currency)) {
            throw new PassengerBackendStub.HttpError(402, "402", "The payment does not cover the booking");
        }
        p.used = true;
        b.paymentId = p.id;
        b.platformId = 500 + (++sequence);
        return confirmation(b, r.param("booking_category"), r.param("payment_method"));
    }

    private JsonObject confirmation(PartnerBooking b, String category, String method) {
        JsonObject o = new JsonObject();
        o.addProperty("id", b.platformId);
        o.addProperty("tenant_id", b.tenantId);
        o.addProperty("partner_id", 7);
        o.addProperty("booking_category", category);
        o.addProperty("partner_booking_id", b.id);
        JsonObject d = new JsonObject();
        d.addProperty("tenant_booking_id", b.platformId);
        d.addProperty("duration", 0);
        d.addProperty("notes", "");
        d.addProperty("status", "CONFIRMED");
        d.addProperty("payment_id", b.paymentId);
        d.add("pickup", place(b.pickup));
        d.add("dropoff", place(b.dropoff));
        d.addProperty("date", b.date);
        d.addProperty("booking_type", "one_way");
        d.addProperty("service_type", b.serviceType);
        o.add("booking_ride_details", d);
        JsonObject pay = new JsonObject();
        pay.addProperty("base_amount", b.base);
        pay.addProperty("currency", b.currency);
        pay.addProperty("zalnevia_pay_id", b.paymentId);
        pay.addProperty("payment_method", method);
        pay.addProperty("tax_amount", b.tax);
        pay.addProperty("tax_percentage", 15);
        pay.addProperty("action_type", "TENANT");
        pay.addProperty("discount", 0);
        pay.addProperty("total", b.total);
        JsonArray records = new JsonArray();
        records.add(pay);
        o.add("payment_details", records);
        return o;
    }

    private JsonElement history(PassengerBackendStub.Req r, BackendState.Customer c) {
        int tenantId = Integer.parseInt(r.param("serviceId"));
        int page = Integer.parseInt(r.param("page"));
        List<PartnerBooking> paid = new ArrayList<>();
        for (PartnerBooking b : bookings.values()) {
            if (b.customerId.equals(c.id) && b.tenantId == tenantId && b.paymentId != null) {
                paid.add(b);
            }
        }
        paid.sort((a, b) -> Integer.compare(b.platformId, a.platformId));
        JsonArray content = new JsonArray();
        for (PartnerBooking b : paid.subList(Math.min(paid.size(), page * 10), Math.min(paid.size(), page * 10 + 10))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", b.platformId);
            o.addProperty("tenant_id", b.tenantId);
            o.addProperty("partner_id", 7);
            o.addProperty("partner_booking_id", b.id);
            o.addProperty("booking_category", tenant(b.tenantId).category);
            o.addProperty("service_type", b.serviceType);
            o.addProperty("date", b.date);
            o.addProperty("total", b.total);
            o.addProperty("currency", b.currency);
            o.addProperty("status", "CONFIRMED");
            o.addProperty("booking_status", "CONFIRMED");
            o.addProperty("zalnevia_pay_id", b.paymentId);
            content.add(o);
        }
        int pages = (paid.size() + 9) / 10;
        JsonObject o = new JsonObject();
        o.add("content", content);
        o.addProperty("empty", content.size() == 0);
        o.addProperty("first", page == 0);
        o.addProperty("last", page >= pages - 1);
        o.addProperty("number", page);
        o.addProperty("number_of_elements", content.size());
        o.addProperty("size", 10);
        o.addProperty("total_elements", paid.size());
        o.addProperty("total_pages", pages);
        return o;
    }

    private JsonElement bookmeOrder(PassengerBackendStub.Req r) {
        String[] session = sessions.get(r.param("token"));
        if (session == null || !session[1].equals(r.seg(1))) {
            throw new PassengerBackendStub.HttpError(401, "401", "No partner session");
        }
        PartnerBooking b = new PartnerBooking();
        b.id = "BM" + (1000 + (++sequence));
        b.tenantId = Integer.parseInt(session[1]);
        b.customerId = session[0];
        b.serviceType = r.param("title");
        b.total = Double.parseDouble(r.param("price"));
        b.currency = state.currencyOf(state.customers.get(b.customerId));
        bookings.put(b.id, b);
        JsonObject invoice = new JsonObject();
        invoice.addProperty("total_price", String.format(Locale.US, "%.2f", b.total));
        invoice.addProperty("currency", b.currency);
        JsonObject payload = new JsonObject();
        payload.addProperty("type", "event");
        payload.addProperty("uuid", "u-" + b.id);
        payload.addProperty("order_ref_id", b.id);
        payload.addProperty("is_delta_payment", false);
        payload.add("invoice", invoice);
        JsonObject o = new JsonObject();
        o.addProperty("type", "bm.controlShift");
        o.add("payload", payload);
        return o;
    }

    private JsonElement bookme(PassengerBackendStub.Req r, BackendState.Customer c) {
        PartnerBooking b = bookings.get(r.param("order_ref_id"));
        if (b == null || !b.customerId.equals(c.id)) {
            throw new PassengerBackendStub.HttpError(404, "404", "No such partner order");
        }
        JsonObject pay = r.jsonObject("payment");
        Payment p = pay == null ? null : payments.get(pay.get("zalnevia_pay_id").getAsString());
        if (p == null || p.used || !p.customerId.equals(c.id) || p.cents != Math.round(b.total * 100)
                || !b.currency.equals(p.currency)) {
            throw new PassengerBackendStub.HttpError(402, "402", "The payment does not cover the order");
        }
        p.used = true;
        b.paymentId = p.id;
        b.platformId = 500 + (++sequence);
        JsonObject o = new JsonObject();
        o.addProperty("id", b.platformId);
        o.addProperty("tenant_id", b.tenantId);
        o.addProperty("partner_id", 7);
        o.addProperty("booking_category", tenant(b.tenantId).category);
        o.addProperty("user_id", c.id);
        return o;
    }

    private static JsonObject place(String title) {
        JsonObject coordinates = new JsonObject();
        coordinates.addProperty("lat", 0);
        coordinates.addProperty("lng", 0);
        JsonObject o = new JsonObject();
        o.add("coordinates", coordinates);
        o.addProperty("address", title);
        o.addProperty("title", title);
        o.addProperty("place_id", "");
        return o;
    }
}
