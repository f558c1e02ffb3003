/*
 * Part of the passenger backend stand-in (PassengerBackendStub): the customer's payment cards and
 * card payments into the wallet.
 *   GET  payment/customer/card-configs/v2?area_code=   top-up limits, accepted cards, the saved cards
 *   PUT  customer/favorite-card/v2  form registration_id   marks a saved card as the favourite
 *   POST payment/remove/v2          form registration_id   removes a saved card
 *   POST payment/hyper-pay/checkout json amount, paymentMethod (wallet_topup|registration), currency,
 *                                   paymentType, cardType   opens a checkout at the card provider
 *   GET  payment/hyper-pay/status?resourcePath=&cardType=&paymentMethod=   the provider's result of a
 *                                   checkout: the card is saved, a top-up is credited to the wallet
 *   POST payment/hyper-pay/recurring json amount, registrationId, cardType, paymentMethod, currency
 *                                   charges a saved card and credits the wallet
 *   GET  payment/3ds/challenge      the card issuer's 3-D Secure page of the latest open checkout: the
 *                                   shopper passes it and is sent back to the app's result URL
 *                                   (answered as JSON {"redirect": url}, as no browser runs here)
 * The card provider itself can't be reached: what it charged for a checkout (the card's number,
 * holder and expiry, as the app handed them to the provider's SDK) is told to the stand-in by tests
 * with providerCharged(..); cards that the provider declines are named with declineCard(number).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WalletRoutes {

    static final int MIN_TOP_UP = 10;
    static final int MAX_TOP_UP = 1000;

    static final class Card {
        String registrationId;
        String number;
        String holder;
        String expiry;
        String brand;
        boolean favorite;
    }

    static final class Checkout {
        String id;
        String customerId;
        double amount;
        String paymentMethod;
        String cardType;
        String currency;
        boolean done;
        boolean authenticated;
    }

    private final BackendState state;
    /** customer id -> saved cards, in the order they were added. */
    private final Map<String, List<Card>> cards = new HashMap<>();
    private final Map<String, Checkout> checkouts = new LinkedHashMap<>();
    /** What the provider charged for the next checkout: number, holder, expiry (MM/yy). */
    private String[] providerCard;
    private final Set<String> declined = new HashSet<>();
    private int sequence;

    WalletRoutes(BackendState state) {
        this.state = state;
    }

    // ------------------------------------------------------------ test-facing

    /** The card that the provider charges for the next checkout, as the app handed it to the provider's SDK. */
    public void providerCharged(String number, String holder, String expiry) {
        synchronized (state) {
            providerCard = new String[] {number.replace(" ", ""), holder, expiry};
        }
    }

    /** The provider declines every payment with this card number. */
    public void declineCard(String number) {
        synchronized (state) {
            declined.add(number.replace(" ", ""));
        }
    }

    /** The masked numbers of the saved cards of the customer with this phone, the favourite marked with "*". */
    public List<String> savedCards(String phone) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            BackendState.Customer c = customerByAnyPhone(phone);
            if (c != null) {
                for (Card k : cardsOf(c)) {
                    out.add(masked(k.number) + (k.favorite ? "*" : ""));
                }
            }
            return out;
        }
    }

    /** Saves a card for the customer with this phone, as a finished card registration does. */
    public String saveCard(String phone, String number, String holder, String expiry) {
        synchronized (state) {
            BackendState.Customer c = customerByAnyPhone(phone);
            if (c == null) {
                throw new IllegalArgumentException("no customer " + phone);
            }
            return addCard(c, number.replace(" ", ""), holder, expiry, brandOf(number)).registrationId;
        }
    }

    private BackendState.Customer customerByAnyPhone(String phone) {
        String digits = phone.replaceAll("[^0-9]", "");
        String tail = digits.startsWith("0") ? digits.substring(1) : digits;
        for (BackendState.Customer x : state.customers.values()) {
            if (!tail.isEmpty() && x.phone.endsWith(tail)) {
                return x;
            }
        }
        return null;
    }

    // ------------------------------------------------------------ routing (called under the state's lock)

    JsonElement route(PassengerBackendStub.Req r) {
        if (r.is("GET", "payment", "customer", "card-configs", "v2")) {
            return cardConfigs(auth(r));
        }
        if (r.is("PUT", "customer", "favorite-card", "v2")) {
            return favorite(r, auth(r));
        }
        if (r.is("POST", "payment", "remove", "v2")) {
            return remove(r, auth(r));
        }
        if (r.is("POST", "payment", "hyper-pay", "checkout")) {
            return checkout(r, auth(r));
        }
        if (r.is("GET", "payment", "hyper-pay", "status")) {
            return status(r, auth(r));
        }
        if (r.is("POST", "payment", "hyper-pay", "recurring")) {
            return recurring(r, auth(r));
        }
        if (r.is("GET", "payment", "3ds", "challenge")) {
            return challenge(r);
        }
        return null;
    }

    private BackendState.Customer auth(PassengerBackendStub.Req r) {
        return state.signedIn(r);
    }

    private List<Card> cardsOf(BackendState.Customer c) {
        return cards.computeIfAbsent(c.id, k -> new ArrayList<>());
    }

    /** The area's payment rules: the card brands it accepts. */
    static JsonObject paymentRules() {
        JsonObject rules = new JsonObject();
        JsonArray accepted = new JsonArray();
        for (String b : new String[] {"visa", "master", "mada"}) {
            accepted.add(b);
        }
        rules.add("accepted_credit_cards", accepted);
        return rules;
    }

    private JsonElement cardConfigs(BackendState.Customer c) {
        JsonObject o = new JsonObject();
        o.addProperty("is_card_enabled", true);
        o.addProperty("is_save_card_enabled", true);
        JsonArray allowed = new JsonArray();
        for (String b : new String[] {"visa", "master", "mada"}) {
            allowed.add(b);
        }
        o.add("allowed_cards", allowed);
        JsonObject topUp = new JsonObject();
        JsonArray quick = new JsonArray();
        for (String q : new String[] {"50", "100", "200"}) {
            quick.add(q);
        }
        topUp.add("quick_options", quick);
        topUp.addProperty("min_limit", MIN_TOP_UP);
        topUp.addProperty("max_limit", MAX_TOP_UP);
        topUp.addProperty("vat_percentage", 0);
        o.add("topup_config", topUp);
        JsonArray list = new JsonArray();
        String favorite = null;
        for (Card k : cardsOf(c)) {
            list.add(cardJson(k));
            if (k.favorite) {
                favorite = k.registrationId;
            }
        }
        o.add("hyperpay_active_cards", list);
        JsonArray mada = new JsonArray();
        mada.add("588845");
        mada.add("440647");
        o.add("mada_card_bins", mada);
        o.addProperty("default_payment_method", "hyperpay");
        o.addProperty("favorite_payment_method", favorite);
        o.addProperty("customer_negative_balance_threshold", 0);
        return o;
    }

    private static JsonObject cardJson(Card k) {
        JsonObject o = new JsonObject();
        o.addProperty("bin", k.number.substring(0, Math.min(6, k.number.length())));
        o.addProperty("expire", k.expiry);
        o.addProperty("card_brand", k.brand);
        o.addProperty("registration_id", k.registrationId);
        o.addProperty("cc_number", masked(k.number));
        o.addProperty("cc_name", k.holder);
        o.addProperty("favorite", k.favorite);
        return o;
    }

    static String masked(String number) {
        return "**** " + number.substring(Math.max(0, number.length() - 4));
    }

    static String brandOf(String number) {
        String n = number.replace(" ", "");
        if (n.startsWith("588845") || n.startsWith("440647")) {
            return "MADA";
        }
        if (n.startsWith("4")) {
            return "VISA";
        }
        if (n.startsWith("5") || n.startsWith("2")) {
            return "MASTER";
        }
        return "UNKNOWN";
    }

    private Card card(BackendState.Customer c, String registrationId) {
        for (Card k : cardsOf(c)) {
            if (k.registrationId.equals(registrationId)) {
                return k;
            }
        }
        throw new PassengerBackendStub.HttpError(404, "404", "No such card");
    }

    private JsonElement favorite(PassengerBackendStub.Req r, BackendState.Customer c) {
        String id = r.param("registration_id") != null ? r.param("registration_id") : r.param("payment_method");
        if (id == null) {
            throw new PassengerBackendStub.HttpError(400, "400", "Missing registration_id");
        }
        Card chosen = card(c, id);
        for (Card k : cardsOf(c)) {
            k.favorite = k == chosen;
        }
        JsonObject o = new JsonObject();
        o.addProperty("message", "Favourite card updated");
        return o;
    }

    private JsonElement remove(PassengerBackendStub.Req r, BackendState.Customer c) {
        String id = r.param("registration_id");
        if (id == null) {
            throw new PassengerBackendStub.HttpError(400, "400", "Missing registration_id");
        }
        cardsOf(c).remove(card(c, id));
        JsonObject o = new JsonObject();
        o.addProperty("message", "Card removed");
        return o;
    }

    private JsonElement checkout(PassengerBackendStub.Req r, BackendState.Customer c) {
        Checkout k = new Checkout();
        k.id = "chk" + (++sequence) + state.newToken().substring(0, 8);
        k.customerId = c.id;
        k.paymentMethod = r.param("paymentMethod");
        k.cardType = r.param("cardType");
        k.currency = r.param("currency") != null ? r.param("currency") : state.currencyOf(c);
        try {
            k.amount = Double.parseDouble(r.param("amount"));
        } catch (RuntimeException e) {
            throw new PassengerBackendStub.HttpError(400, "400", "Bad amount");
        }
        // A top-up checkout without an amount only registers the card (createRegistration), nothing is charged.
        if ("wallet_topup".equals(k.paymentMethod) && k.amount != 0 && (k.amount < MIN_TOP_UP || k.amount > MAX_TOP_UP)) {
            throw new PassengerBackendStub.HttpError(400, "400", "The amount is out of the top-up limits");
        }
        checkouts.put(k.id, k);
        JsonObject o = new JsonObject();
        o.addProperty("checkout_id", k.id);
        return o;
    }

    private JsonElement challenge(PassengerBackendStub.Req r) {
        Checkout open = null;
        for (Checkout x : checkouts.values()) {
            if (!x.done) {
                open = x;
            }
        }
        if (open == null) {
            throw new PassengerBackendStub.HttpError(404, "404", "No checkout waits for 3-D Secure");
        }
        open.authenticated = true;
        String back = r.param("return") != null ? r.param("return") : "rideapp://result";
        JsonObject o = new JsonObject();
        o.addProperty("redirect", back + (back.contains("?") ? "&" : "?") + "id=" + open.id);
        return o;
    }

    private JsonElement status(PassengerBackendStub.Req r, BackendState.Customer c) {
        String path = r.param("resourcePath");
        Checkout k = null;
        for (Checkout x : checkouts.values()) {
            if (x.customerId.equals(c.id) && !x.done && (k == null || (path != null && path.contains(x.id)))) {
                k = x;
            }
            if (k == x && path != null && path.contains(x.id)) {
                break;
            }
        }
        if (k == null) {
            throw new PassengerBackendStub.HttpError(404, "404", "No such checkout");
        }
        k.done = true;
        String[] charged = providerCard;
        providerCard = null;
        if (charged == null) {
            throw new PassengerBackendStub.HttpError(400, "400", "payment failed: the provider has no payment for this checkout");
        }
        if (declined.contains(charged[0])) {
            throw new PassengerBackendStub.HttpError(400, "400", "payment failed: the card was declined");
        }
        Card saved = addCard(c, charged[0], charged[1], charged[2],
                k.cardType != null ? k.cardType.toUpperCase(java.util.Locale.ROOT) : brandOf(charged[0]));
        if ("wallet_topup".equals(k.paymentMethod) && k.amount > 0) {
            state.addTransaction(c, "top_up", true, k.amount, 0, null, "Card top-up", k.currency);
        }
        JsonObject o = new JsonObject();
        o.add("balance", balance(c));
        o.add("card", cardJson(saved));
        o.addProperty("payament_success", true);
        o.addProperty("message", "Payment successful");
        return o;
    }

    private Card addCard(BackendState.Customer c, String number, String holder, String expiry, String brand) {
        for (Card k : cardsOf(c)) {
            if (k.number.equals(number)) {
                return k;
            }
        }
        Card k = new Card();
        k.registrationId = "reg" + (++sequence) + state.newToken().substring(0, 8);
        k.number = number;
        k.holder = holder;
        k.expiry = expiry;
        k.brand = brand;
        k.favorite = cardsOf(c).isEmpty();
        cardsOf(c).add(k);
        return k;
    }

    private JsonObject balance(BackendState.Customer c) {
        JsonObject b = new JsonObject();
        b.addProperty("value", String.format(java.util.Locale.US, "%.2f", c.walletBalance));
        b.addProperty("currency", state.currencyOf(c));
        return b;
    }

    private JsonElement recurring(PassengerBackendStub.Req r, BackendState.Customer c) {
        String id = r.param("registrationId");
        if (id == null) {
            throw new PassengerBackendStub.HttpError(400, "400", "Missing registrationId");
        }
        Card k = card(c, id);
        double amount;
        try {
            amount = Double.parseDouble(r.param("amount"));
        } catch (RuntimeException e) {
            throw new PassengerBackendStub.HttpError(400, "400", "Bad amount");
        }
        if (amount < MIN_TOP_UP || amount > MAX_TOP_UP) {
            throw new PassengerBackendStub.HttpError(400, "400", "The amount is out of the top-up limits");
        }
        if (declined.contains(k.number)) {
            throw new PassengerBackendStub.HttpError(400, "400", "payment failed: the card was declined");
        }
        state.addTransaction(c, "top_up", true, amount, 0, null, "Card top-up", state.currencyOf(c));
        JsonObject o = new JsonObject();
        o.addProperty("payment_success", true);
        o.add("balance", balance(c));
        o.addProperty("message", "Payment successful");
        return o;
    }
}
