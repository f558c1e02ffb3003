/*
 * Part of the passenger backend stand-in (PassengerBackendStub): the places service of the ride
 * booking (reached at https://maps.example through HostTunnel), over a small in-memory gazetteer of
 * streets and places in the served cities.
 *   GET /location?geohash=          reverse geocoding: the address of the nearest known street
 *   GET /autocomplete/v2?latitude&longitude&query&type&country
 *                                   places whose name or street contains the query, nearest first
 *   GET /geocoding?query=           the best match of a query
 * and the customer's saved places (favourites), kept per customer in memory:
 *   GET|POST customer/favorites, DELETE customer/favorites/{id}   answer the customer's list
 * Addresses are the app's AddressV2 JSON (formattedAddressLine1/2, latitude, longitude, ...).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class BookingRoutes {

    /** A named place of the gazetteer, on its street and district. */
    static final class Place {
        final String name;
        final String street;
        final String district;
        final String city;
        final double lat;
        final double lng;

        Place(String name, String street, String district, String city, double lat, double lng) {
            this.name = name;
            this.street = street;
            this.district = district;
            this.city = city;
            this.lat = lat;
            this.lng = lng;
        }
    }

    final List<Place> places = new ArrayList<>();
    /** Each customer's saved places, by customer id. */
    final java.util.Map<String, List<JsonObject>> favorites = new java.util.HashMap<>();
    private long nextFavoriteId = 1;
    private final BackendState state;

    BookingRoutes(BackendState state) {
        this.state = state;
        places.add(new Place("Kingdom Centre", "King Fahd Road", "Al Olaya", "Riyadh", 24.7114, 46.6744));
        places.add(new Place("Al Faisaliah Tower", "King Fahd Road", "Al Olaya", "Riyadh", 24.6905, 46.6853));
        places.add(new Place("Riyadh Park", "Northern Ring Road", "Al Aqiq", "Riyadh", 24.7557, 46.6294));
        places.add(new Place("National Museum", "King Saud Road", "Al Murabba", "Riyadh", 24.6477, 46.7106));
        places.add(new Place("Tahlia Street Cafe", "Prince Mohammed bin Abdulaziz Road", "Al Olaya", "Riyadh", 24.6994, 46.6847));
        places.add(new Place("King Khalid International Airport", "Airport Road", "KKIA", "Riyadh", 24.9576, 46.6988));
        places.add(new Place("Red Sea Mall", "King Abdulaziz Road", "Al Zahra", "Jeddah", 21.6277, 39.1108));
        places.add(new Place("Jeddah Corniche", "Corniche Road", "Al Shati", "Jeddah", 21.5433, 39.1728));
    }

    synchronized JsonElement route(PassengerBackendStub.Req r) {
        if (r.is("GET", "location")) {
            double[] p = Geo.decode(r.param("geohash"));
            if (p == null) {
                throw new PassengerBackendStub.HttpError(400, "INVALID_GEOHASH", "A geohash is required");
            }
            Place near = nearest(p[0], p[1]);
            if (near == null) {
                throw new PassengerBackendStub.HttpError(404, "NO_ADDRESS", "No address at this point");
            }
            // The point itself, on the nearest known street.
            return address(near, near.street, p[0], p[1]);
        }
        if (r.is("GET", "autocomplete", "v2")) {
            JsonArray list = new JsonArray();
            for (Place pl : search(r.param("query"), num(r.param("latitude")), num(r.param("longitude")))) {
                list.add(address(pl, pl.name, pl.lat, pl.lng));
            }
            return list;
        }
        if (r.segments.size() >= 2 && r.seg(0).equals("customer") && r.seg(1).equals("favorites")) {
            BackendState.Customer c = state.signedIn(r);
            if (c == null) {
                throw new PassengerBackendStub.HttpError(401, "UNAUTHORIZED", "Sign in first");
            }
            List<JsonObject> saved = favorites.computeIfAbsent(c.id, k -> new ArrayList<>());
            if (r.is("POST", "customer", "favorites")) {
                saved.add(favorite(r));
            } else if (r.is("DELETE", "customer", "favorites", "*")) {
                saved.removeIf(f -> f.get("favoriteId").getAsString().equals(r.seg(2)));
            } else if (!r.is("GET", "customer", "favorites")) {
                return null;
            }
            JsonArray list = new JsonArray();
            saved.forEach(list::add);
            return list;
        }
        if (r.is("GET", "geocoding")) {
            List<Place> found = search(r.param("query"), 0, 0);
            if (found.isEmpty()) {
                throw new PassengerBackendStub.HttpError(404, "NO_ADDRESS", "Nothing matches " + r.param("query"));
            }
            return address(found.get(0), found.get(0).name, found.get(0).lat, found.get(0).lng);
        }
        return null;
    }

    /** The labels of the places saved by the customer with this phone number (as the user types it). */
    public List<String> savedPlaceLabels(String phone) {
        List<String> labels = new ArrayList<>();
        synchronized (state) {
            for (BackendState.Customer c : state.customers.values()) {
                if (c.phone.endsWith(phone.substring(1))) {
                    favorites.getOrDefault(c.id, List.of()).forEach(f -> labels.add(f.get("reference").getAsString()));
                }
            }
        }
        return labels;
    }

    /** Saves a place for the customer with this phone number, as another of the customer's devices would. */
    public synchronized void savePlace(String phone, String label, double lat, double lng) {
        synchronized (state) {
            for (BackendState.Customer c : state.customers.values()) {
                if (c.phone.endsWith(phone.substring(1))) {
                    Place near = nearest(lat, lng);
                    JsonObject o = address(near, near.name, lat, lng);
                    o.addProperty("favoriteId", nextFavoriteId++);
                    o.addProperty("reference", label);
                    favorites.computeIfAbsent(c.id, k -> new ArrayList<>()).add(o);
                }
            }
        }
    }

    /** A saved place from the form the app posts (address[location[lat]], address[reference], ...). */
    private JsonObject favorite(PassengerBackendStub.Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("favoriteId", nextFavoriteId++);
        o.addProperty("latitude", num(r.param("address[location[lat]]")));
        o.addProperty("longitude", num(r.param("address[location[lng]]")));
        o.addProperty("geohash", r.param("geohash"));
        o.addProperty("type", r.param("type"));
        o.addProperty("name", r.param("name"));
        o.addProperty("reference", r.param("address[reference]"));
        o.addProperty("street", r.param("address[street]"));
        o.addProperty("number", r.param("address[number]"));
        o.addProperty("neighborhood", r.param("address[neighborhood]"));
        o.addProperty("city", r.param("address[city]"));
        o.addProperty("state", r.param("address[state]"));
        o.addProperty("country", r.param("address[country]"));
        o.addProperty("formattedAddressLine1", r.param("name"));
        return o;
    }

    /** The known street nearest to a point, within 15 km. */
    private Place nearest(double lat, double lng) {
        Place best = null;
        double bestKm = 15.0;
        for (Place pl : places) {
            double km = Geo.distanceKm(lat, lng, pl.lat, pl.lng);
            if (km < bestKm) {
                best = pl;
                bestKm = km;
            }
        }
        return best;
    }

    private List<Place> search(String query, double lat, double lng) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<Place> found = new ArrayList<>();
        for (Place pl : places) {
            if (!q.isEmpty() && (pl.name.toLowerCase(Locale.ROOT).contains(q) || pl.street.toLowerCase(Locale.ROOT).contains(q))) {
                found.add(pl);
            }
        }
        if (lat != 0 || lng != 0) {
            found.sort(Comparator.comparingDouble(pl -> Geo.distanceKm(lat, lng, pl.lat, pl.lng)));
        }
        return found;
    }

    private JsonObject address(Place pl, String line1, double lat, double lng) {
        BackendState.Area area = state.areaAt(lat, lng);
        JsonObject o = new JsonObject();
        o.addProperty("latitude", lat);
        o.addProperty("longitude", lng);
        o.addProperty("provider", "stand-in");
        o.addProperty("type", "location");
        o.addProperty("formattedAddressLine1", line1);
        o.addProperty("formattedAddressLine2", pl.district + ", " + pl.city);
        o.addProperty("line_one", line1);
        o.addProperty("line_two", pl.district + ", " + pl.city);
        o.addProperty("name", line1);
        o.addProperty("street", pl.street);
        o.addProperty("neighborhood", pl.district);
        o.addProperty("city", pl.city);
        o.addProperty("state", pl.city);
        o.addProperty("country", "Saudi Arabia");
        o.addProperty("countryCode", area != null ? area.countryCode : "SA");
        return o;
    }

    private static double num(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
