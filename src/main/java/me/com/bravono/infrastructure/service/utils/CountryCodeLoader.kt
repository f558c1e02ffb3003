package me.com.bravono.infrastructure.service.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.com.bravono.models.CountryCode

/**
 * Callback form of CountryUtils.loadCountryCodes for screens: the default country list is read off
 * the main thread and handed to the callback on the main thread.
 */
object CountryCodeLoader {

    interface Callback {
        fun onCountryCodesLoaded(countryCodes: List<CountryCode>)
    }

    interface OnCountryCodesLoadedListener : Callback

    @JvmStatic
    fun loadCountryCodes(callback: Callback) {
        loadCountryCodes { callback.onCountryCodesLoaded(it) }
    }

    @JvmStatic
    fun loadCountryCodes(onLoaded: (List<CountryCode>) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            onLoaded(CountryUtils.loadCountryCodes())
        }
    }
}
