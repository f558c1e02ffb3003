/*
 * Stand-in for the passenger backend, for running and testing here: the in-memory state.
 * Customers, sign-in (temporary sessions, OTPs it issues, sessions), areas and their service types,
 * drivers, fare quotes, rides and their states, chat lines, wallet balances and transactions. Every
 * answer of the stand-in is computed from this state; nothing is canned.
 */
package stubs.backend;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

final class BackendState {

    // ---- ride states, as the app's RideData / RideManager constants spell them ----
    static final String WAITING_DRIVERS = "WAITING_DRIVERS";
    static final String ACCEPTED_BY_DRIVER = "ACCEPTED_BY_DRIVER";
    static final String PICKUP_PASSENGER = "PICKUP_PASSENGER";
    static final String IN_RIDE = "IN_RIDE";
    static final String FINISHED = "FINISHED";
    static final String CANCELED = "CANCELED";

    /** OTP sends allowed per temporary session. */
    static final int OTP_SEND_LIMIT = 3;
    /** Seconds before another OTP may be asked for (sent to the app as otp_time_interval). */
    static final int OTP_INTERVAL_SECONDS = 60;
    /** Wrong codes allowed per issued OTP. */
    static final int OTP_VERIFY_LIMIT = 5;
    /** Rides per page of ride/rideshistory. */
    static final int HISTORY_PAGE_SIZE = 10;

    static final class Customer {
        String id;
        String phone;
        String regionCode;
        String name = "";
        String email = "";
        boolean useWallet;
        long createdAt;
        double walletBalance;
        final List<WalletTx> transactions = new ArrayList<>();
    }

    static final class Session {
        String sessionToken;
        String authToken;
        String refreshToken;
        String customerId;
    }

    static final class TempSession {
        String token;
        String phone;
        String regionCode;
        String action;
        String otp;
        long otpIssuedAt;
        int sends;
        int wrongCodes;
        boolean verified;
    }

    static final class ServiceType {
        final String id;
        final String name;
        final String description;
        final double baseFare;
        final double perKm;
        final double cancellationFine;

