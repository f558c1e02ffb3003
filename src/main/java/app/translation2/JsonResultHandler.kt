/*
 * Base for message subscribers: subclasses supply onStart and onMessage, while parse turns a
 * payload into an instance of resultTypeClass using one Gson per handler.
 */
package app.translation2

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import stomp.ChatErrorMessages

abstract class JsonResultHandler(val resultTypeClass: Class<*>) {

    private val gson: Gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()

    abstract fun onStart()

    abstract fun onMessage(destination: String?, message: String?)

    fun parse(payload: String): Any? {
        return try {
            gson.fromJson<Any?>(payload, resultTypeClass as Type)
        } catch (e: Exception) {
            throw JsonParseException(ChatErrorMessages.parseErrorMessage() + resultTypeClass.name)
        }
    }
}
