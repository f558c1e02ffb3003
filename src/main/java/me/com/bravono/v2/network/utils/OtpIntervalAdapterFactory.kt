/*
 * Accepts otp_time_interval in ZalneviaConnectSendOTPResponse JSON as either a number or a numeric
 * string. It rewrites the parsed tree before the normal delegate adapter turns it into the object,
 * and every other type falls through to other factories.
 */
package me.com.bravono.v2.network.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException
import me.com.bravono.infrastructure.network.response.customer.ZalneviaConnectSendOTPResponse

class OtpIntervalAdapterFactory : TypeAdapterFactory {

    companion object {
        @JvmStatic
        val factory: TypeAdapterFactory = OtpIntervalAdapterFactory()
    }

    override fun <T : Any> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Only ZalneviaConnectSendOTPResponse is handled here. Returning null lets Gson pick the next
        // factory for every other type.
        if (ZalneviaConnectSendOTPResponse::class.java != type.rawType) return null

        // The delegate skips this factory, so deserializing the rewritten tree does not loop back
        // here.
        val delegateAdapter = gson.getDelegateAdapter(this, type)
        val elementAdapter: TypeAdapter<JsonElement> = gson.getAdapter(JsonElement::class.java)

        return object : TypeAdapter<T>() {

            @Throws(IOException::class)
            override fun write(out: JsonWriter, value: T?) {
                // Writing is not adjusted, so the interval is serialized in whatever form the
                // delegate uses.
                delegateAdapter.write(out, value)
            }

            @Throws(IOException::class)
            override fun read(reader: JsonReader): T? {
                val readElement = elementAdapter.read(reader)
                if (readElement.isJsonObject) {
                    val obj = readElement.asJsonObject
                    val otpIntervalElement = obj["otp_time_interval"]
                    // A missing key, a JSON null, an object or an array leaves the tree unchanged.
                    if (otpIntervalElement != null && otpIntervalElement.isJsonPrimitive) {
                        val value = otpIntervalElement.asJsonPrimitive
                        // Coerce a string otp_time_interval to an int, -1 when it can't be parsed
                        if (value.isString) {
                            // For example "45" is stored as 45, while "4.5" or "abc" is stored as
                            // -1; a number or boolean primitive skips this branch.
                            val intValue = value.asString.toIntOrNull() ?: -1
                            obj.addProperty(
                                "otp_time_interval",
                                intValue
                            )
                        }
                    }
                }
                return delegateAdapter.fromJsonTree(readElement)
            }
        }
    }
}
