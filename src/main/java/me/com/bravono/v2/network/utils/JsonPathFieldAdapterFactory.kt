/*
 * Lets Gson fill chosen fields from JsonPath expressions evaluated against the whole JSON object
 * being parsed. create scans the raw type's declared fields for JsonPathField and returns the
 * normal delegate adapter when none carry it. Otherwise JsonPathTypeAdapter lets the delegate
 * build the instance from the tree first. It then overwrites each annotated field with the value
 * at its primary path or, failing that, at the first alternate path that exists. Writing is left
 * to the delegate, so paths play no part in output.
 */
package me.com.bravono.v2.network.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.jayway.jsonpath.JsonPath
import com.jayway.jsonpath.PathNotFoundException
import java.lang.reflect.Field

/**
 * Only one instance is exposed, through the companion, since the constructor is private.
 */
class JsonPathFieldAdapterFactory private constructor() : TypeAdapterFactory {

    companion object {
        @JvmStatic
        val factory: TypeAdapterFactory = JsonPathFieldAdapterFactory()
    }

    /**
     * Encapsulates TypeAdapter dependencies.
     */
    class JsonPathTypeAdapter<T>(
        private val gson: Gson,
        private val delegateAdapter: TypeAdapter<T>,
        private val jsonElementTypeAdapter: TypeAdapter<JsonElement>,
        private val fieldInfos: Collection<FieldInfo>
    ) : TypeAdapter<T>() {

        @Throws(java.io.IOException::class)
        override fun write(out: JsonWriter, value: T) {
            delegateAdapter.write(out, value)
        }

        @Throws(java.io.IOException::class)
        override fun read(`in`: JsonReader): T {
            // A JSON null is handed to the delegate; any other input must be a JSON object,
            // because asJsonObject throws IllegalStateException otherwise.
            val element = jsonElementTypeAdapter.read(`in`)
            if (element.isJsonNull) {
                return delegateAdapter.fromJsonTree(element)
            }
            val jsonObject = element.asJsonObject

            // The delegate fills every field it normally would, so an annotated field keeps the
            // delegate's value unless one of its paths is found below.
            val instance = delegateAdapter.fromJsonTree(jsonObject)

            fieldInfos.forEach {
                setFieldFromPaths(it, jsonObject, instance)
            }

            return instance
        }

        @Throws(java.io.IOException::class)
        private fun setFieldFromPaths(
            fieldInfo: FieldInfo,
            element: JsonElement,
            instance: T
        ) {
            // Index -1 selects the primary path and 0 upward the alternates in declared order.
            // With two alternates the loop tries path, alternate 0 and alternate 1, then returns
            // with the field untouched.
            var pathIndex = -1
            while (pathIndex < fieldInfo.alternatePaths.size) {
                val jp = if ((pathIndex < 0)) fieldInfo.path else fieldInfo.alternatePaths[pathIndex]
                try {
                    val readElement: JsonElement = jp.read(element)
                    // The matched JSON is converted by the full Gson instance to the field's
                    // declared raw type, so registered adapters apply.
                    val professionObj = gson.fromJson(readElement, fieldInfo.field.type)
                    fieldInfo.field.set(instance, professionObj)
                    return  // we've successfully set the field

                } catch (e: PathNotFoundException) {  // path not present, try the next one
                } catch (e: IllegalAccessException) {
                    // Reflection access failures surface as IOException, the exception
                    // TypeAdapter.read declares.
                    throw java.io.IOException(e)
                }
                pathIndex++
            }
        }
    }

    /**
     * Encapsulates a field's values.
     */
    class FieldInfo private constructor(
        val field: Field,
        val path: JsonPath,
        val alternatePaths: Array<JsonPath>
    ) {
        companion object {
            /**
             * Collects all annotated fields and their values from this class.
             * Note: this will not handle super classes.
             * @param clazz the class in which to look for annotated fields.
             * @return collection of FieldInfos
             */
            fun collectAnnotatedFields(clazz: Class<*>): Collection<FieldInfo> {
                var fieldInfos: MutableList<FieldInfo> = ArrayList()
                val declaredFields = clazz.declaredFields
                for (f in declaredFields) {
                    val annotation = f.getAnnotation(JsonPathField::class.java) ?: continue // skip rest of loop iteration
                    if (fieldInfos.isEmpty()) {
                        fieldInfos = ArrayList()
                    }
                    // Access is opened once here, so setFieldFromPaths can assign private fields
                    // without further setup.
                    f.isAccessible = true // overwrite private, public, etc.
                    val value = annotation.value
                    val alts = annotation.alternate
                    val alternatePaths = arrayOfNulls<JsonPath>(alts.size)
                    for (pos in alts.indices) {
                        // Paths are compiled up front, so an invalid expression fails while the
                        // adapter is created rather than while reading.
                        alternatePaths[pos] = JsonPath.compile(alts[pos])
                    }
                    val fieldInfo = FieldInfo(f, JsonPath.compile(value), alternatePaths as Array<JsonPath>)
                    fieldInfos.add(fieldInfo)
                }
                return fieldInfos
            }
        }
    }

    override fun <T : Any> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T> {
        // getDelegateAdapter skips this factory, so the fallback adapter does not recurse back
        // into it.
        var adapter: TypeAdapter<T> = gson.getDelegateAdapter(this, typeToken)
        // Annotations are rescanned each time Gson asks this factory for an adapter; Gson caches
        // adapters per type.
        val fieldInfos = FieldInfo.collectAnnotatedFields(typeToken.rawType)
        if (fieldInfos.isEmpty()) {
            return adapter
        }
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        adapter = JsonPathTypeAdapter(gson, adapter, elementAdapter, fieldInfos)
        return adapter
    }
}
