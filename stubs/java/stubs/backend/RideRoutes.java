/*
 * Part of the passenger backend stand-in (PassengerBackendStub): the ride part's text
 * translation, which the chat with the driver asks for ("view translation"). The real backend
 * hands the text to a machine-translation engine that can't be had here.
 *   GET translate/text?text=&target_locale=&source_locale=   the text in the target language
 * The stand-in translates from a phrase book that the back office (a test) fills with addPhrase;
 * a text it holds no phrase for comes back unchanged, in its own language.
 * Also, at the fixed hosts that HostTunnel routes here:
 *   GET api/v1/rides/{ride_id}/share   (ride.api.example) a link to follow the signed-in
 *       passenger's ride, one per ride, with its passenger and driver
 *   POST fb-service/api/v1/ratings     (feedback.api.example, with the area's key as
 *       Authorization) a passenger's (actor_id) ratings of a finished ride of theirs and of its
 *       driver (1 to 5 stars), kept per ride (ratingsOf)
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class RideRoutes {

    private final BackendState state;
    /** ride id -> the code of its share link */
    private final Map<String, String> shareCodes = new HashMap<>();
    /** ride id -> the ratings received for it */
    private final Map<String, List<JsonObject>> ratings = new HashMap<>();

    RideRoutes(BackendState state) {
        this.state = state;
    }

    /** The ratings received for a ride (of the ride and of its driver), as the app sent them. */
    public synchronized List<JsonObject> ratingsOf(String rideId) {
        return new ArrayList<>(ratings.getOrDefault(rideId, List.of()));
    }

    /** target locale + "\n" + text -> the text in that locale */
    private final Map<String, String> phrases = new HashMap<>();

    public synchronized void addPhrase(String text, String targetLocale, String translation) {
        phrases.put(targetLocale + "\n" + text, translation);
    }

    synchronized JsonElement route(PassengerBackendStub.Req r) {
        if (r.is("GET", "translate", "text")) {
            String text = r.param("text");
            String target = r.param("target_locale");
            String translated = phrases.get(target + "\n" + text);
            JsonObject o = new JsonObject();
            o.addProperty("locale_original", r.param("source_locale"));
            o.addProperty("locale_translated", translated == null ? r.param("source_locale") : target);
            o.addProperty("original_text", text);
            o.addProperty("translated_text", translated == null ? text : translated);
            return o;
        }
        if (r.is("GET", "api", "v1", "rides", "*", "share")) {
            BackendState.Ride ride = ownRide(r, r.seg(3));
            if (!ride.isActive() || ride.driver == null) {
                throw new PassengerBackendStub.HttpError(409, "409", "Only a ride with a driver on it can be shared");
            }
            String code = shareCodes.computeIfAbsent(ride.id, k -> UUID.randomUUID().toString().substring(0, 8));
            JsonObject o = new JsonObject();
            o.addProperty("shareable_link", "https://ride.api.example/track/" + code);
            o.addProperty("passenger_id", ride.customerId);
            o.addProperty("driver_id", ride.driver.id);
            return o;
        }
        if (r.is("POST", "fb-service", "api", "v1", "ratings")) {
            JsonArray list = r.json == null || !r.json.has("ratings") ? new JsonArray() : r.json.getAsJsonArray("ratings");
            // The feedback service is called with the area's key; the rating names its customer (actor_id).
            if (!PassengerBackendStub.MERCHANT_KEY.equals(r.header("Authorization"))) {
                throw new PassengerBackendStub.HttpError(401, "401", "Unknown key");
            }
            for (JsonElement e : list) {
                JsonObject rating = e.getAsJsonObject();
                BackendState.Ride ride = state.rides.get(rating.get("context_id").getAsString());
                int stars = rating.get("rating").getAsInt();
                if (ride == null || !ride.customerId.equals(rating.get("actor_id").getAsString())) {
                    throw new PassengerBackendStub.HttpError(404, "404", "No such ride");
                }
                if (!BackendState.FINISHED.equals(ride.status) || stars < 1 || stars > 5) {
                    throw new PassengerBackendStub.HttpError(400, "400", "A finished ride takes 1 to 5 stars");
                }
            }
            for (JsonElement e : list) {
                ratings.computeIfAbsent(e.getAsJsonObject().get("context_id").getAsString(), k -> new ArrayList<>())
                        .add(e.getAsJsonObject().deepCopy());
            }
            JsonObject o = new JsonObject();
            o.addProperty("received", list.size());
            return o;
        }
        return null;
    }

    /** The signed-in customer's ride of that id. */
    private BackendState.Ride ownRide(PassengerBackendStub.Req r, String rideId) {
        BackendState.Customer c = state.signedIn(r);
        BackendState.Ride ride = state.rides.get(rideId);
        if (ride == null || !c.id.equals(ride.customerId)) {
            throw new PassengerBackendStub.HttpError(404, "404", "No such ride");
        }
        return ride;
    }
}
