package me.com.bravono.v2.common.utils

import java.util.Locale

object CountryCodes {

    private val countries = mutableListOf<CountryCode>()

    /**
     * Built once, on first access, from every alpha-2 code the JVM lists.
     */
    init {
        countries.addAll(Locale.getISOCountries().map { code ->
            val locale = Locale("", code)
            // For example, Locale("", "BR") gives "BRA".
            val iso3Code = locale.isO3Country.uppercase()
            CountryCode(iso3Code, locale)
        })
    }

    // Maps an ISO 3166 alpha-3 code to its alpha-2 form, or returns the input unchanged.
    fun toIso2Code(code: String?): String? {
        // Matching is exact and case-sensitive, so "bra" or null finds nothing.
        val output: CountryCode? = countries.find { it.iso3CountryCode == code }
        return output?.locale?.country?.uppercase() ?: code
    }
}
