/*
 * Reads the bundled dial-code JSON from a raw resource on the IO scheduler and parses it with Gson
 * into CountryCode objects. The resulting list reaches the callback on the main thread.
 */
package me.com.bravono.utils

import android.content.Context
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import me.com.bravono.models.CountryCode

internal class CountryCodes {
    companion object {


        /**
         * Disposing the returned Disposable stops delivery to lamda.
         */
        fun loadCountryCodes(
            context: Context,
            lamda: (List<CountryCode>) -> Unit
        ): Disposable {

            return Single.fromCallable {
                val inputStream: InputStream = context.resources.openRawResource(
                    me.com.bravono.R.raw.country_dial_codes
                )
                val reader = BufferedReader(InputStreamReader(inputStream))
                // use closes the reader, and with it the resource stream, once parsing ends.
                val countryCodesList = reader.use { Gson().fromJson(it, Array<CountryCode>::class.java) }
                ArrayList(listOf(*countryCodesList))
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { lamda(it) }
        }
    }
}
