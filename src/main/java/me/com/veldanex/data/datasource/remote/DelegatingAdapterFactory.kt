package me.com.veldanex.data.datasource.remote

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * DelegatingAdapterFactory:
 *
 * A custom Gson TypeAdapterFactory that uses a DelegatingTypeAdapter.
 * Acts as an intermediary between Gson and the actual TypeAdapter, providing a hook point
 * for custom read/write logic without modifying the underlying adapter.
 */
class DelegatingAdapterFactory : TypeAdapterFactory {

    override fun <T: Any?> create(gson: Gson, type: TypeToken<T>?): TypeAdapter<T>? {
        // getDelegateAdapter skips this factory. Calling gson.getAdapter here would return this
        // factory's adapter again and recurse.
        val delegateAdapter: TypeAdapter<T> = gson.getDelegateAdapter(this, type)
        // create never returns null, so every type Gson serializes passes through this wrapper.
        return DelegatingTypeAdapter(delegateAdapter)
    }

    /**
     * Read and write forward unchanged, so output matches the delegate adapter exactly.
     */
    class DelegatingTypeAdapter<T>(private val delegateAdapter: TypeAdapter<T>) : TypeAdapter<T>() {

        @Throws(IOException::class)
        override fun write(out: JsonWriter?, value: T) {
            delegateAdapter.write(out, value)
        }

        @Throws(IOException::class)
        override fun read(`in`: JsonReader?): T? {
            return delegateAdapter.read(`in`)
        }
    }
}
