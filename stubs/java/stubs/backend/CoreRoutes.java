/*
 * Part of the passenger backend stand-in (PassengerBackendStub): the translation files the app
 * downloads (TranslationManagerImpl), which the real service hosts behind the remote-config URL
 * template "translations_file_url" ({v} the version, {locale} the language file).
 *   GET /translations/{v}/{locale}.json   the texts of that version and language, key -> text
 * The back office publishes a version of a language's file with publishTranslations; a version or
 * language that was never published answers 404. From the start it has published translations.json
 * (beside this class; version -> language -> texts): version 1, the one the app asks for while the
 * remote config names none, in English and Arabic, with the texts of the keys that the stand-in's
 * answers send for display (cancel and rating reasons, the plan, the services, profile options).
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class CoreRoutes {

    /** version -> language -> texts */
    private final Map<String, Map<String, JsonObject>> translations = new HashMap<>();

    public CoreRoutes() {
        try (Reader in = new InputStreamReader(CoreRoutes.class.getResourceAsStream("translations.json"), StandardCharsets.UTF_8)) {
            JsonParser.parseReader(in).getAsJsonObject().entrySet().forEach(v -> v.getValue().getAsJsonObject().entrySet()
                    .forEach(l -> translations.computeIfAbsent(v.getKey(), k -> new HashMap<>()).put(l.getKey(), l.getValue().getAsJsonObject())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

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
