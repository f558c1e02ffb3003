/*
 * Builds a request header map: device and locale values come first, then the entries from
 * AppConfig.headers().
 */
package me.com.veldanex.data.datasource.remote

import android.os.Build
import config.AppConfig
import java.util.HashMap
import java.util.Locale

class ApiHeaders {

    private fun defaultHeaders() : Map<String, String> = mapOf(
        "User-Agent" to "EDAM-me.com.veldanex",
        "X-LANG" to Locale.getDefault().toString(),
        "X-OS" to Build.VERSION.SDK_INT.toString(),
        "X-VENDOR" to Build.MANUFACTURER,
        "X-MODEL" to Build.MODEL
    )

    fun buildHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        headers.putAll(defaultHeaders())
        // This runs second, so an AppConfig key that matches a default, such as "X-LANG", replaces
        // the default value.
        headers.putAll(AppConfig.headers())
        return headers
    }

    companion object
}
