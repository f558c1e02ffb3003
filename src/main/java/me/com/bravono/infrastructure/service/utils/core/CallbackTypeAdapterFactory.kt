/*
 * Gives every type Gson asks for a CallbackTypeAdapter around the next matching adapter;
 * getDelegateAdapter skips this factory, so the wrapper never wraps itself.
 */
package me.com.bravono.infrastructure.service.utils.core

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class CallbackTypeAdapterFactory : TypeAdapterFactory {

    interface AfterReadCallback {
        fun onAfterRead()
    }

    override fun <T> create(gson: Gson, type: TypeToken<T>?): TypeAdapter<T> {
        val delegate = gson.getDelegateAdapter(this, type)
        return CallbackTypeAdapter(delegate)
    }
}
