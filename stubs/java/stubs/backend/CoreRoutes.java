/*
 * Part of the passenger backend stand-in (PassengerBackendStub): the translation files the app
 * downloads (TranslationManagerImpl), which the real service hosts behind the remote-config URL
 * template "translations_file_url" ({v} the version, {locale} the language file).
 *   GET /translations/{v}/{locale}.json   the texts of that version and language, key -> text
 * The back office publishes a version of a language's file with publishTranslations; a version or
 * language that was never published answers 404.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class CoreRoutes {

    /** version -> language -> texts */
    private final Map<String, Map<String, JsonObject>> translations = new HashMap<>();

    /** Publishes (or replaces) the file of one version and language. */
    public synchronized void publishTranslations(String version, String language, Map<String, String> texts) {
        JsonObject file = new JsonObject();
        for (Map.Entry<String, String> e : texts.entrySet()) {
            file.addProperty(e.getKey(), e.getValue());
        }
        translations.computeIfAbsent(version, v -> new HashMap<>()).put(language, file);
    }

    synchronized JsonElement route(PassengerBackendStub.Req r) {
        if (r.is("GET", "translations", "*", "*")) {
            String fileName = r.segments.get(2);
            String language = fileName.endsWith(".json") ? fileName.substring(0, fileName.length() - 5) : fileName;
            Map<String, JsonObject> version = translations.get(r.segments.get(1));
            JsonObject file = version == null ? null : version.get(language);
            if (file == null) {
                throw new PassengerBackendStub.HttpError(404, "404", "No translations " + r.segments.get(1) + "/" + language);
            }
            return file.deepCopy();
        }
        return null;
    }
}
