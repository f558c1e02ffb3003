/*
 * Stand-in for the passenger backend, for running and testing here (the real servers cannot be
 * reached from this environment). One small HTTP server on 127.0.0.1, built on the JDK's
 * com.sun.net.httpserver and Gson, that answers the app's Retrofit calls for these jobs from its own
 * in-memory state (BackendState):
 *   sign-in with OTP  POST customer/temporary/session, POST /jc-service/api/{v2/send|otp/send},
 *                     POST /jc-service/api/{v2/verify|otp/verify}, POST customer/create-session,
 *                     GET session/validate, PUT customer/properties,
 *                     POST /customer/refresh-auth-token, POST /customer/upgrade-token
 *   area and config   GET area-by-geohash/{geohash}, GET /taxi-position/service-area/v1 (service types
 *                     and cars around)
 *   fare estimate     GET taximeter/fare-estimate/v2
 *   rides             POST ride-request/v2, GET ride-customer/{id}, GET customer/activeRides,
 *                     GET taxi-position/v2, PATCH ride/cancel, DELETE ride/{id},
 *                     GET ride/cancel-reasons/{id}, GET ride/cancellation-fine/{id},
 *                     PUT ride/reasoncancel, GET ride/rideshistory, GET api/v1/chat/{rideId}/messages
 *   wallet            GET customer/customer-wallet-statement-history/v2, POST customer/use-wallet
 *                     and cards, card top-ups (WalletRoutes)
 *   help centre       GET help-center (topics, and a signed-in customer's last rides)
 *   support desk      POST contact-us/v2, support-inbox, comments, rating (HelpRoutes)
 *   places            GET location, autocomplete/v2, geocoding (BookingRoutes), asked at the app's
 *                     fixed host maps.example, which serveFixedHosts() routes here (HostTunnel)
 *   chat translation  GET translate/text; trip share link, ratings (RideRoutes, fixed hosts)
 *   promo codes       GET area/{a}/customer/{c}/promotions/voucher/{code} (PromoRoutes)
 *   app version       GET example-assets/live/android/passenger at s3.amazonaws.com (AppVersionRoutes)
 *   dine-out          POST api/nearby/restaurants (DineOutRoutes)
 * It also serves the PubNub origin API (PubNubChannel) on the same port and a STOMP-over-WebSocket
 * chat socket (StompSocketServer) on a second port. Ride status changes and driver chat are pushed
 * on those channels by the test-facing methods advanceRide(..), driverCancelsRide(..) and
 * driverSendsChat(..); the OTPs it
 * issues are read with lastOtpFor(phone), and the pushes (FCM data) it sends to a customer's device
 * when a driver accepts a ride and when the ride ends paid, with pushesFor(phone). loseConnections(..)
 * makes calls to a path go unanswered, their connection closed, as on a lost network.
 *
 * Settings: system property stub.port (default 0 = any free port) and stub.socket.port (default 0).
 * Start from the command line with main(), which prints the base URL.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.backend.BackendState.Area;
import stubs.backend.BackendState.ChatLine;
import stubs.backend.BackendState.Customer;
import stubs.backend.BackendState.Driver;
import stubs.backend.BackendState.FareQuote;
import stubs.backend.BackendState.Ride;
import stubs.backend.BackendState.ServiceType;
import stubs.backend.BackendState.Session;
import stubs.backend.BackendState.TempSession;
import stubs.backend.BackendState.WalletTx;

public final class PassengerBackendStub {

    /** What a test can make a ride's driver do; each step is published on the ride's channels. */
    public enum RideEvent {
        /** A driver takes the ride: WAITING_DRIVERS -> ACCEPTED_BY_DRIVER. */
        DRIVER_ACCEPTED,
        /** The driver closes in on the pickup (state stays ACCEPTED_BY_DRIVER, position and ETA change). */
        DRIVER_ARRIVING,
        /** The driver is at the pickup: ACCEPTED_BY_DRIVER -> PICKUP_PASSENGER with driver_arrived. */
        DRIVER_ARRIVED,
        /** The passenger is on board: PICKUP_PASSENGER -> IN_RIDE. */
        TRIP_STARTED,
        /** The trip is over and paid: IN_RIDE -> FINISHED. */
        TRIP_ENDED
    }

    /** PubNub channel names the app's ride service subscribes to (HandleMessagesService). */
    public static String chatChannel(String rideId) {
        return "message_" + rideId;
    }

    public static String rideChannel(String rideId) {
        return "ride." + rideId;
    }

    public static String positionChannel(String rideId) {
        return rideId;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final BackendState state = new BackendState();
    /** The help centre's content and the support desk (HelpRoutes.java). */
    private final HelpRoutes help = new HelpRoutes(state, this::baseUrl);
    /** State and handlers of the session-capture and logger uploads (SessionRoutes.java). */
    public final SessionRoutes session = new SessionRoutes();
    /** Account endpoints of sign-up, sign-in and the signed-in account (OnbRoutes.java). */
    public final OnbRoutes onb = new OnbRoutes(state);
    /** Loyalty programme, profile settings and subscription plans (HistRoutes.java). */
    public final HistRoutes hist = new HistRoutes(state);
    /** Saved payment cards and card payments into the wallet (WalletRoutes.java). */
    public final WalletRoutes wallet = new WalletRoutes(state);
    /** The translation files the app downloads (CoreRoutes.java). */
    public final CoreRoutes core = new CoreRoutes();
    /** The places service of the ride booking (BookingRoutes.java). */
    public final BookingRoutes booking = new BookingRoutes(state);
    private HostTunnel hostTunnel;
    /** Partner services, their bookings and the payment SDK's card payments (TenantRoutes.java). */
    public final TenantRoutes tenants = new TenantRoutes(state, this::baseUrl);
    /** The areas' merchant key at the payment SDK (an area's "easy_locus_key"). */
    static final String MERCHANT_KEY = "merchant-key-1";
    /** Delivery orders: fees, placing, history (DeliveryRoutes.java). */
    public final DeliveryRoutes delivery = new DeliveryRoutes(state);
    /** Text translation for the chat with the driver (RideRoutes.java). */
    public final RideRoutes ride = new RideRoutes(state);
    /** Promo codes and the customers' applied ones (PromoRoutes.java). */
    public final PromoRoutes promo = new PromoRoutes(state);
    /** Dine-out's restaurants (DineOutRoutes.java). */
    public final DineOutRoutes dineOut = new DineOutRoutes(state);
    /** Rides booked for later (ScheduleRoutes.java). */
    public final ScheduleRoutes schedule = new ScheduleRoutes(state);
    /** The session recorder's verify and upload servers (RecorderRoutes.java). */
    public final RecorderRoutes recorder = new RecorderRoutes(this::baseUrl);
    /** The crash reporter's settings and report servers (CrashReportRoutes.java). */
    public final CrashReportRoutes crashReports = new CrashReportRoutes();
    /** The app's published version file that the splash checks (AppVersionRoutes.java). */
    public final AppVersionRoutes appVersion = new AppVersionRoutes();
    private HttpServer server;
    /** Path starts (no leading '/') whose calls lose their connection unanswered. */
    private final Set<String> lostPaths = ConcurrentHashMap.newKeySet();
    private ExecutorService executor;
    private PubNubChannel pubnub;
    private StompSocketServer stomp;
    private final CountDownLatch stopped = new CountDownLatch(1);

    // ===================================================================== lifecycle

    private static PassengerBackendStub shared;

    /**
     * The one stand-in of a test run, started on first use: the app's network clients keep the
     * base URL they were first built with, so every test talks to the same server.
     */
    public static synchronized PassengerBackendStub shared() throws IOException {
        if (shared == null) {
            shared = startFromSettings();
        }
        return shared;
    }

    /** Starts on the port of the stub.port setting (0 = any free port). */
    public static PassengerBackendStub startFromSettings() throws IOException {
        PassengerBackendStub stub = new PassengerBackendStub();
        stub.start(Integer.getInteger("stub.port", 0), Integer.getInteger("stub.socket.port", 0));
        return stub;
    }

    public synchronized void start(int port, int socketPort) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend-http");
            t.setDaemon(true);
            return t;
        });
        pubnub = new PubNubChannel(Long.getLong("stub.pubnub.hold.ms", 20_000L), this::onPubNubPublish);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        server.createContext("/", this::handle);
        server.createContext("/recorder/upload/", recorder::handleUpload);
        crashReports.register(server);
        server.setExecutor(executor);
        server.start();
        stomp = new StompSocketServer(socketPort, this::onStompSend);
    }

    /** Makes the backend's fixed https hosts (maps.example, pricing.api.example, ...) reach this stand-in (HostTunnel.java). */
    public synchronized PassengerBackendStub serveFixedHosts() throws IOException {
        if (hostTunnel == null) {
            hostTunnel = HostTunnel.start(port());
        }
        return this;
    }

    /** Stops both listeners; waiting subscribe polls are released first. */
    public synchronized void stop() {
        if (server == null) {
            return;
        }
        pubnub.close();
        stomp.stop();
        server.stop(0);
        executor.shutdownNow();
        server = null;
        stopped.countDown();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL for the app's Retrofit clients (paths resolve against it; ends in '/'). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Value for PNConfiguration.setOrigin(..) (with setSecure(false)). */
    public String pubNubOrigin() {
        return "127.0.0.1:" + port();
    }

    /** Value for the socket base URL the app's STOMP client connects to. */
    public String socketUrl() {
        return "ws://127.0.0.1:" + stomp.port() + "/connect";
    }

    public static void main(String[] args) throws Exception {
        PassengerBackendStub stub = startFromSettings();
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println(stub.baseUrl());
        System.out.println("pubnub origin: " + stub.pubNubOrigin());
        System.out.println("socket: " + stub.socketUrl());
        System.out.flush();
        stub.stopped.await();
    }

    // ===================================================================== test-facing methods

    /** The last OTP issued for a phone number (as the app sent it, or in international form), or null. */
    public String lastOtpFor(String phone) {
        synchronized (state) {
            String otp = state.lastOtpByPhone.get(phone);
            if (otp == null) {
                String digits = phone == null ? null : phone.replaceAll("[^0-9]", "");
                otp = state.lastOtpByPhone.get(digits);
                if (otp == null && digits != null) {
                    for (Map.Entry<String, String> e : state.lastOtpByPhone.entrySet()) {
                        if (e.getKey().endsWith(digits.startsWith("0") ? digits.substring(1) : digits)) {
                            otp = e.getValue();
                        }
                    }
                }
            }
            return otp;
        }
    }

    /** The id of the customer's ride that is still going on, or null. */
    public String activeRideIdFor(String phone) {
        synchronized (state) {
            Customer c = customerByAnyPhone(phone);
            Ride r = c == null ? null : state.activeRideOf(c.id);
            return r == null ? null : r.id;
        }
    }

    /** The ride's current state, e.g. ACCEPTED_BY_DRIVER, or null for an unknown ride. */
    public String rideStatus(String rideId) {
        synchronized (state) {
            Ride r = state.rides.get(rideId);
            return r == null ? null : r.status;
        }
    }

    /**
     * Moves a ride one step, as its driver would, and publishes the new state and driver position on
     * the ride's channels. Returns the new state. Throws IllegalStateException for a step the ride's
     * state does not allow, IllegalArgumentException for an unknown ride.
     */
    public String advanceRide(String rideId, RideEvent event) {
        synchronized (state) {
            Ride r = state.rides.get(rideId);
            if (r == null) {
                throw new IllegalArgumentException("no ride " + rideId);
            }
            Area area = state.areas.get(r.areaCode);
            long now = System.currentTimeMillis();
            switch (event) {
                case DRIVER_ACCEPTED: {
                    require(r, BackendState.WAITING_DRIVERS, event);
                    List<Driver> free = state.freeDriversNear(area, r.pickupLat, r.pickupLng, 0, r.serviceId);
                    if (free.isEmpty()) {
                        free = state.freeDriversNear(area, r.pickupLat, r.pickupLng, 0, null);
                    }
                    if (free.isEmpty()) {
                        throw new IllegalStateException("no free driver in " + area.code);
                    }
                    Driver d = free.get(0);
                    d.rideId = r.id;
                    r.driver = d;
                    moveDriver(r, d.lat, d.lng);
                    r.status = BackendState.ACCEPTED_BY_DRIVER;
                    r.acceptedAt = now;
                    push(r, "PushDriverAcceptOffer", "Your driver is on the way", d.name + " accepted your ride", null);
                    break;
                }
                case DRIVER_ARRIVING: {
                    require(r, BackendState.ACCEPTED_BY_DRIVER, event);
                    double km = Geo.distanceKm(r.driverLat, r.driverLng, r.pickupLat, r.pickupLng);
                    // Closes to about 300 m from the pickup, or halves the gap if already nearer.
                    double fraction = km > 0.3 ? (km - 0.3) / km : 0.5;
                    double[] p = Geo.between(r.driverLat, r.driverLng, r.pickupLat, r.pickupLng, fraction);
                    moveDriver(r, p[0], p[1]);
                    break;
                }
                case DRIVER_ARRIVED: {
                    require(r, BackendState.ACCEPTED_BY_DRIVER, event);
                    moveDriver(r, r.pickupLat, r.pickupLng);
                    r.driverArrived = true;
                    r.arrivedAt = now;
                    r.status = BackendState.PICKUP_PASSENGER;
                    break;
                }
                case TRIP_STARTED: {
                    require(r, BackendState.PICKUP_PASSENGER, event);
                    r.status = BackendState.IN_RIDE;
                    r.startedAt = now;
                    break;
                }
                case TRIP_ENDED: {
                    require(r, BackendState.IN_RIDE, event);
                    if (r.hasDestination) {
                        moveDriver(r, r.destLat, r.destLng);
                    }
                    if (!r.hasDestination) {
                        // No destination was given: the fare is the base fare for the service.
                        ServiceType s = area.service(r.serviceId);
                        r.fare = s == null ? 0 : BackendState.round2(s.baseFare);
                        r.vat = BackendState.round2(r.fare * area.vatRate / (1 + area.vatRate));
                    }
                    r.status = BackendState.FINISHED;
                    r.endedAt = now;
                    chargeRide(r, area);
                    hist.earnForRide(r);
                    r.driver.lat = r.driverLat;
                    r.driver.lng = r.driverLng;
                    r.driver.rideId = null;
                    JsonObject receipt = new JsonObject();
                    receipt.addProperty("ride_id", r.id);
                    receipt.addProperty("ride_date", r.endedAt);
                    receipt.addProperty("driver_name", r.driver.name);
                    receipt.addProperty("driver_phone", r.driver.phone);
                    receipt.addProperty("ride_value", BackendState.round2(r.fare - r.vat));
                    receipt.addProperty("ride_total_value", r.fare);
                    receipt.addProperty("payment_method", r.paymentMethod);
                    receipt.addProperty("currency_symbol", area.currencySymbol);
                    push(r, "PushPaymentConfirmation", "Thanks for riding", "Your receipt is ready", receipt);
                    break;
                }
                default:
                    throw new IllegalArgumentException(String.valueOf(event));
            }
            publishRide(r);
            return r.status;
        }
    }

    // ---- ride (test-facing)

    /**
     * The driver gives up a ride he had taken (before the trip starts): the ride ends CANCELED with
     * no fine for the passenger, the driver is free again, and the new state is published.
     */
    public String driverCancelsRide(String rideId) {
        synchronized (state) {
            Ride r = state.rides.get(rideId);
            if (r == null) {
                throw new IllegalArgumentException("no ride " + rideId);
            }
            if (!BackendState.ACCEPTED_BY_DRIVER.equals(r.status) && !BackendState.PICKUP_PASSENGER.equals(r.status)) {
                throw new IllegalStateException("the driver can only cancel a ride he has taken, ride " + r.id + " is " + r.status);
            }
            r.status = BackendState.CANCELED;
            r.cancelledAt = System.currentTimeMillis();
            r.cancelReason = "driver_cancelled";
            r.cancellationFine = 0.0;
            r.driver.lat = r.driverLat;
            r.driver.lng = r.driverLng;
            r.driver.rideId = null;
            publishRide(r);
            return r.status;
        }
    }

    /** The driver writes in the ride chat; it goes out on the PubNub chat channel and the STOMP socket. */
    public void driverSendsChat(String rideId, String text) {
        synchronized (state) {
            Ride r = state.rides.get(rideId);
            if (r == null) {
                throw new IllegalArgumentException("no ride " + rideId);
            }
            ChatLine line = new ChatLine();
            line.id = "D" + (++r.driverChatSeq);
            line.from = "DRIVER";
            line.text = text;
            line.timestamp = System.currentTimeMillis();
            r.chat.add(line);
            JsonObject chat = new JsonObject();
            chat.addProperty("id_chat", line.id);
            chat.addProperty("status", "PENDING");
            chat.addProperty("id_message", "");
            chat.addProperty("text", text);
            chat.addProperty("type", "chat");
            JsonArray chats = new JsonArray();
            chats.add(chat);
            JsonObject payload = new JsonObject();
            payload.add("chat", chats);
            pubnub.publish(chatChannel(rideId), payload, "stub-backend");
            JsonObject socketPayload = new JsonObject();
            JsonArray messages = new JsonArray();
            messages.add(chatMessageJson(r, line));
            socketPayload.add("messages", messages);
            stomp.publishTo(rideId, GSON.toJson(socketPayload));
        }
    }

    /** Chat lines of a ride, oldest first, each as "FROM: text" (FROM is DRIVER or PASSENGER). */
    public List<String> chatOf(String rideId) {
        synchronized (state) {
            Ride r = state.rides.get(rideId);
            List<String> list = new ArrayList<>();
            if (r != null) {
                for (ChatLine l : r.chat) {
                    list.add(l.from + ": " + l.text);
                }
            }
            return list;
        }
    }

    /** Adds money to a customer's wallet (a top-up), recorded as a credit transaction. */
    public double creditWallet(String phone, double amount, String description) {
        synchronized (state) {
            Customer c = customerByAnyPhone(phone);
            if (c == null) {
                throw new IllegalArgumentException("no customer " + phone);
            }
            state.addTransaction(c, "top_up", true, amount, 0, null, description, state.currencyOf(c));
            return c.walletBalance;
        }
    }

    public double walletBalance(String phone) {
        synchronized (state) {
            Customer c = customerByAnyPhone(phone);
            if (c == null) {
                throw new IllegalArgumentException("no customer " + phone);
            }
            return c.walletBalance;
        }
    }

    /** While lose is set, calls whose path starts with pathStart (e.g. "payments/cards") lose their connection unanswered. */
    public void loseConnections(String pathStart, boolean lose) {
        if (lose) {
            lostPaths.add(pathStart);
        } else {
            lostPaths.remove(pathStart);
        }
    }

    /** Destinations the app has subscribed to on the STOMP socket. */
    public List<String> socketSubscriptions() {
        return stomp.subscribedDestinations();
    }

    /** Payloads published on a PubNub channel so far (by the stand-in or the app), as JSON text. */
    public List<String> pubNubHistory(String channel) {
        List<String> list = new ArrayList<>();
        for (PubNubChannel.Message m : pubnub.history(channel)) {
            list.add(GSON.toJson(m.payload));
        }
        return list;
    }

    /** The push messages (FCM data) the backend sent to the device of the customer with this phone, oldest first. */
    public List<Map<String, String>> pushesFor(String phone) {
        synchronized (state) {
            Customer c = customerByAnyPhone(phone);
            return c == null ? List.of() : new ArrayList<>(pushes.getOrDefault(c.id, List.of()));
        }
    }

    /** FCM data messages sent to each customer's device, by customer id. */
    private final Map<String, List<Map<String, String>>> pushes = new LinkedHashMap<>();

    private void push(Ride r, String key, String title, String body, JsonObject extra) {
        JsonObject message = new JsonObject();
        message.addProperty("title", title);
        message.addProperty("body", body);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("key", key);
        data.put("message", GSON.toJson(message));
        data.put("trackingId", "ride-" + r.id);
        if (extra != null) {
            data.put("extra", GSON.toJson(extra));
        }
        pushes.computeIfAbsent(r.customerId, k -> new ArrayList<>()).add(data);
    }

    private Customer customerByAnyPhone(String phone) {
        if (phone == null) {
            return null;
        }
        String digits = phone.replaceAll("[^0-9]", "");
        Customer c = state.customerByPhone(digits);
        if (c == null) {
            String tail = digits.startsWith("0") ? digits.substring(1) : digits;
            for (Customer x : state.customers.values()) {
                if (!tail.isEmpty() && x.phone.endsWith(tail)) {
                    return x;
                }
            }
        }
        return c;
    }

    private static void require(Ride r, String status, RideEvent event) {
        if (!status.equals(r.status)) {
            throw new IllegalStateException(event + " needs a ride in " + status + ", ride " + r.id + " is " + r.status);
        }
    }

    private void moveDriver(Ride r, double lat, double lng) {
        if (lat != r.driverLat || lng != r.driverLng) {
            r.driverBearing = Geo.bearing(r.driverLat == 0 ? lat : r.driverLat, r.driverLng == 0 ? lng : r.driverLng, lat, lng);
        }
        r.driverLat = lat;
        r.driverLng = lng;
    }

    /** Pays a finished ride: from the wallet when paid by wallet, or as far as the balance goes when use_wallet is on. */
    private void chargeRide(Ride r, Area area) {
        Customer c = state.customers.get(r.customerId);
        double fromWallet = 0;
        if ("wallet".equalsIgnoreCase(r.paymentMethod)) {
            fromWallet = r.fare;
        } else if (r.useWallet && c.walletBalance > 0) {
            fromWallet = Math.min(c.walletBalance, r.fare);
        }
        if (fromWallet > 0) {
            state.addTransaction(c, "ride_payment", false, fromWallet, r.fare, r.id, "Ride payment", area.currencyCode);
        }
        r.paidFromWallet = BackendState.round2(fromWallet);
    }

    private void publishRide(Ride r) {
        JsonObject status = new JsonObject();
        status.addProperty("type", "ride_status");
        status.addProperty("ride_id", r.id);
        status.addProperty("status", r.status);
        status.addProperty("driver_arrived", r.driverArrived);
        if (r.driver != null) {
            status.add("driver", driverJson(r));
        }
        pubnub.publish(rideChannel(r.id), status, "stub-backend");
        if (r.driver != null) {
            JsonObject pos = new JsonObject();
            pos.addProperty("geohash", Geo.encode(r.driverLat, r.driverLng, 9));
            pos.addProperty("lat", r.driverLat);
            pos.addProperty("lng", r.driverLng);
            pos.addProperty("bearing", r.driverBearing);
            pos.addProperty("status", r.status);
            pubnub.publish(positionChannel(r.id), pos, "stub-backend");
        }
    }

    /** What the app publishes: chat lines on message_<rideId> are kept in the ride's chat. */
    private void onPubNubPublish(String channel, JsonElement payload) {
        if (!channel.startsWith("message_") || !payload.isJsonObject()) {
            return;
        }
        synchronized (state) {
            Ride r = state.rides.get(channel.substring("message_".length()));
            JsonElement chats = payload.getAsJsonObject().get("chat");
            if (r == null || chats == null || !chats.isJsonArray()) {
                return;
            }
            for (JsonElement e : chats.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject o = e.getAsJsonObject();
                if ("READ".equals(str(o, "status"))) {
                    continue;
                }
                ChatLine line = new ChatLine();
                line.id = str(o, "id_chat");
                line.from = "PASSENGER";
                line.text = str(o, "text");
                line.timestamp = System.currentTimeMillis();
                r.chat.add(line);
            }
        }
    }

    /** What the app sends on the STOMP socket: a chat line for the ride the destination names. */
    private void onStompSend(String destination, String body) {
        synchronized (state) {
            for (Ride r : state.rides.values()) {
                if (destination.contains(r.id)) {
                    ChatLine line = new ChatLine();
                    line.id = "P" + (r.chat.size() + 1);
                    line.from = "PASSENGER";
                    line.text = body;
                    line.timestamp = System.currentTimeMillis();
                    r.chat.add(line);
                    return;
                }
            }
        }
    }

    // ===================================================================== HTTP plumbing

    /** A refusal with an HTTP status and the error body the app's APIError reads. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body;

        HttpError(int status, String code, String message) {
            super(message);
            this.status = status;
            body = new JsonObject();
            body.addProperty("code", code);
            body.addProperty("message", message);
            JsonObject error = new JsonObject();
            error.addProperty("description", message);
            JsonObject messages = new JsonObject();
            messages.addProperty("message", message);
            error.add("messages", messages);
            body.add("error", error);
        }
    }

    /** A parsed request: path segments, query, form or JSON body, headers. */
    static final class Req {
        String method;
        List<String> segments;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, String> form = new LinkedHashMap<>();
        JsonObject json;
        String rawBody = "";
        byte[] rawBytes = new byte[0];
        Headers headers;

        String header(String name) {
            return headers.getFirst(name);
        }

        /** A parameter from the form body, then the JSON body, then the query. */
        String param(String name) {
            String v = form.get(name);
            if (v == null && json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (v == null) {
                v = query.get(name);
            }
            return v;
        }

        JsonObject jsonObject(String name) {
            if (json != null && json.has(name) && json.get(name).isJsonObject()) {
                return json.getAsJsonObject(name);
            }
            return null;
        }

        boolean is(String m, String... path) {
            if (!method.equals(m) || segments.size() != path.length) {
                return false;
            }
            for (int i = 0; i < path.length; i++) {
                if (!path[i].equals("*") && !path[i].equals(segments.get(i))) {
                    return false;
                }
            }
            return true;
        }

        String seg(int i) {
            return segments.get(i);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement out;
        try {
            Req r = parse(ex);
            if (lostPaths.stream().anyMatch(String.join("/", r.segments)::startsWith)) {
                ex.close();
                return;
            }
            Object pn = pubnub.handle(r.method, r.segments, r.query, r.rawBody);
            if (pn != null) {
                out = (JsonElement) pn;
            } else {
                synchronized (state) {
                    out = route(r);
                }
                if (out == null) {
                    throw new HttpError(404, "404", "No such endpoint: " + r.method + " /" + String.join("/", r.segments));
                }
            }
        } catch (HttpError e) {
            status = e.status;
            out = e.body;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            status = 503;
            out = new HttpError(503, "503", "shutting down").body;
        } catch (RuntimeException e) {
            status = 500;
            out = new HttpError(500, "500", String.valueOf(e)).body;
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        try {
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        r.headers = ex.getRequestHeaders();
        r.segments = new ArrayList<>();
        for (String s : ex.getRequestURI().getRawPath().split("/")) {
            if (!s.isEmpty()) {
                r.segments.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        }
        parseForm(ex.getRequestURI().getRawQuery(), r.query);
        try (InputStream in = ex.getRequestBody()) {
            r.rawBytes = in.readAllBytes();
            r.rawBody = new String(r.rawBytes, StandardCharsets.UTF_8);
        }
        String type = String.valueOf(r.headers.getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        if (type.contains("application/x-www-form-urlencoded")) {
            parseForm(r.rawBody, r.form);
        } else if (!r.rawBody.isBlank() && (type.contains("json") || r.rawBody.trim().startsWith("{"))) {
            try {
                JsonElement e = JsonParser.parseString(r.rawBody);
                if (e.isJsonObject()) {
                    r.json = e.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                if (!r.segments.isEmpty() && !r.segments.get(0).equals("publish")) {
                    throw new HttpError(400, "400", "Malformed JSON body");
                }
            }
        }
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    // ===================================================================== routing

    private JsonElement route(Req r) {
        List<String> s = r.segments;
        // ---- sign-in with OTP
        if (r.is("POST", "customer", "temporary", "session")) {
            return temporarySession(r);
        }
        if (r.is("POST", "jc-service", "api", "v2", "send") || r.is("POST", "jc-service", "api", "otp", "send")
                || r.is("POST", "jc-service", "api", "v2", "verification-service", "send")
                || r.is("POST", "jc-service", "api", "verification", "send")) {
            return sendOtp(r);
        }
        if (r.is("POST", "jc-service", "api", "v2", "verify") || r.is("POST", "jc-service", "api", "otp", "verify")
                || r.is("POST", "jc-service", "api", "v2", "verification-service", "verify")
                || r.is("POST", "jc-service", "api", "verification", "verify")) {
            return verifyOtp(r);
        }
        if (r.is("POST", "customer", "create-session")) {
            return createSession(r);
        }
        if (r.is("GET", "session", "validate")) {
            return validateSession(r);
        }
        if (r.is("POST", "customer", "refresh-auth-token")) {
            return refreshTokens(r);
        }
        if (r.is("POST", "customer", "upgrade-token")) {
            return upgradeToken(r);
        }
        if (r.is("PUT", "customer", "properties")) {
            return updateCustomer(r);
        }
        // The side menu's driver sign-up request: taken, nothing to answer.
        if (r.is("POST", "customer", "driver", "signUpRequest")) {
            return new JsonObject();
        }
        // ---- area, service types, fares
        if (r.is("GET", "area-by-geohash", "*")) {
            return areaByGeohash(r.seg(1));
        }
        if (r.is("GET", "taxi-position", "service-area", "v1")) {
            return serviceArea(r);
        }
        if (r.is("GET", "taximeter", "fare-estimate", "v2")) {
            return fareEstimate(r);
        }
        // ---- rides
        if (r.is("POST", "ride-request", "v2")) {
            return requestRide(r);
        }
        if (r.is("GET", "ride-customer", "*")) {
            return rideDetailsJson(ownRide(r, r.seg(1)));
        }
        if (r.is("GET", "customer", "activeRides")) {
            return activeRides(r);
        }
        if (r.is("GET", "taxi-position", "v2")) {
            return taxiPosition(r);
        }
        if (r.is("PATCH", "ride", "cancel")) {
            return cancelRide(r);
        }
        if (r.is("DELETE", "ride", "*")) {
            return deleteRide(r);
        }
        if (r.is("GET", "ride", "cancel-reasons", "*")) {
            return cancelReasons(r);
        }
        if (r.is("GET", "ride", "cancellation-fine", "*")) {
            JsonObject o = new JsonObject();
            o.addProperty("cancellation_fine", state.cancellationFineFor(ownRide(r, r.seg(2))));
            return o;
        }
        if (r.is("PUT", "ride", "reasoncancel")) {
            return reasonCancel(r);
        }
        if (r.is("GET", "ride", "rideshistory")) {
            return rideHistory(r);
        }
        if (r.is("GET", "api", "v1", "chat", "*", "messages")) {
            return chatHistory(r);
        }
        // ---- help centre
        if (r.is("GET", "help-center") || r.is("GET", "customer", "help-center")) {
            return helpCenter(r);
        }
        // ---- help
        if (r.is("POST", "contact-us", "v2")) {
            return help.contactUs(r, auth(r));
        }
        if (r.is("POST", "contact-us", "v2", "add-comment")) {
            return help.addComment(r, auth(r));
        }
        if (r.is("GET", "support-inbox") || r.is("GET", "customer", "support-inbox")) {
            return help.inbox(r, auth(r));
        }
        if (r.is("GET", "support-inbox", "*")) {
            return help.ticket(auth(r), r.seg(1));
        }
        if (r.is("GET", "support-inbox", "*", "comments")) {
            return help.comments(auth(r), r.seg(1));
        }
        if (r.is("POST", "rating-reported-issue")) {
            return help.rate(r, auth(r));
        }
        // ---- wallet
        if (r.is("GET", "customer", "customer-wallet-statement-history", "v2")) {
            return walletStatement(r);
        }
        if (r.is("POST", "customer", "use-wallet")) {
            return useWallet(r);
        }
        JsonElement walletOut = wallet.route(r);
        if (walletOut != null) {
            return walletOut;
        }
        // ---- onb
        JsonElement onbOut = onb.route(r);
        if (onbOut != null) {
            return onbOut;
        }
        // ---- session
        JsonElement sessionOut = session.route(r);
        if (sessionOut != null) {
            return sessionOut;
        }
        // ---- core
        JsonElement coreOut = core.route(r);
        if (coreOut != null) {
            return coreOut;
        }
        // ---- hist
        JsonElement histOut = hist.route(r);
        if (histOut != null) {
            return histOut;
        }
        // ---- booking
        JsonElement bookingOut = booking.route(r);
        if (bookingOut != null) {
            return bookingOut;
        }
        // ---- tenants
        JsonElement tenantOut = tenants.route(r);
        if (tenantOut != null) {
            return tenantOut;
        }
        // ---- delivery
        JsonElement deliveryOut = delivery.route(r);
        if (deliveryOut != null) {
            return deliveryOut;
        }
        // ---- ride
        JsonElement rideOut = ride.route(r);
        if (rideOut != null) {
            return rideOut;
        }
        // ---- promo
        JsonElement promoOut = promo.route(r);
        if (promoOut != null) {
            return promoOut;
        }
        JsonElement dineOutOut = dineOut.route(r);
        if (dineOutOut != null) {
            return dineOutOut;
        }
        JsonElement scheduleOut = schedule.route(r);
        if (scheduleOut != null) {
            return scheduleOut;
        }
        JsonElement recorderOut = recorder.route(r);
        if (recorderOut != null) {
            return recorderOut;
        }
        JsonElement versionOut = appVersion.route(r);
        if (versionOut != null) {
            return versionOut;
        }
        return s.isEmpty() ? status() : null;
    }

    private JsonObject status() {
        JsonObject o = new JsonObject();
        o.addProperty("service", "passenger backend stand-in");
        o.addProperty("customers", state.customers.size());
        o.addProperty("rides", state.rides.size());
        return o;
    }

    // ===================================================================== sign-in

    private JsonElement temporarySession(Req r) {
        String action = r.param("action");
        String region = r.param("region_code");
        String rawPhone = "update_phone_otp".equals(action) && r.param("new_phone") != null ? r.param("new_phone") : r.param("phone");
        String phone = BackendState.normalizePhone(rawPhone, region);
        if (phone == null) {
            throw new HttpError(400, "4001", "A phone number is required");
        }
        if (phone.length() < 8 || phone.length() > 15) {
            throw new HttpError(400, "4002", "Invalid phone number");
        }
        TempSession t = new TempSession();
        t.token = state.newToken();
        t.phone = phone;
        t.regionCode = region;
        t.action = action;
        state.tempSessions.put(t.token, t);
        JsonObject o = new JsonObject();
        o.addProperty("temporary_token", t.token);
        o.addProperty("customer_account_count", state.customerByPhone(phone) == null ? 0 : 1);
        return o;
    }

    private TempSession tempSession(Req r) {
        TempSession t = null;
        // An interceptor may add its own X-ET beside the one the call names, so every value is tried.
        List<String> values = r.headers.get("X-ET");
        if (values != null) {
            for (String v : values) {
                if (t == null) {
                    t = state.tempSessions.get(v);
                }
            }
        }
        if (t == null && r.param("temporary_token") != null) {
            t = state.tempSessions.get(r.param("temporary_token"));
        }
        if (t == null) {
            throw new HttpError(401, "4010", "Unknown or expired temporary token");
        }
        return t;
    }

    private JsonElement sendOtp(Req r) {
        TempSession t = tempSession(r);
        if (t.sends >= BackendState.OTP_SEND_LIMIT) {
            HttpError e = new HttpError(429, "4029", "Too many verification codes requested");
            JsonObject extra = new JsonObject();
            long left = BackendState.OTP_INTERVAL_SECONDS - (System.currentTimeMillis() - t.otpIssuedAt) / 1000;
            extra.addProperty("remaining_exhaust_time", Math.max(0, left));
            e.body.add("additional_data", extra);
            throw e;
        }
        t.otp = state.newOtp();
        t.otpIssuedAt = System.currentTimeMillis();
        t.sends++;
        t.wrongCodes = 0;
        state.lastOtpByPhone.put(t.phone, t.otp);
        JsonObject o = new JsonObject();
        o.addProperty("status", "sent");
        o.addProperty("remaining_attempts", BackendState.OTP_SEND_LIMIT - t.sends);
        o.addProperty("otp_time_interval", BackendState.OTP_INTERVAL_SECONDS);
        return o;
    }

    private JsonElement verifyOtp(Req r) {
        TempSession t = tempSession(r);
        String code = null;
        for (String key : new String[] {"otp", "code", "otp_code", "verification_code", "pin"}) {
            code = r.param(key);
            if (code != null) {
                break;
            }
        }
        if (t.otp == null) {
            throw new HttpError(400, "4005", "No verification code was sent for this session");
        }
        if (code == null || !t.otp.equals(code.trim())) {
            t.wrongCodes++;
            if (t.wrongCodes >= BackendState.OTP_VERIFY_LIMIT) {
                t.otp = null;
                throw new HttpError(429, "4007", "Too many wrong codes; ask for a new one");
            }
            throw new HttpError(400, "4006", "The verification code is not correct");
        }
        t.verified = true;
        t.otp = null;
        JsonObject o = new JsonObject();
        o.addProperty("status", "verified");
        o.addProperty("code", "200");
        o.addProperty("message", "Phone number verified");
        return o;
    }

    private JsonElement createSession(Req r) {
        String token = r.param("temporary_token");
        if (token == null) {
            token = r.param("token");
        }
        if (token == null) {
            token = r.header("X-ET");
        }
        TempSession t = token == null ? null : state.tempSessions.get(token);
        if (t == null || !t.verified) {
            throw new HttpError(401, "4011", "The phone number has not been verified");
        }
        state.tempSessions.remove(token);
        Customer c = state.customerByPhone(t.phone);
        if (c == null) {
            c = state.createCustomer(t.phone, t.regionCode);
        }
        if (r.param("name") != null && c.name.isEmpty()) {
            c.name = r.param("name");
        }
        if (r.param("email") != null && c.email.isEmpty()) {
            c.email = r.param("email");
        }
        return loginJson(c, state.newSession(c));
    }

    /** The session whose token the request carries (AUTH-TOKEN, X-ET or Authorization: Bearer). */
    private Session session(Req r) {
        for (String h : new String[] {"AUTH-TOKEN", "X-ET", "Authorization", "ZALNEVIA-SESSION-ID"}) {
            List<String> values = r.headers.get(h);
            if (values == null) {
                continue;
            }
            for (String v : values) {
                if (v.regionMatches(true, 0, "Bearer ", 0, 7)) {
                    v = v.substring(7).trim();
                }
                Session s = state.sessionsByToken.get(v);
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    private Customer auth(Req r) {
        Session s = session(r);
        if (s == null) {
            throw new HttpError(401, "401", "Not signed in");
        }
        return state.customers.get(s.customerId);
    }

    private JsonElement validateSession(Req r) {
        Session s = session(r);
        if (s == null) {
            // The app logs out on 403 here.
            throw new HttpError(403, "403", "Session is not valid");
        }
        return loginJson(state.customers.get(s.customerId), s);
    }

    private JsonElement refreshTokens(Req r) {
        String refresh = r.header("REFRESH-TOKEN");
        Session s = refresh == null ? null : state.refresh(refresh);
        if (s == null) {
            throw new HttpError(401, "401", "Refresh token is not valid");
        }
        return tokensJson(s);
    }

    private JsonElement upgradeToken(Req r) {
        Session s = session(r);
        if (s == null) {
            throw new HttpError(401, "401", "Session is not valid");
        }
        return tokensJson(s);
    }

    private static JsonObject tokensJson(Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("auth_token", s.authToken);
        o.addProperty("refresh_token", s.refreshToken);
        return o;
    }

    private JsonElement updateCustomer(Req r) {
        Customer c = auth(r);
        if (r.param("name") != null) {
            c.name = r.param("name");
        }
        if (r.param("email") != null) {
            c.email = r.param("email");
        }
        JsonObject o = customerJson(c);
        // The profile screen reads the updated customer under "customer" (hist).
        o.add("customer", customerJson(c));
        return o;
    }

    private JsonObject customerJson(Customer c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("name", c.name);
        o.addProperty("email", c.email);
        o.addProperty("phone", "+" + c.phone);
        o.addProperty("phone_number", c.phone);
        o.addProperty("country", c.regionCode);
        o.addProperty("is_pv", true);
        o.addProperty("phone_verified", true);
        o.addProperty("email_verified", false);
        o.addProperty("verify_phone", false);
        o.addProperty("use_wallet", c.useWallet);
        int finished = 0;
        for (Ride ride : state.ridesOf(c.id)) {
            if (BackendState.FINISHED.equals(ride.status)) {
                finished++;
            }
        }
        o.addProperty("ride_qty", finished);
        o.addProperty("cancellation_fine", 0.0);
        o.addProperty("referral_code", HistRoutes.referralCode(c));
        String[] sub = hist.subscriptionOf(c);
        if (sub != null) {
            o.addProperty("package_id", sub[0]);
            o.addProperty("status", sub[1]);
        }
        return o;
    }

    private JsonObject loginJson(Customer c, Session s) {
        JsonObject customer = customerJson(c);
        customer.addProperty("session_token", s.sessionToken);
        JsonObject o = new JsonObject();
        o.add("customer", customer);
        o.addProperty("session_token", s.sessionToken);
        o.addProperty("auth_token", s.authToken);
        o.addProperty("refresh_token", s.refreshToken);
        o.addProperty("is_valid", true);
        o.addProperty("phone_verified", true);
        o.addProperty("verify_phone", false);
        o.addProperty("use_wallet", c.useWallet);
        // What the session check (SessionValidator) copies onto the stored customer.
        o.addProperty("referral_code", HistRoutes.referralCode(c));
        String[] sub = hist.subscriptionOf(c);
        if (sub != null) {
            o.addProperty("subscription_package_id", sub[0]);
            o.addProperty("subscription_status", sub[1]);
        }
        JsonObject calls = new JsonObject();
        calls.addProperty("enable_call_verification", false);
        calls.addProperty("resend_sms_tries", BackendState.OTP_SEND_LIMIT);
        o.add("call_verification_config", calls);
        o.add("belnefen", hist.belnefenOf(c));
        Ride active = state.activeRideOf(c.id);
        if (active != null) {
            o.addProperty("ride_request_id", active.id);
            JsonObject ride = new JsonObject();
            ride.add("address", addressJson(active.pickupStreet, active.pickupCity, active.pickupLat, active.pickupLng, active.pickupGeohash));
            if (active.driver != null) {
                ride.add("driver", driverJson(active));
            }
            ride.addProperty("ride_state", active.status);
            o.add("ride", ride);
        }
        return o;
    }

    // ===================================================================== area, services, fares

    private JsonElement areaByGeohash(String geohash) {
        double[] p = Geo.decode(geohash);
        if (p == null) {
            throw new HttpError(400, "400", "Invalid geohash");
        }
        Area a = state.areaAt(p[0], p[1]);
        if (a == null) {
            JsonObject o = new JsonObject();
            o.add("code", JsonNull.INSTANCE);
            o.add("error", new HttpError(404, "AREA_NOT_SERVED", "This location is not served").body.get("error"));
            return o;
        }
        return areaJson(a);
    }

    private JsonObject areaJson(Area a) {
        JsonObject o = new JsonObject();
        o.addProperty("code", a.code);
        o.addProperty("name", a.name);
        o.addProperty("csymbol", a.currencySymbol);
        o.addProperty("ccode", a.currencyCode);
        JsonObject center = new JsonObject();
        center.addProperty("lat", a.centerLat);
        center.addProperty("lng", a.centerLng);
        o.add("map_center", center);
        o.addProperty("fare_estimate", true);
        JsonArray geohashes = new JsonArray();
        geohashes.add(Geo.encode(a.centerLat, a.centerLng, 3));
        o.add("geohashes", geohashes);
        JsonObject country = new JsonObject();
        country.addProperty("code", a.countryCode);
        country.addProperty("csymbol", a.currencySymbol);
        country.addProperty("ccode", a.currencyCode);
        country.addProperty("acronym", a.countryCode);
        o.add("country", country);
        // Referral (hist): the invite message template, %s standing for the customer's code.
        o.addProperty("is_referral_enabled", true);
        o.addProperty("referral_template", "Ride with my code %s and get free credit");
        // Subscription plans (hist): offered in every area, paid by wallet or card.
        o.add("subscription", HistRoutes.subscriptionConfig());
        // The server time in seconds, as the app reads it (Area.timeStamp: Date(seconds * 1000)).
        o.addProperty("time_stamp", System.currentTimeMillis() / 1000);
        o.addProperty("upfront_fixed_fare_enabled", true);
        o.addProperty("help_center_enabled", true);
        o.addProperty("is_dynamic_service", false);
        o.add("proxy_services", delivery.proxyServicesOf(a.code));
        // The cards the area accepts (the add-card screen marks them; WalletRoutes accepts the same).
        o.add("payment_rules", WalletRoutes.paymentRules());
        o.addProperty("easy_locus_key", MERCHANT_KEY);
        o.add("ride_scheduling_configs", ScheduleRoutes.configJson());
        o.add("belnefen_config", hist.belnefenConfig());
        return o;
    }

    private static double num(Req r, String name) {
        String v = r.param(name);
        if (v == null) {
            throw new HttpError(400, "400", "Missing parameter " + name);
        }
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new HttpError(400, "400", "Bad number for " + name + ": " + v);
        }
    }

    private static Double optNum(Req r, String name) {
        String v = r.param(name);
        if (v == null || v.isEmpty() || v.equals("null")) {
            return null;
        }
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new HttpError(400, "400", "Bad number for " + name + ": " + v);
        }
    }

    private JsonElement serviceArea(Req r) {
        double lat = num(r, "latitude");
        double lng = num(r, "longitude");
        Area a = state.areaAt(lat, lng);
        if (a == null) {
            throw new HttpError(404, "AREA_NOT_SERVED", "This location is not served");
        }
        Double dLat = optNum(r, "destination_lat");
        Double dLng = optNum(r, "destination_lng");
        Double radius = optNum(r, "radius");
        // The app sends the radius in metres; small values are taken as kilometres.
        double radiusKm = radius == null || radius <= 0 ? 0 : (radius > 100 ? radius / 1000.0 : radius);
        JsonArray filters = new JsonArray();
        for (ServiceType s : a.services) {
            JsonObject f = new JsonObject();
            f.addProperty("param", s.id);
            f.addProperty("description", s.name);
            List<Driver> free = state.freeDriversNear(a, lat, lng, 0, s.id);
            f.addProperty("enabled", !free.isEmpty());
            if (!free.isEmpty()) {
                Driver d = free.get(0);
                long eta = Math.max(1, Math.round(BackendState.etaMinutes(a, Geo.distanceKm(lat, lng, d.lat, d.lng))));
                f.addProperty("eta", eta + " min");
            } else {
                f.addProperty("disabled_warn", "No cars available");
            }
            f.addProperty("destination_required", false);
            f.addProperty("surge_multiplier", 1.0);
            f.addProperty("is_order", delivery.isOrder(s.id));
            if (dLat != null && dLng != null) {
                double fare = BackendState.round2(s.baseFare + Geo.distanceKm(lat, lng, dLat, dLng) * s.perKm);
                f.addProperty("illustrative_cost", String.format(Locale.US, "%s %.2f", a.currencySymbol, fare));
            }
            JsonArray methods = new JsonArray();
            for (String[] m : new String[][] {{"money", "Cash"}, {"wallet", "Wallet"}, {"ccard", "Card"}}) {
                JsonObject pm = new JsonObject();
                pm.addProperty("method", m[0]);
                pm.addProperty("translation", m[1]);
                methods.add(pm);
            }
            f.add("payment_methods", methods);
            JsonArray fulfillment = new JsonArray();
            fulfillment.add("on_demand");
            fulfillment.add("schedule");
            f.add("fulfillment_type", fulfillment);
            filters.add(f);
        }
        JsonArray cars = new JsonArray();
        for (Driver d : state.freeDriversNear(a, lat, lng, radiusKm, null)) {
            JsonObject car = new JsonObject();
            car.addProperty("driver_id", d.id);
            JsonObject loc = new JsonObject();
            loc.addProperty("lat", d.lat);
            loc.addProperty("lng", d.lng);
            JsonObject pos = new JsonObject();
            pos.addProperty("bearing", (int) Math.round(d.bearing));
            pos.add("location", loc);
            pos.addProperty("speed", 0);
            JsonArray positions = new JsonArray();
            positions.add(pos);
            car.add("positions", positions);
            JsonArray sf = new JsonArray();
            sf.add(d.serviceId);
            car.add("service_filters", sf);
            cars.add(car);
        }
        JsonObject o = new JsonObject();
        o.add("service_filters", filters);
        o.add("one_tap_filters", new JsonArray());
        o.addProperty("service_filter_default", a.services.get(0).id);
        o.add("cars_around", cars);
        return o;
    }

    private JsonElement fareEstimate(Req r) {
        double pLat = num(r, "pickup_lat");
        double pLng = num(r, "pickup_lng");
        double dLat = num(r, "destination_lat");
        double dLng = num(r, "destination_lng");
        String code = r.param("area_code");
        Area a = code == null ? null : state.areas.get(code.toUpperCase(Locale.ROOT));
        if (a == null) {
            a = state.areaAt(pLat, pLng);
        }
        if (a == null || !a.contains(pLat, pLng)) {
            throw new HttpError(400, "PICKUP_OUT_OF_AREA", "The pickup is outside the service area");
        }
        JsonArray estimates = new JsonArray();
        double distance = 0;
        double duration = 0;
        for (ServiceType s : a.services) {
            FareQuote q = state.quote(a, s, pLat, pLng, dLat, dLng);
            distance = q.distanceKm;
            duration = q.durationMin;
            JsonObject e = new JsonObject();
            e.addProperty("currency_code", a.currencyCode);
            e.addProperty("currency_symbol", a.currencySymbol);
            double net = BackendState.round2(q.fare - q.vat);
            e.addProperty("fare_value", net);
            e.addProperty("surcharge", 0.0);
            e.addProperty("surge_multiplier", 1.0);
            e.addProperty("vat_amount", q.vat);
            e.addProperty("min_fare", net);
            e.addProperty("max_fare", net);
            e.addProperty("discrimination_multiplier", 1.0);
            e.addProperty("service_type", s.id);
            e.addProperty("fare_id", q.fareId);
            e.addProperty("service_filter", s.id);
            estimates.add(e);
        }
        JsonObject o = new JsonObject();
        o.addProperty("distance", BackendState.round2(distance));
        o.addProperty("duration", BackendState.round2(duration));
        o.add("estimate", estimates);
        JsonObject cfg = new JsonObject();
        cfg.addProperty("fare_ab_testing_enabled", false);
        o.add("fare_configs", cfg);
        return o;
    }

    // ===================================================================== rides

    private JsonElement requestRide(Req r) {
        Customer c = auth(r);
        String geohash = r.param("geohash");
        double[] pickup = Geo.decode(geohash);
        if (pickup == null) {
            throw new HttpError(400, "INVALID_PICKUP", "A pickup geohash is required");
        }
        Area a = state.areaAt(pickup[0], pickup[1]);
        if (a == null) {
            throw new HttpError(400, "AREA_NOT_SERVED", "The pickup is outside the service area");
        }
        String serviceId = r.param("service");
        ServiceType s = serviceId == null ? null : a.service(serviceId);
        if (s == null) {
            throw new HttpError(400, "SERVICE_NOT_AVAILABLE", "Service " + serviceId + " is not offered in " + a.name);
        }
        if (state.activeRideOf(c.id) != null) {
            throw new HttpError(409, "RIDE_ALREADY_ACTIVE", "You already have a ride in progress");
        }
        Ride ride = new Ride();
        ride.id = state.newObjectId();
        ride.rideRequestId = ride.id;
        ride.customerId = c.id;
        ride.areaCode = a.code;
        ride.serviceId = s.id;
        ride.pickupLat = pickup[0];
        ride.pickupLng = pickup[1];
        ride.pickupGeohash = geohash;
        ride.pickupStreet = orEmpty(r.param("address[street]"));
        ride.pickupCity = orEmpty(r.param("address[city]"));
        Double dLat = optNum(r, "destination_lat");
        Double dLng = optNum(r, "destination_lng");
        if (dLat != null && dLng != null) {
            ride.hasDestination = true;
            ride.destLat = dLat;
            ride.destLng = dLng;
            ride.destStreet = orEmpty(r.param("destination_street"));
            FareQuote q = r.param("fare_id") == null ? null : state.quotes.get(r.param("fare_id"));
            if (q == null || !q.serviceId.equals(s.id) || !q.areaCode.equals(a.code)) {
                q = state.quote(a, s, ride.pickupLat, ride.pickupLng, dLat, dLng);
            }
            ride.distanceKm = q.distanceKm;
            ride.durationMin = q.durationMin;
            ride.fare = q.fare;
            ride.vat = q.vat;
        }
        String pm = r.param("payment_method");
        ride.paymentMethod = pm == null || pm.isEmpty() || pm.equals("null") ? "cash" : pm;
        String uw = r.param("use_wallet");
        ride.useWallet = uw != null ? ("true".equalsIgnoreCase(uw) || "1".equals(uw)) : c.useWallet;
        ride.status = BackendState.WAITING_DRIVERS;
        ride.createdAt = System.currentTimeMillis();
        state.rides.put(ride.id, ride);
        delivery.received(ride.id, s.id, r.param("ride_feature"));
        publishRide(ride);

        JsonObject o = new JsonObject();
        o.addProperty("status", ride.status);
        o.addProperty("ride_id", ride.id);
        o.addProperty("ride_request_id", ride.rideRequestId);
        o.addProperty("area_code", a.code);
        o.addProperty("fare_estimate", ride.fare);
        o.addProperty("payment_method", ride.paymentMethod);
        o.addProperty("created_at", ride.createdAt);
        o.addProperty("cancellation_fine", 0.0);
        JsonObject req = new JsonObject();
        if (ride.hasDestination) {
            JsonObject dest = new JsonObject();
            dest.addProperty("lat", ride.destLat);
            dest.addProperty("lng", ride.destLng);
            dest.addProperty("street", ride.destStreet);
            dest.addProperty("geohash", Geo.encode(ride.destLat, ride.destLng, 9));
            req.add("destination", dest);
        }
        req.addProperty("service", s.id);
        req.addProperty("geohash", geohash);
        o.add("ride_request", req);
        JsonArray near = new JsonArray();
        for (Driver d : state.freeDriversNear(a, ride.pickupLat, ride.pickupLng, 10.0, s.id)) {
            JsonObject p = new JsonObject();
            p.addProperty("lat", d.lat);
            p.addProperty("lng", d.lng);
            p.addProperty("distance", BackendState.round2(Geo.distanceKm(ride.pickupLat, ride.pickupLng, d.lat, d.lng)));
            near.add(p);
        }
        o.add("drivers_position", near);
        o.add("taxis", new JsonArray());
        o.addProperty("is_order", delivery.isOrder(s.id));
        return o;
    }

    private static String orEmpty(String s) {
        return s == null || s.equals("null") ? "" : s;
    }

    private Ride ownRide(Req r, String rideId) {
        Customer c = auth(r);
        Ride ride = state.rides.get(rideId);
        if (ride == null || !ride.customerId.equals(c.id)) {
            throw new HttpError(404, "RIDE_NOT_FOUND", "No such ride");
        }
        return ride;
    }

    private JsonObject carJson(Driver d) {
        JsonObject car = new JsonObject();
        car.addProperty("brand", d.carBrand);
        car.addProperty("model", d.carModel);
        car.addProperty("license_plate", d.licensePlate);
        car.addProperty("color", d.carColor);
        car.addProperty("year", d.carYear);
        return car;
    }

    private JsonObject driverJson(Ride r) {
        Driver d = r.driver;
        JsonObject o = new JsonObject();
        o.addProperty("driverID", d.id);
        o.addProperty("name", d.name);
        o.addProperty("phone", d.phone);
        o.addProperty("rating", d.rating);
        o.addProperty("rideId", r.id);
        o.addProperty("isMessagingCapable", true);
        o.addProperty("geohash", Geo.encode(r.driverLat, r.driverLng, 9));
        o.addProperty("requestGeohash", r.pickupGeohash);
        o.addProperty("requestLatitude", r.pickupLat);
        o.addProperty("requestLongitude", r.pickupLng);
        o.add("car", carJson(d));
        return o;
    }

    private static JsonObject addressJson(String street, String city, double lat, double lng, String geohash) {
        JsonObject o = new JsonObject();
        o.addProperty("street", street);
        o.addProperty("city", city);
        JsonObject loc = new JsonObject();
        loc.addProperty("lat", lat);
        loc.addProperty("lng", lng);
        o.add("location", loc);
        o.addProperty("geohash", geohash);
        return o;
    }

    private long etaSecondsToPickup(Ride r) {
        if (r.driver == null || r.driverArrived) {
            return 0;
        }
        Area a = state.areas.get(r.areaCode);
        return Math.max(30, Math.round(BackendState.etaMinutes(a, Geo.distanceKm(r.driverLat, r.driverLng, r.pickupLat, r.pickupLng)) * 60));
    }

    private JsonObject rideDetailsJson(Ride r) {
        Area a = state.areas.get(r.areaCode);
        ServiceType s = a.service(r.serviceId);
        JsonObject o = new JsonObject();
        o.addProperty("status", r.status);
        o.addProperty("ride_id", r.id);
        o.addProperty("ride_request_id", r.rideRequestId);
        o.addProperty("created_at", r.createdAt);
        o.addProperty("requestGeohash", r.pickupGeohash);
        o.addProperty("requestLatitude", r.pickupLat);
        o.addProperty("requestLongitude", r.pickupLng);
        o.addProperty("is_arrived", r.driverArrived);
        o.addProperty("driver_arrived", r.driverArrived);
        o.addProperty("is_order", delivery.isOrder(r.serviceId));
        o.addProperty("show_wait_time", false);
        if (r.driver != null) {
            o.addProperty("name", r.driver.name);
            o.addProperty("phone", r.driver.phone);
            o.addProperty("rating", r.driver.rating);
            o.add("car", carJson(r.driver));
            JsonObject loc = new JsonObject();
            loc.addProperty("lat", r.driverLat);
            loc.addProperty("lng", r.driverLng);
            loc.addProperty("distance", BackendState.round2(Geo.distanceKm(r.driverLat, r.driverLng, r.pickupLat, r.pickupLng)));
            o.add("location", loc);
            o.addProperty("arrival_time", System.currentTimeMillis() + etaSecondsToPickup(r) * 1000L);
        }
        JsonObject fare = new JsonObject();
        fare.addProperty("estimated_amount", BackendState.round2(r.fare - r.vat));
        fare.addProperty("vat_amount", r.vat);
        fare.addProperty("surcharge", 0.0);
        o.add("estimated_fare", fare);
        JsonObject card = new JsonObject();
        card.addProperty("description", s == null ? r.serviceId : s.name);
        o.add("service_card", card);
        JsonObject req = new JsonObject();
        req.addProperty("service", r.serviceId);
        req.addProperty("payment_method", r.paymentMethod);
        req.addProperty("card_number", "");
        req.addProperty("card_flag", "");
        if (r.hasDestination) {
            JsonObject dest = new JsonObject();
            dest.addProperty("latitude", r.destLat);
            dest.addProperty("longitude", r.destLng);
            dest.addProperty("street", r.destStreet);
            dest.addProperty("lineOne", r.destStreet);
            req.add("destination", dest);
        }
        o.add("ride_request", req);
        // The trip's address lines (RideDetails.lineAddress), which the ride screen's sheet shows.
        o.add("line_address", historyJson(r).get("line_address"));
        return o;
    }

    private JsonElement activeRides(Req r) {
        Customer c = auth(r);
        JsonArray list = new JsonArray();
        for (Ride ride : state.ridesOf(c.id)) {
            if (!ride.isActive()) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("state", ride.status);
            o.addProperty("ride_id", ride.id);
            o.addProperty("driver_arrived", ride.driverArrived);
            if (ride.driver != null) {
                o.add("car", carJson(ride.driver));
                o.add("driver", driverJson(ride));
            }
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("rides", list);
        return o;
    }

    private JsonElement taxiPosition(Req r) {
        String rideId = r.param("ride_id");
        if (rideId == null) {
            throw new HttpError(400, "400", "Missing parameter ride_id");
        }
        Ride ride = ownRide(r, rideId);
        if (BackendState.CANCELED.equals(ride.status)) {
            throw new HttpError(410, "RIDE_CANCELED", "The ride was cancelled");
        }
        if (BackendState.FINISHED.equals(ride.status)) {
            throw new HttpError(400, "RIDE_FINISHED", "The ride is over");
        }
        if (ride.driver == null) {
            throw new HttpError(404, "NO_DRIVER_YET", "No driver has accepted the ride yet");
        }
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("geohash", Geo.encode(ride.driverLat, ride.driverLng, 9));
        o.addProperty("server_time", now);
        // Seconds until the driver reaches the pickup (the app shows it as a countdown).
        o.addProperty("eta", etaSecondsToPickup(ride));
        o.addProperty("arrived", ride.driverArrived);
        o.addProperty("driver_arrived", ride.driverArrived);
        o.addProperty("position_updated", now);
        o.addProperty("show_wait_time", false);
        return o;
    }

    /** Cancels a ride for its passenger; a fine, when due, is taken from the wallet. */
    private double cancel(Ride ride, String reason, boolean applyFine) {
        if (!ride.isActive()) {
            throw new HttpError(400, "RIDE_NOT_CANCELLABLE", "The ride is " + ride.status + " and cannot be cancelled");
        }
        if (BackendState.IN_RIDE.equals(ride.status)) {
            throw new HttpError(400, "RIDE_NOT_CANCELLABLE", "The trip has started and cannot be cancelled");
        }
        double fine = applyFine ? state.cancellationFineFor(ride) : 0.0;
        ride.status = BackendState.CANCELED;
        ride.cancelledAt = System.currentTimeMillis();
        ride.cancelReason = reason;
        ride.cancellationFine = fine;
        if (ride.driver != null) {
            ride.driver.lat = ride.driverLat;
            ride.driver.lng = ride.driverLng;
            ride.driver.rideId = null;
        }
        if (fine > 0) {
            Customer c = state.customers.get(ride.customerId);
            state.addTransaction(c, "cancellation_fine", false, fine, 0, ride.id, "Cancellation fee",
                    state.areas.get(ride.areaCode).currencyCode);
        }
        publishRide(ride);
        return fine;
    }

    private JsonElement cancelRide(Req r) {
        String rideId = r.param("ride_id");
        if (rideId == null) {
            throw new HttpError(400, "400", "Missing ride_id");
        }
        Ride ride = ownRide(r, rideId);
        JsonObject reason = r.jsonObject("cancel_reason");
        String key = reason != null && reason.has("key") && !reason.get("key").isJsonNull() ? reason.get("key").getAsString() : null;
        cancel(ride, key, true);
        JsonObject o = new JsonObject();
        o.addProperty("message", "Ride cancelled");
        return o;
    }

    private JsonElement deleteRide(Req r) {
        Ride ride = ownRide(r, r.seg(1));
        String apply = r.param("apply_fine");
        double fine = cancel(ride, null, "1".equals(apply) || "true".equalsIgnoreCase(apply));
        JsonObject o = new JsonObject();
        JsonArray reasons = new JsonArray();
        state.cancelReasons().forEach(reasons::add);
        o.add("cancel_reasons", reasons);
        o.addProperty("cancellation_fine", fine);
        return o;
    }

    private JsonElement cancelReasons(Req r) {
        Ride ride = ownRide(r, r.seg(2));
        double fine = ride.isActive() ? state.cancellationFineFor(ride) : 0.0;
        JsonObject o = new JsonObject();
        JsonArray reasons = new JsonArray();
        state.cancelReasons().forEach(reasons::add);
        o.add("reasons", reasons);
        o.addProperty("cancellation_fine", fine);
        if (fine > 0) {
            o.addProperty("cancellation_fine_intimation", String.format(Locale.US,
                    "A cancellation fee of %s %.2f applies", state.areas.get(ride.areaCode).currencySymbol, fine));
        } else {
            o.add("cancellation_fine_intimation", JsonNull.INSTANCE);
        }
        return o;
    }

    private JsonElement reasonCancel(Req r) {
        String rideId = r.param("ride_id");
        if (rideId == null) {
            throw new HttpError(400, "400", "Missing ride_id");
        }
        Ride ride = ownRide(r, rideId);
        String reason = r.param("reason");
        if (reason == null) {
            reason = r.param("cancel_reason");
        }
        if (reason != null) {
            ride.cancelReason = reason;
        }
        return new JsonObject();
    }

    // ===================================================================== help centre

    /**
     * The help centre's support topics, in menu order: id, English title, Arabic title, type. The app
     * opens a topic by looking for the item whose id holds the topic's English title.
     */
    private final List<String[]> helpTopics = new ArrayList<>(List.of(
            new String[] {"Report an Issue", "Report an Issue", "\u0627\u0644\u0625\u0628\u0644\u0627\u063a \u0639\u0646 \u0645\u0634\u0643\u0644\u0629", "issue"},
            new String[] {"Zalnevia Handbook", "Zalnevia Handbook", "\u062f\u0644\u064a\u0644 \u0632\u0627\u0644\u0646\u064a\u0641\u064a\u0627", "handbook"},
            new String[] {"INBOX", "INBOX", "\u0635\u0646\u062f\u0648\u0642 \u0627\u0644\u0648\u0627\u0631\u062f", "inbox"},
            new String[] {"About", "About", "\u062d\u0648\u0644", "about"}));

    /** English titles of the help centre's support topics, in menu order. */
    public List<String> helpTopicTitles() {
        synchronized (state) {
            List<String> titles = new ArrayList<>();
            for (String[] t : helpTopics) {
                titles.add(t[1]);
            }
            return titles;
        }
    }

    /** The customer's support tickets, last updated first. */
    public List<HelpRoutes.Ticket> supportTickets(String customerId) {
        synchronized (state) {
            return help.tickets(customerId);
        }
    }

    /** A support agent answers the customer's ticket; solve marks it solved, so the customer may rate it. */
    public HelpRoutes.Ticket supportAgentReplies(String customerId, String zendeskId, String text, boolean solve) {
        synchronized (state) {
            return help.agentReplies(customerId, zendeskId, text, solve);
        }
    }

    /**
     * GET help-center: one support group holding the topics (list_items of list_items), and for a
     * signed-in customer the last three rides and the ride count.
     */
    private JsonElement helpCenter(Req r) {
        JsonArray topics = new JsonArray();
        int order = 0;
        for (String[] t : helpTopics) {
            JsonObject item = new JsonObject();
            item.addProperty("id", t[0]);
            item.addProperty("title_en", t[1]);
            item.addProperty("title_ar", t[2]);
            item.addProperty("type", t[3]);
            item.addProperty("order", ++order);
            item.addProperty("parent", "support");
            item.addProperty("is_active", true);
            item.addProperty("is_quick_access", false);
            item.add("list_items", help.listItemsOf(t[0]));
            topics.add(item);
        }
        // The topic a ride's details open; typed ride, so the help centre's own list leaves it out.
        topics.add(help.rideIssuesTopic(++order));
        JsonObject group = new JsonObject();
        // The app finds the ride-issues topic under the group whose id (ride details) or type (a partner booking) is "main_screen".
        group.addProperty("id", "main_screen");
        group.addProperty("type", "main_screen");
        group.addProperty("title_en", "Support");
        group.addProperty("order", 1);
        group.addProperty("is_active", true);
        group.add("list_items", topics);
        JsonArray listItems = new JsonArray();
        listItems.add(group);
        Session s = session(r);
        List<Ride> mine = s == null ? new ArrayList<>() : state.ridesOf(s.customerId);
        JsonArray lastRides = new JsonArray();
        for (Ride ride : mine.subList(0, Math.min(3, mine.size()))) {
            lastRides.add(help.lastRideJson(ride));
        }
        JsonObject o = new JsonObject();
        o.add("list_items", listItems);
        o.add("last_rides", lastRides);
        o.add("last_ride", lastRides.size() == 0 ? JsonNull.INSTANCE : lastRides.get(0));
        o.addProperty("ride_count", mine.size());
        o.addProperty("call_support_enabled", true);
        return o;
    }

    private JsonElement rideHistory(Req r) {
        Customer c = auth(r);
        List<Ride> mine = state.ridesOf(c.id);
        List<Ride> shown;
        String rideId = r.param("ride_id");
        if (rideId != null) {
            shown = new ArrayList<>();
            for (Ride ride : mine) {
                if (ride.id.equals(rideId)) {
                    shown.add(ride);
                }
            }
        } else {
            // The app counts pages from 0 (RideHistoryPagingSource, the help centre's page 0).
            int page = 0;
            try {
                page = Math.max(0, Integer.parseInt(r.param("page") == null ? "0" : r.param("page")));
            } catch (NumberFormatException e) {
                throw new HttpError(400, "400", "Bad page");
            }
            int from = Math.min(mine.size(), page * BackendState.HISTORY_PAGE_SIZE);
            int to = Math.min(mine.size(), from + BackendState.HISTORY_PAGE_SIZE);
            shown = mine.subList(from, to);
        }
        JsonArray history = new JsonArray();
        for (Ride ride : shown) {
            history.add(historyJson(ride));
        }
        JsonObject o = new JsonObject();
        // The booked rides come once, with the first page of the list.
        boolean first = rideId == null && (r.param("page") == null || "0".equals(r.param("page")));
        o.add("rides_scheduled", first ? schedule.scheduledOf(c.id) : new JsonArray());
        o.add("rides_history", history);
        return o;
    }

    private JsonObject historyJson(Ride r) {
        Area a = state.areas.get(r.areaCode);
        JsonObject o = new JsonObject();
        o.addProperty("_id", r.id);
        o.addProperty("created_at", BackendState.formatDateTime(r.createdAt));
        o.addProperty("state", r.status);
        o.addProperty("service_type", r.serviceId);
        o.add("address", addressJson(r.pickupStreet, r.pickupCity, r.pickupLat, r.pickupLng, r.pickupGeohash));
        if (r.hasDestination) {
            JsonObject dest = addressJson(r.destStreet, "", r.destLat, r.destLng, Geo.encode(r.destLat, r.destLng, 9));
            // The help centre's recent rides name the destination by this field.
            dest.addProperty("formatted_address", r.destStreet);
            o.add("destination", dest);
        }
        JsonObject line = new JsonObject();
        JsonObject pl = new JsonObject();
        pl.addProperty("line_one", r.pickupStreet);
        pl.addProperty("line_two", r.pickupCity);
        line.add("pickup", pl);
        if (r.hasDestination) {
            JsonObject dl = new JsonObject();
            dl.addProperty("line_one", r.destStreet);
            dl.addProperty("line_two", "");
            line.add("destination", dl);
        }
        o.add("line_address", line);
        if (r.driver != null) {
            JsonObject d = new JsonObject();
            d.addProperty("name", r.driver.name);
            d.addProperty("phone", r.driver.phone);
            d.addProperty("rating", r.driver.rating);
            d.add("car", carJson(r.driver));
            // The app's ride details build their driver from accepted_by.vehicle (DriverResponse).
            JsonObject vehicle = new JsonObject();
            vehicle.addProperty("license_plate", r.driver.licensePlate);
            vehicle.addProperty("model", r.driver.carModel);
            vehicle.addProperty("service_type", r.serviceId);
            d.add("vehicle", vehicle);
            o.add("accepted_by", d);
        }
        boolean finished = BackendState.FINISHED.equals(r.status);
        JsonObject pay = new JsonObject();
        pay.addProperty("pay_method", r.paymentMethod);
        pay.addProperty("value", r.fare);
        pay.addProperty("final_value", finished ? r.fare : 0.0);
        pay.addProperty("amount_due", finished ? BackendState.round2(r.fare - r.paidFromWallet) : 0.0);
        pay.addProperty("amount_paid", finished ? r.fare : 0.0);
        pay.addProperty("amount_vat", r.vat);
        pay.addProperty("amount_paid_from_wallet", String.format(Locale.US, "%.2f", r.paidFromWallet));
        pay.addProperty("currency_symbol", a.currencySymbol);
        pay.addProperty("processed", finished);
        o.add("payment", pay);
        JsonObject fare = new JsonObject();
        fare.addProperty("estimated_amount", BackendState.round2(r.fare - r.vat));
        fare.addProperty("vat_amount", r.vat);
        fare.addProperty("surcharge", 0.0);
        o.add("estimated_fare", fare);
        if (finished) {
            JsonObject receipt = new JsonObject();
            receipt.addProperty("subtotal", BackendState.round2(r.fare - r.vat));
            receipt.addProperty("ride_fare", BackendState.round2(r.fare - r.vat));
            receipt.addProperty("vat", r.vat);
            receipt.addProperty("total_amount", r.fare);
            o.add("ride_receipt", receipt);
        }
        // The rating sheet's reasons below five stars: one with details to pick, and "other".
        JsonObject rate = new JsonObject();
        JsonArray categories = new JsonArray();
        for (String type : new String[] {"driving", "other"}) {
            JsonObject category = new JsonObject();
            category.addProperty("type", type);
            category.addProperty("title", type);
            category.addProperty("subject_type", "driver");
            JsonArray details = new JsonArray();
            if (!"other".equals(type)) {
                JsonObject detail = new JsonObject();
                detail.addProperty("title", "unsafe_driving");
                details.add(detail);
            }
            category.add("child_categories", details);
            categories.add(category);
        }
        rate.add("rating_categories", categories);
        rate.add("badges", new JsonArray());
        o.add("rate_driver_configs", rate);
        o.addProperty("cancellation_fine", r.cancellationFine);
        o.addProperty("current_ride_fine", (float) r.cancellationFine);
        o.addProperty("is_scheduled", false);
        o.addProperty("is_order", delivery.isOrder(r.serviceId));
        o.add("belnefen", hist.pointsEarnedOf(r));
        return o;
    }

    private JsonObject chatMessageJson(Ride r, ChatLine l) {
        JsonObject o = new JsonObject();
        // The message id the app pages and tells messages apart by: the line's place in the ride's chat.
        o.addProperty("id", r.chat.indexOf(l) + 1);
        o.addProperty("uuid", l.id);
        o.addProperty("text", l.text);
        o.addProperty("content", l.text);
        // The chat screen reads the server's "yyyy-MM-dd HH:mm:ss" UTC form (DateHelper.SERVER_DATE_TIME_PATTERN).
        o.addProperty("timestamp", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                .withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.ofEpochMilli(l.timestamp)));
        JsonObject sender = new JsonObject();
        sender.addProperty("type", l.from);
        if ("DRIVER".equals(l.from) && r.driver != null) {
            sender.addProperty("name", r.driver.name);
        }
        o.add("sender", sender);
        return o;
    }

    private JsonElement chatHistory(Req r) {
        // The chat history host is called with the area's key (easy_locus_key) as Authorization; the path names the ride.
        Ride ride = MERCHANT_KEY.equals(r.header("Authorization")) ? state.rides.get(r.seg(3)) : ownRide(r, r.seg(3));
        if (ride == null) {
            throw new HttpError(404, "RIDE_NOT_FOUND", "No such ride");
        }
        int pointer = ride.chat.size() + 1;
        String p = r.param("pointer");
        if (p != null && !p.isEmpty()) {
            try {
                pointer = Math.max(0, Integer.parseInt(p));
            } catch (NumberFormatException e) {
                throw new HttpError(400, "400", "Bad pointer");
            }
        }
        // Newest first, ten a page, each page older than the pointer (the oldest message id the app holds).
        JsonArray list = new JsonArray();
        for (int i = Math.min(pointer - 1, ride.chat.size()) - 1; i >= 0 && list.size() < 10; i--) {
            list.add(chatMessageJson(ride, ride.chat.get(i)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("currentPage", 1);
        o.addProperty("pageSize", list.size());
        o.addProperty("totalPages", 1);
        o.add("chatMessages", list);
        return o;
    }

    // ===================================================================== wallet

    private JsonElement walletStatement(Req r) {
        Customer c = auth(r);
        List<WalletTx> txs = new ArrayList<>(c.transactions);
        Collections.reverse(txs);
        String from = r.param("date_from");
        String to = r.param("date_to");
        if (from != null || to != null) {
            List<WalletTx> inRange = new ArrayList<>();
            for (WalletTx t : txs) {
                String day = BackendState.formatDate(t.createdAt);
                if ((from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)) {
                    inRange.add(t);
                }
            }
            txs = inRange;
        } else if (r.param("page") != null) {
            int page;
            try {
                page = Math.max(1, Integer.parseInt(r.param("page")));
            } catch (NumberFormatException e) {
                throw new HttpError(400, "400", "Bad page");
            }
            int size = 20;
            int f = Math.min(txs.size(), (page - 1) * size);
            txs = txs.subList(f, Math.min(txs.size(), f + size));
        }
        String currency = state.currencyOf(c);
        JsonObject balance = new JsonObject();
        balance.addProperty("value", (float) Math.abs(c.walletBalance));
        balance.addProperty("type", c.walletBalance >= 0 ? "credit" : "debit");
        balance.addProperty("currency", currency);
        JsonArray list = new JsonArray();
        for (WalletTx t : txs) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("created_at", BackendState.formatDateTime(t.createdAt));
            o.addProperty("type", t.type);
            o.addProperty("transaction", t.transaction);
            o.addProperty("value", (float) t.value);
            o.addProperty("ride_value", (float) t.rideValue);
            o.addProperty("remaining_balance", (float) t.remainingBalance);
            o.addProperty("previous_balance", (float) t.previousBalance);
            o.addProperty("ride_id", t.rideId);
            o.addProperty("description", t.description);
            o.addProperty("currency", t.currency);
            o.add("invoice_download_url", JsonNull.INSTANCE);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("balance", balance);
        o.add("transactions", list);
        return o;
    }

    private JsonElement useWallet(Req r) {
        Customer c = auth(r);
        String v = r.param("use_wallet");
        if (v == null) {
            throw new HttpError(400, "400", "Missing use_wallet");
        }
        c.useWallet = "true".equalsIgnoreCase(v) || "1".equals(v);
        JsonObject o = new JsonObject();
        o.addProperty("use_wallet", c.useWallet);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
