/*
 * Provides one lazily built Gson, configured with custom double and Date deserializers and two
 * adapter factories, and routes fromJson, fromJsonType and toJson through it. The first getGson
 * call builds and caches the instance. It then installs that instance as JsonPath's default JSON
 * and mapping provider through GsonConfig, which enables no options.
 */
package me.com.bravono.v2.network.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.jayway.jsonpath.Configuration
import com.jayway.jsonpath.Option
import com.jayway.jsonpath.spi.json.GsonJsonProvider
import com.jayway.jsonpath.spi.json.JsonProvider
import com.jayway.jsonpath.spi.mapper.GsonMappingProvider
import com.jayway.jsonpath.spi.mapper.MappingProvider
import me.com.bravono.infrastructure.service.utils.core.CallbackTypeAdapterFactory
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.EnumSet
import java.util.Locale

object GsonUtils {
    /**
     * Cached instance shared by every helper here; it stays null until the first getGson call
     * builds it.
     */
    private var gson: Gson? = null

    /**
     * DateDeserializer tries these patterns in array order, and the first that parses wins.
     */
    private val dateFormats = arrayOf("yyyy-MM-dd HH:mm:ss")


    @JvmStatic
    fun <T> fromJson(json: String?, classOfT: Class<T>?): T? {
        val gson = getGson()
        return if (gson != null) gson.fromJson(
            json,
            classOfT
        ) else null
    }

    @JvmStatic
    fun <T> fromJsonType(json: String?, typeOfT: Type?): T? {
        val gson = getGson()
        return if (gson != null) gson.fromJson<T>(json, typeOfT) else null
    }

    @JvmStatic
    fun toJson(obj: Any?): String? {
        val gson = getGson()
        return if (gson != null) gson.toJson(obj) else null
    }

    /**
     * Builds the Gson once and returns the cached instance afterwards; JsonPath keeps its own
     * defaults until some call here first reaches this method.
     */
    fun getGson(): Gson? {
        if (gson == null) {
            // The double adapter is registered for the primitive type only, so boxed Double fields
            // keep Gson's default handling.
            gson = GsonBuilder()
                .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDeserializer())
                .registerTypeAdapter(Date::class.java, DateDeserializer())
                .registerTypeAdapterFactory(JsonPathFieldAdapterFactory.factory)
                .registerTypeAdapterFactory(CallbackTypeAdapterFactory())
                .create()
            // Sets this Gson instance as the default JSON and mapping provider
            Configuration.setDefaults(GsonConfig(GsonJsonProvider(gson), GsonMappingProvider(gson)))
        }
        return gson
    }

    /**
     * Reads a JSON value as a double and treats a blank string as absent: "" or "  " gives null,
     * while "3.5" or 3.5 gives 3.5.
     */
    class DoubleDeserializer : JsonDeserializer<Double?> {
        @Throws(JsonParseException::class)
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Double? {
            var result: Double? = null
            if (StringUtils.isNotBlank(
                    json.asString
                )
            ) {
                try {
                    result = json.asDouble
                } catch (nfe: NumberFormatException) {
                    nfe.printStackTrace()
                    result = json.asString.toDouble()
                }
            }
            return result
        }
    }

    /**
     * Each attempt uses a fresh SimpleDateFormat in Locale.US, so no formatter state is shared
     * between calls.
     */
    class DateDeserializer : JsonDeserializer<Date?> {
        @Throws(JsonParseException::class)
        override fun deserialize(
            jsonElement: JsonElement,
            typeOF: Type,
            context: JsonDeserializationContext
        ): Date? {
            // Tries each supported format in turn
            for (dateFormat in dateFormats) {
                try {
                    return SimpleDateFormat(dateFormat, Locale.US).parse(jsonElement.asString)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            // Reached only after every pattern has failed; the message quotes the input and lists
            // the patterns.
            throw JsonParseException(
                "Unparseable date: \"" + jsonElement.asString + "\". Supported formats: " + Arrays.toString(
                    dateFormats
                )
            )
        }
    }

    /**
     * Handed to JsonPath's Configuration.setDefaults; the empty option set leaves every JsonPath
     * Option flag off.
     */
    private class GsonConfig(
        private val jsonProvider: JsonProvider,
        private val mappingProvider: MappingProvider
    ) : Configuration.Defaults {
        override fun options(): MutableSet<Option> {
            return EnumSet.noneOf(Option::class.java)
        }

        override fun mappingProvider(): MappingProvider {
            return mappingProvider
        }

        override fun jsonProvider(): JsonProvider {
            return jsonProvider
        }
    }
}
