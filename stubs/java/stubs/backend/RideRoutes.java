/*
 * Part of the passenger backend stand-in (PassengerBackendStub): the ride part's text
 * translation, which the chat with the driver asks for ("view translation"). The real backend
 * hands the text to a machine-translation engine that can't be had here.
 *   GET translate/text?text=&target_locale=&source_locale=   the text in the target language
 * The stand-in translates from a phrase book that the back office (a test) fills with addPhrase;
 * a text it holds no phrase for comes back unchanged, in its own language.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class RideRoutes {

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
        return null;
    }
}
