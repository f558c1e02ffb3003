package me.com.bravono.utils

import android.content.Context
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import me.com.bravono.models.CountryCode

internal class CountryCodes {
    companion object {


        fun loadCountryCodes(
            context: Context,
            lamda: (List<CountryCode>) -> Unit
        ): fb.b {

            return cb.c_2.d {
                val inputStream: InputStream = context.resources.openRawResource(
                    me.com.bravono.R.raw.country_dial_codes
                )
                val reader = BufferedReader(InputStreamReader(inputStream))
                // The raw resource must hold a JSON array of CountryCode objects.
                val countryCodesList = Gson().fromJson(reader, Array<CountryCode>::class.java)
                // Copied into an ArrayList, so the callback receives a list rather than the parsed
                // array.
                ArrayList(listOf(*countryCodesList))
            }
                .k(ob.a_2.a())
                .e(eb.a_2.a())
                .g { lamda(it) }
        }
    }
}
