/*
 * Registers a new LocaleChangeReceiver for ACTION_LOCALE_CHANGED on the given context. Each call
 * registers another receiver instance.
 */
package app.startup

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import me.com.bravono.v2.ui.ride.utils.LocaleChangeReceiver

internal class LocaleReceiverRegistrar(private val context: Context) {
    fun registerLocaleReceiver() {
        val filter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        context.registerReceiver(LocaleChangeReceiver(), filter)
    }
}
