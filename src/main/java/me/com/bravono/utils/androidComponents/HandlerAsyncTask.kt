/*
 * Runs the given lambda once on a background thread, starting as soon as an instance is
 * constructed.
 */
package me.com.bravono.utils.androidComponents

import android.os.AsyncTask

class HandlerAsyncTask(val handler: () -> Unit) : AsyncTask<Void?, Void?, Void?>() {

    init {
        execute()
    }

    override fun doInBackground(vararg params: Void?): Void? {
        handler.invoke()
        return null
    }
}
