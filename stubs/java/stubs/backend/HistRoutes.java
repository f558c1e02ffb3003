/*
 * Part of the passenger backend stand-in (PassengerBackendStub): loyalty programme (points linked to
 * the customer's account and burnt into the wallet with an OTP).
 *   GET   config/country-config/{code}      the points-per-SAR rates of earning and burning
 *   GET   belnefen/transaction              the signed-in customer's earn and burn accounts
 *   PATCH belnefen/account   json mobile    links a programme member's number as the earn account
 *   POST  belnefen/validate-phone json mobile  issues an OTP to a member's number
 *   GET   belnefen/balance?mobile=          the member's available points
 *   POST  belnefen/validate-otp json mobile, amount (SAR), otp, otp_token  burns the points of that
 *                                           amount and credits the wallet; it becomes the burn account
 *   a finished ride earns the customer's linked earn account its fare's points at the earn rate
 *   (the history's belnefen.points_earned)
 * the static profile settings (GET settings/1/configs.json, served from the static-content host),
 * and subscription plans (one monthly plan, paid from the wallet; the card billing stand-in answers
 * unpaid unless a test marks the card billing paid):
 *   GET   subscription/packages             the plans on offer
 *   GET   user/subscription/package         the signed-in customer's subscription (404 without one)
 *   POST  user/subscribe   json payment_method, package_id, card_id   subscribes and charges the
 *                                           first month: wallet short of the price -> 402 40200
 *                                           (description: the wallet balance), card unpaid -> 402 40202
 *   PUT   user/subscribe   json status ("cancelled", "active", or an edit of payment_method)
 * The programme's members are set up by tests with belnefenMember(mobile, points); the OTPs it sends
 * are read with lastBelnefenOtp(mobile); the areas offer it (belnefen_config) once a test calls
 * offerBelnefen().
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class HistRoutes {

    static final int POINTS_PER_SAR = 100;

    private final BackendState state;
    private final Random random = new Random();
    /** Programme members: number (with +966) -> available points. */
    private final Map<String, Integer> members = new HashMap<>();
    /** number -> {otp, token} of the last OTP sent to it. */
    private final Map<String, String[]> otps = new HashMap<>();
    /** customer id -> subscription: {package id, status, payment method, card id, subscribed at}. */
    private final Map<String, String[]> subscriptions = new HashMap<>();
    /** Whether the card billing stand-in answers paid. */
    private boolean cardBillingPays;
    static final String PLAN_ID = "plan-monthly";
    static final double PLAN_PRICE = 29.0;
    /** customer id -> earn account / burn account. */
    private final Map<String, String> earnAccounts = new HashMap<>();
    private final Map<String, String> burnAccounts = new HashMap<>();
    /** ride id -> the points that the ride earned. */
    private final Map<String, Integer> ridePoints = new HashMap<>();

    HistRoutes(BackendState state) {
        this.state = state;
    }

    // ------------------------------------------------------------ test-facing

    /** Enrols a number (+966...) in the loyalty programme with this many points. */
    public void belnefenMember(String mobile, int points) {
        synchronized (state) {
            members.put(mobile, points);
        }
    }

    public int belnefenPoints(String mobile) {
        synchronized (state) {
            Integer p = members.get(mobile);
            return p == null ? -1 : p;
        }
    }

    /** The earn account linked to the customer with this phone (digits with the calling code), or null. */
    public String belnefenEarnAccount(String phone) {
        synchronized (state) {
            BackendState.Customer c = state.customerByPhone(phone.replaceAll("[^0-9]", ""));
            return c == null ? null : earnAccounts.get(c.id);
        }
    }

    /** The subscription status of the customer with this phone (digits with the calling code), or null. */
    public String subscriptionStatus(String phone) {
        synchronized (state) {
            BackendState.Customer c = state.customerByPhone(phone.replaceAll("[^0-9]", ""));
            String[] sub = c == null ? null : subscriptions.get(c.id);
            return sub == null ? null : sub[1];
        }
    }

    /** Makes the card billing stand-in answer paid (it answers unpaid by default). */
    public void cardBillingPays(boolean pays) {
        synchronized (state) {
            cardBillingPays = pays;
        }
    }

    /** Whether the areas offer the programme (their belnefen_config); off unless a test offers it. */
    private volatile boolean programmeOffered;

    /** Makes the areas offer the programme: points earned on rides and burnt into the wallet. */
    public void offerBelnefen() {
        programmeOffered = true;
    }

    /** The areas' belnefen_config, or null while the programme is not offered. */
    JsonObject belnefenConfig() {
        if (!programmeOffered) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("enable_burn", true);
        o.addProperty("enable_earn", true);
        return o;
    }

    public String lastBelnefenOtp(String mobile) {
        synchronized (state) {
            String[] o = otps.get(mobile);
            return o == null ? null : o[0];
        }
    }

    /** The customer's referral code: fixed per customer, made from the phone's last digits. */
    static String referralCode(BackendState.Customer c) {
        String digits = c.phone == null ? "" : c.phone;
        return "RIDE" + digits.substring(Math.max(0, digits.length() - 4));
    }

    // ------------------------------------------------------------ routing (called under the state's lock)

    /** The calls that reached this part of the stand-in ("METHOD path"), in order. */
    public final List<String> calls = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    JsonElement route(PassengerBackendStub.Req r) {
        calls.add(r.method + " " + String.join("/", r.segments));
        if (r.is("GET", "config", "country-config", "*")) {
            return countryConfig();
        }
        if (r.is("GET", "belnefen", "transaction")) {
            return transaction(r);
        }
        if (r.is("PATCH", "belnefen", "account")) {
            return linkAccount(r);
        }
        if (r.is("POST", "belnefen", "validate-phone")) {
            return validatePhone(r);
        }
        if (r.is("GET", "belnefen", "balance")) {
            return balance(r);
        }
        if (r.is("POST", "belnefen", "validate-otp")) {
            return validateOtp(r);
        }
        if (r.is("GET", "settings", "1", "configs.json")) {
            return profileConfigs();
        }
        if (r.is("GET", "subscription", "packages")) {
            JsonArray list = new JsonArray();
            list.add(planJson());
            return list;
        }
        if (r.is("GET", "user", "subscription", "package")) {
            return userPackage(auth(r));
        }
        if (r.is("POST", "user", "subscribe")) {
            return subscribe(r);
        }
        if (r.is("PUT", "user", "subscribe")) {
            return updateSubscription(r);
        }
        return null;
    }

    /** The session's customer (AUTH-TOKEN, X-ET, Authorization: Bearer or ZALNEVIA-SESSION-ID). */
    private BackendState.Customer auth(PassengerBackendStub.Req r) {
        return state.signedIn(r);
    }

    private JsonElement countryConfig() {
        JsonObject rate = new JsonObject();
        rate.addProperty("points_per_1_sar", String.valueOf(POINTS_PER_SAR));
        JsonObject cfg = new JsonObject();
        cfg.add("burn", rate);
        cfg.add("earn", rate.deepCopy());
        JsonObject o = new JsonObject();
        o.add("belnefen_config", cfg);
        return o;
    }

    private JsonElement transaction(PassengerBackendStub.Req r) {
        BackendState.Customer c = auth(r);
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("mobile", "+" + c.phone);
        if (earnAccounts.containsKey(c.id)) {
            o.addProperty("earn_account", earnAccounts.get(c.id));
        }
        if (burnAccounts.containsKey(c.id)) {
            o.addProperty("burn_account", burnAccounts.get(c.id));
        }
        return o;
    }

    private String member(PassengerBackendStub.Req r) {
        String mobile = r.param("mobile");
        if (mobile == null || !members.containsKey(mobile)) {
            throw new PassengerBackendStub.HttpError(404, "40399", "This number is not registered in the programme");
        }
        return mobile;
    }

    private JsonElement linkAccount(PassengerBackendStub.Req r) {
        BackendState.Customer c = auth(r);
        earnAccounts.put(c.id, member(r));
        return new JsonObject();
    }

    private JsonElement validatePhone(PassengerBackendStub.Req r) {
        auth(r);
        String mobile = member(r);
        String otp = String.format("%04d", random.nextInt(10000));
        String token = state.newToken();
        otps.put(mobile, new String[] {otp, token});
        JsonObject t = new JsonObject();
        t.addProperty("otp_token", token);
        t.addProperty("otp_token_expired_in_min", "5");
        JsonObject o = new JsonObject();
        o.add("otp", t);
        o.addProperty("resendTimeout", "30");
        o.addProperty("veldaNexId", "vn-" + token);
        return o;
    }

    private JsonElement balance(PassengerBackendStub.Req r) {
        auth(r);
        String mobile = member(r);
        JsonObject body = new JsonObject();
        body.addProperty("availableBalance", String.valueOf(members.get(mobile)));
        JsonObject o = new JsonObject();
        o.add("body", body);
        return o;
    }

    private JsonElement validateOtp(PassengerBackendStub.Req r) {
        BackendState.Customer c = auth(r);
        String mobile = member(r);
        String[] sent = otps.get(mobile);
        if (sent == null || !sent[0].equals(r.param("otp")) || !sent[1].equals(r.param("otp_token"))) {
            throw new PassengerBackendStub.HttpError(400, "40403", "Incorrect code");
        }
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(r.param("amount")));
        } catch (NumberFormatException e) {
            throw new PassengerBackendStub.HttpError(400, "400", "Invalid amount");
        }
        int points = (int) Math.round(amount * POINTS_PER_SAR);
        if (amount <= 0 || points > members.get(mobile)) {
            throw new PassengerBackendStub.HttpError(400, "40402", "Not enough points");
        }
        otps.remove(mobile);
        members.put(mobile, members.get(mobile) - points);
        state.addTransaction(c, "top_up", true, amount, 0, null, "Loyalty points", state.currencyOf(c));
        burnAccounts.put(c.id, mobile);
        earnAccounts.putIfAbsent(c.id, mobile);
        JsonObject body = new JsonObject();
        body.addProperty("pointsAmount", "-" + points);
        JsonObject o = new JsonObject();
        o.add("body", body);
        return o;
    }

    /** The static profile settings: the choices offered for the profile's preference fields. */
    private static JsonElement profileConfigs() {
        JsonObject upgrade = new JsonObject();
        upgrade.add("gender", list("male", "female"));
        upgrade.add("education", list("high_school", "bachelor", "postgraduate", "doctorate"));
        upgrade.add("employment_type", list("employed", "self_employed", "student", "unemployed"));
        upgrade.add("marital_status", list("single", "married"));
        JsonObject o = new JsonObject();
        o.add("passenger_profile_upgrade", upgrade);
        return o;
    }

    private static JsonArray list(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    // ------------------------------------------------------------ subscriptions

    static JsonObject subscriptionConfig() {
        JsonObject o = new JsonObject();
        o.addProperty("name", "Ride Plus");
        o.addProperty("feature_name_key", "ride_plus");
        o.addProperty("is_enabled", true);
        o.addProperty("headline_key", "ride_plus_headline");
        JsonArray methods = new JsonArray();
        methods.add("wallet");
        methods.add("ccard");
        o.add("allowed_payment_methods", methods);
        return o;
    }

    private static JsonObject planJson() {
        JsonObject p = new JsonObject();
        p.addProperty("id", PLAN_ID);
        p.addProperty("name", "Ride Plus");
        p.addProperty("name_key", "ride_plus_monthly");
        p.addProperty("headline_key", "ride_plus_headline");
        p.addProperty("description_key", "ride_plus_description");
        p.addProperty("type", "monthly");
        p.addProperty("price", PLAN_PRICE);
        p.addProperty("trial_days", 0);
        JsonArray offers = new JsonArray();
        offers.add("ride_plus_offer_discount");
        offers.add("ride_plus_offer_no_fees");
        p.add("offers_keys", offers);
        p.add("offers_keys_defaults", new JsonArray());
        p.add("faqs", new JsonArray());
        p.addProperty("status", "active");
        return p;
    }

    private JsonElement userPackage(BackendState.Customer c) {
        String[] sub = subscriptions.get(c.id);
        if (sub == null) {
            throw new PassengerBackendStub.HttpError(404, "404", "No subscription");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", "sub-" + c.id);
        o.addProperty("status", sub[1]);
        o.addProperty("subscribed_at", Long.parseLong(sub[4]));
        o.addProperty("renewal_at", Long.parseLong(sub[4]) + 30L * 24 * 3600);
        o.addProperty("total_savings", 0);
        o.add("payments", new JsonArray());
        o.add("package", planJson());
        JsonObject pm = new JsonObject();
        pm.addProperty("name", sub[2]);
        if (sub[3] != null) {
            pm.addProperty("card_id", sub[3]);
        }
        o.add("payment_method", pm);
        JsonObject balance = new JsonObject();
        balance.addProperty("currency", state.currencyOf(c));
        balance.addProperty("value", String.valueOf(c.walletBalance));
        o.add("balance", balance);
        return o;
    }

    /** Charges the plan's price; refuses as the billing answers. */
    private void charge(BackendState.Customer c, String method) {
        if ("wallet".equals(method)) {
            if (c.walletBalance < PLAN_PRICE) {
                JsonObject wallet = new JsonObject();
                wallet.addProperty("value", c.walletBalance);
                wallet.addProperty("type", "credit");
                wallet.addProperty("currency", state.currencyOf(c));
                throw new PassengerBackendStub.HttpError(402, "40200", wallet.toString());
            }
            state.addTransaction(c, "subscription", false, PLAN_PRICE, 0, null, "Ride Plus", state.currencyOf(c));
        } else if (!cardBillingPays) {
            throw new PassengerBackendStub.HttpError(402, "40202", "The payment was not completed");
        }
    }

    private JsonElement subscribe(PassengerBackendStub.Req r) {
        BackendState.Customer c = auth(r);
        if (!PLAN_ID.equals(r.param("package_id"))) {
            throw new PassengerBackendStub.HttpError(404, "404", "No such plan");
        }
        String method = r.param("payment_method");
        charge(c, method);
        subscriptions.put(c.id, new String[] {PLAN_ID, "active", method, r.param("card_id"),
                String.valueOf(System.currentTimeMillis() / 1000)});
        return userPackage(c);
    }

    private JsonElement updateSubscription(PassengerBackendStub.Req r) {
        BackendState.Customer c = auth(r);
        String[] sub = subscriptions.get(c.id);
        if (sub == null) {
            throw new PassengerBackendStub.HttpError(404, "404", "No subscription");
        }
        String status = r.param("status");
        if (r.param("payment_method") != null) {
            sub[2] = r.param("payment_method");
            sub[3] = r.param("card_id");
        }
        if ("cancelled".equals(status)) {
            sub[1] = "cancelled";
        } else if ("active".equals(status) || "expired".equals(status)) {
            if (!"active".equals(sub[1])) {
                charge(c, sub[2]);
            }
            sub[1] = "active";
        }
        return userPackage(c);
    }

    /** The customer's linked loyalty accounts for the session answer, or null when none is linked. */
    JsonObject belnefenOf(BackendState.Customer c) {
        if (!earnAccounts.containsKey(c.id) && !burnAccounts.containsKey(c.id)) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("earn_account", earnAccounts.get(c.id));
        o.addProperty("burn_account", burnAccounts.get(c.id));
        return o;
    }

    /** A finished ride earns the customer's linked earn account its fare's points (while the programme is offered). */
    void earnForRide(BackendState.Ride r) {
        String account = programmeOffered ? earnAccounts.get(r.customerId) : null;
        if (account != null && members.containsKey(account)) {
            int points = (int) Math.floor(r.fare * POINTS_PER_SAR);
            members.merge(account, points, Integer::sum);
            ridePoints.put(r.id, points);
        }
    }

    /** The ride's belnefen object for the history (points_earned), or null when it earned none. */
    JsonObject pointsEarnedOf(BackendState.Ride r) {
        Integer points = ridePoints.get(r.id);
        if (points == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("points_earned", String.valueOf(points));
        return o;
    }

    /** The customer's subscription fields for the customer JSON (package id, status), or null. */
    String[] subscriptionOf(BackendState.Customer c) {
        return subscriptions.get(c.id);
    }
}
