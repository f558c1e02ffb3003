/*
 * Turns the "messaging" array of a JSON document into Message objects in reverse order, and
 * filters a Message list down to type p2d. Parse errors go to CrashReporter with the raw content
 * attached. A malformed document yields an empty list, while a malformed entry is skipped and the
 * others are kept.
 */
package me.com.bravono.models

import me.com.bravono.infrastructure.service.utils.core.CrashReporter
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun parseMessages(content: String?): List<Message> {
    // Null or blank input returns an empty list without reporting anything.
    if (content == null) return arrayListOf()
    val messages: MutableList<Message> = ArrayList()
    if (StringUtils.isBlank(content)) return messages

    val messagesJsonArray: JSONArray
    try {
        // If the "messaging" key is absent or is not an array, the empty list is returned.
        messagesJsonArray = JSONObject(content).optJSONArray("messaging") ?: return messages
    } catch (ex: JSONException) {
        CrashReporter
            .createExceptionReport(ex)
            .setMessage("Couldn't parse messages")
            .setKey("content", content)
            .send()
        return messages
    }

    // Iterates from the last element to the first
    for (i in messagesJsonArray.length() - 1 downTo 0) {
        // Each entry has its own try, so one bad entry costs only itself. For example, if the
        // middle of three entries lacks "type", the result is [third, first].
        try {
            val messageJson = messagesJsonArray.getJSONObject(i)
            val message = Message()
            message.id = messageJson.getString("id")
            message.text = messageJson.getString("text")
            message.type = messageJson.getString("type")

            messages.add(message)
        } catch (ex: JSONException) {
            CrashReporter
                .createExceptionReport(ex)
                .setMessage("Couldn't parse one of the messages")
                .setKey("content", content)
                .send()
        }
    }
    return messages
}

fun ArrayList<Message>.filterP2dMessages(): List<Message> {
    val filteredMessages: MutableList<Message> = ArrayList()
    for (message in this)
        // The comparison ignores case, so "P2D" also matches.
        if (message.type.equals("p2d", ignoreCase = true))
            filteredMessages.add(message)
    return filteredMessages
}
