/*
 * Part of the passenger backend stand-in (PassengerBackendStub): the app's published version file,
 * which the splash's version check reads at a fixed address that the code names with no setting
 * (https://s3.amazonaws.com/example-assets/live/android/passenger), reaching the stand-in through
 * serveFixedHosts() (HostTunnel).
 *   GET /example-assets/live/android/passenger   the published version text as a JSON string
 * The back office publishes a version with publish(text); before that the file is 404.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public final class AppVersionRoutes {

    private String published;

    /** Publishes (or replaces) the version text of the file, as the release process uploads it. */
    public synchronized void publish(String version) {
        published = version;
    }

    synchronized JsonElement route(PassengerBackendStub.Req r) {
        if (!r.is("GET", "example-assets", "live", "android", "passenger")) {
            return null;
        }
        if (published == null) {
            throw new PassengerBackendStub.HttpError(404, "404", "No version published");
        }
        return new JsonPrimitive(published);
    }
}