        ServiceType(String id, String name, String description, double baseFare, double perKm, double cancellationFine) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.baseFare = baseFare;
            this.perKm = perKm;
            this.cancellationFine = cancellationFine;
        }
    }

    static final class Area {
        final String code;
        final String name;
        final String countryCode;
        final String currencyCode;
        final String currencySymbol;
        final double centerLat;
        final double centerLng;
        final double radiusKm;
        final double avgSpeedKmh;
        final double vatRate;
        final List<ServiceType> services = new ArrayList<>();

        Area(String code, String name, String countryCode, String currencyCode, String currencySymbol,
             double centerLat, double centerLng, double radiusKm, double avgSpeedKmh, double vatRate) {
            this.code = code;
            this.name = name;
            this.countryCode = countryCode;
            this.currencyCode = currencyCode;
            this.currencySymbol = currencySymbol;
            this.centerLat = centerLat;
            this.centerLng = centerLng;
            this.radiusKm = radiusKm;
            this.avgSpeedKmh = avgSpeedKmh;
            this.vatRate = vatRate;
        }

        boolean contains(double lat, double lng) {
            return Geo.distanceKm(centerLat, centerLng, lat, lng) <= radiusKm;
        }

        ServiceType service(String id) {
            for (ServiceType s : services) {
                if (s.id.equalsIgnoreCase(id)) {
                    return s;
                }
            }
            return null;
        }
    }

    static final class Driver {
        String id;
        String name;
        String phone;
        String areaCode;
        String serviceId;
        String carBrand;
        String carModel;
        String carColor;
        String carYear;
        String licensePlate;
        double rating;
        double lat;
        double lng;
        double bearing;
        String rideId;
    }

    static final class FareQuote {
        String fareId;
        String areaCode;
        String serviceId;
        double distanceKm;
        double durationMin;
        double fare;
        double vat;
    }

    static final class ChatLine {
        String id;
        String from;
        String text;
        long timestamp;
    }

    static final class Ride {
        String id;
        String rideRequestId;
        String customerId;
        String areaCode;
        String serviceId;
        double pickupLat;
        double pickupLng;
        String pickupGeohash;
        String pickupStreet = "";
        String pickupCity = "";
        boolean hasDestination;
        double destLat;
        double destLng;
        String destStreet = "";
        double distanceKm;
        double durationMin;
        double fare;
        double vat;
        String paymentMethod = "cash";
        boolean useWallet;
        String status;
        Driver driver;
        double driverLat;
        double driverLng;
        double driverBearing;
        boolean driverArrived;
        long createdAt;
        long acceptedAt;
        long arrivedAt;
        long startedAt;
        long endedAt;
        long cancelledAt;
        String cancelReason;
        double cancellationFine;
        double paidFromWallet;
        final List<ChatLine> chat = new ArrayList<>();
        int driverChatSeq;

        boolean isActive() {
            return WAITING_DRIVERS.equals(status) || ACCEPTED_BY_DRIVER.equals(status)
                    || PICKUP_PASSENGER.equals(status) || IN_RIDE.equals(status);
        }
    }

    static final class WalletTx {
        String id;
        long createdAt;
        String type;
        String transaction;
        double value;
        double rideValue;
        double previousBalance;
        double remainingBalance;
        String rideId;
        String description;
        String currency;
    }

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong rideSeq = new AtomicLong(1000);

    final Map<String, Customer> customers = new LinkedHashMap<>();
    final Map<String, Session> sessionsByToken = new HashMap<>();
    final Map<String, Session> sessionsByRefresh = new HashMap<>();
    final Map<String, TempSession> tempSessions = new HashMap<>();
    final Map<String, String> lastOtpByPhone = new HashMap<>();
    final Map<String, Area> areas = new LinkedHashMap<>();
    final List<Driver> drivers = new ArrayList<>();
    final Map<String, FareQuote> quotes = new HashMap<>();
    final Map<String, Ride> rides = new LinkedHashMap<>();

    BackendState() {
        seedAreas();
    }

    /**
     * Two served areas with their service types and a small fleet each. Fares are base fare plus a
     * per-kilometre rate; the fleet is placed around each area's centre.
     */
    private void seedAreas() {
        Area riyadh = new Area("RUH", "Riyadh", "SA", "SAR", "SAR", 24.7136, 46.6753, 60.0, 30.0, 0.15);
        riyadh.services.add(new ServiceType("economy", "Economy", "Affordable everyday rides", 7.0, 1.8, 5.0));
        riyadh.services.add(new ServiceType("comfort", "Comfort", "Newer cars with more legroom", 10.0, 2.4, 7.0));
        riyadh.services.add(new ServiceType("family", "Family", "Larger cars for up to 6 riders", 12.0, 2.9, 8.0));
        addArea(riyadh);
        Area jeddah = new Area("JED", "Jeddah", "SA", "SAR", "SAR", 21.4858, 39.1925, 50.0, 28.0, 0.15);
        jeddah.services.add(new ServiceType("economy", "Economy", "Affordable everyday rides", 6.5, 1.7, 5.0));
        jeddah.services.add(new ServiceType("comfort", "Comfort", "Newer cars with more legroom", 9.5, 2.3, 7.0));
        addArea(jeddah);
    }

    private void addArea(Area area) {
        areas.put(area.code, area);
        String[][] cars = {
                {"Toyota", "Camry", "White", "2022"},
                {"Hyundai", "Sonata", "Silver", "2021"},
                {"Kia", "K5", "Black", "2023"},
                {"Nissan", "Altima", "Grey", "2020"},
        };
        String[] names = {"Omar", "Faisal", "Khalid", "Yousef", "Saad", "Majed"};
        int n = 0;
        for (ServiceType s : area.services) {
            for (int i = 0; i < 2; i++, n++) {
                Driver d = new Driver();
                d.id = area.code.toLowerCase(Locale.ROOT) + "-drv-" + n;
                d.name = names[n % names.length];
                d.phone = "+9665" + String.format(Locale.ROOT, "%08d", 10000000 + n * 7919 + area.code.hashCode() % 1000);
                d.areaCode = area.code;
                d.serviceId = s.id;
                String[] car = cars[n % cars.length];
                d.carBrand = car[0];
                d.carModel = car[1];
                d.carColor = car[2];
                d.carYear = car[3];
                d.licensePlate = (char) ('A' + n % 26) + "" + (char) ('B' + (n * 3) % 24) + "" + (char) ('D' + (n * 5) % 22) + " " + (1000 + n * 137);
                d.rating = 4.5 + (n % 5) / 10.0;
                // Spread around the centre at 1.5..4 km.
                double angle = Math.toRadians(n * 67.0);
                double km = 1.5 + (n % 4) * 0.8;
                d.lat = area.centerLat + (km / 111.0) * Math.cos(angle);
                d.lng = area.centerLng + (km / (111.0 * Math.cos(Math.toRadians(area.centerLat)))) * Math.sin(angle);
                d.bearing = (n * 67.0) % 360;
                drivers.add(d);
            }
        }
    }

    // ---------------------------------------------------------------- ids and times

    String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** 24 hex digits, the shape of the ids the app keeps for customers and rides. */
    String newObjectId() {
        return newToken().substring(0, 24);
    }

    String newOtp() {
        return String.format(Locale.ROOT, "%04d", random.nextInt(10000));
    }

    long nextRideNumber() {
        return rideSeq.incrementAndGet();
    }

    static String formatDateTime(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static String formatDate(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    // ---------------------------------------------------------------- customers and sessions

    /** Digits only, with the region's calling code in front when the number was given without it. */
    static String normalizePhone(String phone, String regionCode) {
        if (phone == null) {
            return null;
        }
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return null;
        }
        if (phone.trim().startsWith("+") || phone.trim().startsWith("00")) {
            return digits.startsWith("00") ? digits.substring(2) : digits;
        }
        String cc = callingCode(regionCode);
        if (cc != null) {
            if (digits.startsWith("0")) {
                digits = digits.substring(1);
            }
            if (!digits.startsWith(cc)) {
                digits = cc + digits;
            }
        }
        return digits;
    }

    private static String callingCode(String regionCode) {
        if (regionCode == null) {
            return null;
        }
        String r = regionCode.trim().toUpperCase(Locale.ROOT).replace("+", "");
        if (r.matches("[0-9]{1,4}")) {
            return r;
        }
        switch (r) {
            case "SA": return "966";
            case "AE": return "971";
            case "EG": return "20";
            case "BH": return "973";
            case "KW": return "965";
            case "QA": return "974";
            case "OM": return "968";
            case "JO": return "962";
            default: return null;
        }
    }

    Customer customerByPhone(String phone) {
        for (Customer c : customers.values()) {
            if (c.phone.equals(phone)) {
                return c;
            }
        }
        return null;
    }

    Customer createCustomer(String phone, String regionCode) {
        Customer c = new Customer();
        c.id = newObjectId();
        c.phone = phone;
        c.regionCode = regionCode;
        c.createdAt = System.currentTimeMillis();
        customers.put(c.id, c);
        return c;
    }

    Session newSession(Customer c) {
        Session s = new Session();
        s.sessionToken = newToken();
        s.authToken = newToken();
        s.refreshToken = newToken();
        s.customerId = c.id;
        sessionsByToken.put(s.sessionToken, s);
        sessionsByToken.put(s.authToken, s);
        sessionsByRefresh.put(s.refreshToken, s);
        return s;
    }

    /** Issues a fresh auth and refresh token pair for the session the refresh token belongs to. */
    Session refresh(String refreshToken) {
        Session s = sessionsByRefresh.remove(refreshToken);
        if (s == null) {
            return null;
        }
        sessionsByToken.remove(s.authToken);
        s.authToken = newToken();
        s.refreshToken = newToken();
        sessionsByToken.put(s.authToken, s);
        sessionsByRefresh.put(s.refreshToken, s);
        return s;
    }

    /** The customer of the session whose token the request carries (AUTH-TOKEN, X-ET, Authorization: Bearer or ZALNEVIA-SESSION-ID). */
    Customer signedIn(PassengerBackendStub.Req r) {
        for (String h : new String[] {"AUTH-TOKEN", "X-ET", "Authorization", "ZALNEVIA-SESSION-ID"}) {
            List<String> values = r.headers.get(h);
            if (values == null) {
                continue;
            }
            for (String v : values) {
                if (v.regionMatches(true, 0, "Bearer ", 0, 7)) {
                    v = v.substring(7).trim();
                }
                Customer c = customerForToken(v);
                if (c != null) {
                    return c;
                }
            }
        }
        throw new PassengerBackendStub.HttpError(401, "401", "Not signed in");
    }

    Customer customerForToken(String token) {
        if (token == null) {
            return null;
        }
        Session s = sessionsByToken.get(token);
        return s == null ? null : customers.get(s.customerId);
    }

    // ---------------------------------------------------------------- areas, services, fares

    Area areaAt(double lat, double lng) {
        Area best = null;
        double bestKm = Double.MAX_VALUE;
        for (Area a : areas.values()) {
            double km = Geo.distanceKm(a.centerLat, a.centerLng, lat, lng);
            if (km <= a.radiusKm && km < bestKm) {
                best = a;
                bestKm = km;
            }
        }
        return best;
    }

    List<Driver> freeDriversNear(Area area, double lat, double lng, double radiusKm, String serviceId) {
        List<Driver> list = new ArrayList<>();
        for (Driver d : drivers) {
            if (d.areaCode.equals(area.code) && d.rideId == null
                    && (serviceId == null || d.serviceId.equalsIgnoreCase(serviceId))
                    && (radiusKm <= 0 || Geo.distanceKm(lat, lng, d.lat, d.lng) <= radiusKm)) {
                list.add(d);
            }
        }
        list.sort(Comparator.comparingDouble(d -> Geo.distanceKm(lat, lng, d.lat, d.lng)));
        return list;
    }

    /** Minutes for a driver at the given distance to reach a point, at the area's average speed. */
    static double etaMinutes(Area area, double km) {
        return km / area.avgSpeedKmh * 60.0;
    }

    /**
     * Fare for a trip: straight-line distance between pickup and destination times the service's
     * per-kilometre rate, plus its base fare. VAT is the share of the fare at the area's rate.
     */
    FareQuote quote(Area area, ServiceType s, double pLat, double pLng, double dLat, double dLng) {
        FareQuote q = new FareQuote();
        q.fareId = newObjectId();
        q.areaCode = area.code;
        q.serviceId = s.id;
        q.distanceKm = Geo.distanceKm(pLat, pLng, dLat, dLng);
        q.durationMin = etaMinutes(area, q.distanceKm);
        q.fare = round2(s.baseFare + q.distanceKm * s.perKm);
        q.vat = round2(q.fare * area.vatRate / (1.0 + area.vatRate));
        quotes.put(q.fareId, q);
        return q;
    }

    // ---------------------------------------------------------------- rides

    Ride activeRideOf(String customerId) {
        for (Ride r : rides.values()) {
            if (r.customerId.equals(customerId) && r.isActive()) {
                return r;
            }
        }
        return null;
    }

    List<Ride> ridesOf(String customerId) {
        List<Ride> list = new ArrayList<>();
        for (Ride r : rides.values()) {
            if (r.customerId.equals(customerId)) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparingLong((Ride r) -> r.createdAt).reversed());
        return list;
    }

    /** Fine owed if the passenger cancels now: the service's fine once a driver has accepted. */
    double cancellationFineFor(Ride r) {
        if (ACCEPTED_BY_DRIVER.equals(r.status) || PICKUP_PASSENGER.equals(r.status)) {
            Area a = areas.get(r.areaCode);
            ServiceType s = a == null ? null : a.service(r.serviceId);
            return s == null ? 0.0 : s.cancellationFine;
        }
        return 0.0;
    }

    List<String> cancelReasons() {
        return Collections.unmodifiableList(java.util.Arrays.asList(
                "driver_taking_too_long", "changed_my_mind", "wrong_pickup_location",
                "driver_asked_to_cancel", "found_another_ride", "other"));
    }

    // ---------------------------------------------------------------- wallet

    WalletTx addTransaction(Customer c, String type, boolean credit, double amount, double rideValue,
                            String rideId, String description, String currency) {
        WalletTx t = new WalletTx();
        t.id = newObjectId();
        t.createdAt = System.currentTimeMillis();
        t.type = type;
        t.transaction = credit ? "credit" : "debit";
        t.value = round2(amount);
        t.rideValue = round2(rideValue);
        t.previousBalance = round2(c.walletBalance);
        c.walletBalance = round2(credit ? c.walletBalance + amount : c.walletBalance - amount);
        t.remainingBalance = c.walletBalance;
        t.rideId = rideId;
        t.description = description;
        t.currency = currency;
        c.transactions.add(t);
        return t;
    }

    String currencyOf(Customer c) {
        for (Ride r : ridesOf(c.id)) {
            Area a = areas.get(r.areaCode);
            if (a != null) {
                return a.currencyCode;
            }
        }
        return areas.values().iterator().next().currencyCode;
    }
}
