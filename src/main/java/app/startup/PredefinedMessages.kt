/*
 * Loads the stored list of predefined messages. It reads a JSON string from PreferenceStore under
 * a fixed key and parses it with Gson. Any failure falls back to an empty list.
 */
package app.startup

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.models.Message

class PredefinedMessages {

    fun loadPredefinedMessages(): ArrayList<Message> {
        // A missing value becomes an empty string, so Gson always gets a non-null input.
        val json = PreferenceStore
            .getValueOrDefault(PREDEFINED_MESSAGING, "") ?: ""
        // Any exception from malformed JSON is caught, and both that case and a null parse result
        // give a new empty ArrayList.
        return runCatching {
            Gson().fromJson<ArrayList<Message>>(json, PredefinedMessagesTypeToken().type)
        }.getOrNull() ?: ArrayList()
    }

    /**
     * The subclass keeps the generic type ArrayList<Message> at runtime so Gson can build Message
     * elements.
     */
    private class PredefinedMessagesTypeToken : TypeToken<ArrayList<Message>>()

    private companion object {
        const val PREDEFINED_MESSAGING = "predefinedMessaging"
    }
}
