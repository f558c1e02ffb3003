/*
 * Holds one lazily built Gson with blank-tolerant double parsing, fixed-pattern date parsing and
 * the after-read hook, which the JSON helpers use first, falling back to a default Gson when it
 * yields null.
 */
package me.com.bravono.infrastructure.service.utils.core

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object GsonUtils {


    private var gson: Gson? = null

    /**
     * DateDeserializer tries these patterns in order; add entries here to accept more date
     * layouts.
     */
    private val dateFormats = arrayOf("yyyy-MM-dd HH:mm:ss")

    @JvmStatic
    fun <T> fromJsonClass(json: String?, clazz: Class<T>?): T? {

        // A null result, as for null JSON text, retries with a plain Gson that has none of the
        // custom adapters.
        var obj: T? = getGson()?.fromJson(json, clazz)
        obj?.let { return it }
        return Gson().fromJson(json, clazz)

    }

    @JvmStatic
    fun <T> fromJsonType(json: String?, type: Type?): T? {
        var obj: T? = getGson()?.fromJson(json, type)
        obj?.let { return it }
        return Gson().fromJson(json, type)

    }

    @JvmStatic
    fun toJson(obj: Any?): String {
        getGson()?.toJson(obj)?.let { return it }

        return Gson().toJson(obj)

    }

    fun getGson(): Gson? {
        if (gson == null)
            // Built on the first call and reused afterwards; the adapters cover primitive double
            // and java.util.Date, and the callback factory covers all types.
            gson = GsonBuilder()
                    .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDeserializer())
                    .registerTypeAdapter(Date::class.java, DateDeserializer())
                    .registerTypeAdapterFactory(CallbackTypeAdapterFactory())
                    .create()

        return gson
    }

    class DoubleDeserializer : JsonDeserializer<Double> {

        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Double? {
            if (StringUtils.isNotBlank(json.asString)) {
                try {
                    return json.asDouble
                } catch (nfe: NumberFormatException) {
                    nfe.printStackTrace()
                    return json.asString.toDouble()
                }

            }
            return null
        }
    }

    class DateDeserializer : JsonDeserializer<Date> {

        override fun deserialize(jsonElement: JsonElement, typeOF: Type, context: JsonDeserializationContext): Date? {
            // The first pattern that parses wins, read with Locale.US.
            for (format in dateFormats) {
                try {
                    return SimpleDateFormat(format, Locale.US).parse(jsonElement.asString)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }
            throw JsonParseException("Unparseable date: \"${jsonElement.asString}\". Supported formats: ${dateFormats.contentToString()}")
        }
    }
}
