/*
 * Wraps a Gson adapter so that writing passes straight through and each read value implementing
 * AfterReadCallback gets onAfterRead called before it is returned.
 */
package me.com.bravono.infrastructure.service.utils.core

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class CallbackTypeAdapter<T>(private val adapter: TypeAdapter<T>) : TypeAdapter<T>() {


    override fun write(out: JsonWriter, value: T) {
        adapter.write(out, value)
    }

    @Throws(IOException::class)
    override fun read(`in`: JsonReader): T {
        val obj = adapter.read(`in`)
        // Null results and other types skip the hook.
        if (obj is CallbackTypeAdapterFactory.AfterReadCallback) {
            obj.onAfterRead()
        }
        return obj
    }
}
