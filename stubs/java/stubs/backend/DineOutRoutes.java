/*
 * Part of the passenger backend stand-in (PassengerBackendStub): dine-out's restaurants.
 *   POST api/nearby/restaurants   json NearByRestaurantDTO (latitude, longitude, radius, keyword, area,
 *       sort_by, page_number, page_size), a signed-in customer's Bearer token: the area's restaurants
 *       within the radius (metres; none: any distance) whose name or keywords contain the keyword,
 *       sorted by distance (default), RATING or DISCOUNT, answered page by page.
 * Tests add restaurants with addRestaurant(...).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class DineOutRoutes {

    private static final class Restaurant {
        String id;
        String area;
        String name;
        String keywords;
        double lat;
        double lng;
        float rating;
        int ratings;
        float discount;
        String menuUrl;
    }

    private final BackendState state;
    private final List<Restaurant> restaurants = new ArrayList<>();

    DineOutRoutes(BackendState state) {
        this.state = state;
    }

    /** A restaurant of the area; keywords comma-separated (e.g. "restaurant,sushi"); menuUrl may be null. */
    public synchronized void addRestaurant(String area, String name, String keywords, double lat, double lng,
            float rating, int ratings, float discount, String menuUrl) {
        Restaurant r = new Restaurant();
        r.id = "place-" + (restaurants.size() + 1);
        r.area = area;
        r.name = name;
        r.keywords = keywords;
        r.lat = lat;
        r.lng = lng;
        r.rating = rating;
        r.ratings = ratings;
        r.discount = discount;
        r.menuUrl = menuUrl;
        restaurants.add(r);
    }

    synchronized JsonElement route(PassengerBackendStub.Req r) {
        if (!r.is("POST", "api", "nearby", "restaurants")) {
            return null;
        }
        state.signedIn(r);
        double lat = Double.parseDouble(r.param("latitude"));
        double lng = Double.parseDouble(r.param("longitude"));
        String radius = r.param("radius");
        String keyword = r.param("keyword") == null ? "" : r.param("keyword").toLowerCase(Locale.ROOT);
        String sort = r.param("sort_by") == null ? "" : r.param("sort_by");
        int page = r.param("page_number") == null ? 0 : Integer.parseInt(r.param("page_number"));
        int size = r.param("page_size") == null ? 20 : Integer.parseInt(r.param("page_size"));

        List<Restaurant> found = new ArrayList<>();
        for (Restaurant x : restaurants) {
            boolean inArea = r.param("area") == null || r.param("area").equals(x.area);
            boolean near = radius == null || Geo.distanceKm(lat, lng, x.lat, x.lng) * 1000 <= Double.parseDouble(radius);
            boolean matches = (x.name + "," + x.keywords).toLowerCase(Locale.ROOT).contains(keyword);
            if (inArea && near && matches) {
                found.add(x);
            }
        }
        Comparator<Restaurant> order = Comparator.comparingDouble(x -> Geo.distanceKm(lat, lng, x.lat, x.lng));
        if (sort.equals("RATING")) {
            order = Comparator.comparingDouble((Restaurant x) -> x.rating).reversed();
        } else if (sort.equals("DISCOUNT")) {
            order = Comparator.comparingDouble((Restaurant x) -> x.discount).reversed();
        }
        found.sort(order);

        JsonArray results = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
            Restaurant x = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("place_id", x.id);
            o.addProperty("name", x.name);
            o.addProperty("keyword", x.keywords);
            o.addProperty("position", x.lat + "," + x.lng);
            o.addProperty("rating", x.rating);
            o.addProperty("user_ratings_total", x.ratings);
            o.addProperty("business_status", "OPERATIONAL");
            if (x.menuUrl != null) {
                o.addProperty("qlub_menu_url", x.menuUrl);
                o.addProperty("qlub_active", true);
            }
            results.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("page_number", page);
        out.addProperty("page_size", size);
        out.add("results", results);
        out.addProperty("status", "OK");
        return out;
    }
}
