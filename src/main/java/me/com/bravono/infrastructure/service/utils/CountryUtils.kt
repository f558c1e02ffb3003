/*
 * Loads lists of country dial-code entries from JSON raw resources and builds one CountryCode for
 * an enabled country from libphonenumber metadata. Every loader goes through loadCountryCodes,
 * which reads and parses on Dispatchers.IO. mapCountryCodeToModel combines the phone library's
 * calling code and example mobile number with the flag image found in the default list.
 */
package me.com.bravono.infrastructure.service.utils

import com.google.gson.Gson
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.models.CountryCode
import me.com.bravono.models.EnabledCountry

object CountryUtils {

    private const val DEFAULT_REGION = ""
    private const val SECONDARY_REGION = ""
    private const val TERTIARY_REGION = ""
    private const val QUATERNARY_REGION = ""
    private const val QUINARY_REGION = ""
    private const val EXTRA_REGION = ""

    const val NO_RESOURCE = 0

    /**
     * A new list is built on each call, and EXTRA_REGION joins it only when includeExtra is true.
     * Membership uses String equality, so the check is case-sensitive.
     */
    fun containsRegionCode(regionCode: String, includeExtra: Boolean = false): Boolean {
        val regions = mutableListOf(
            DEFAULT_REGION,
            SECONDARY_REGION,
            TERTIARY_REGION,
            QUATERNARY_REGION,
            QUINARY_REGION,
        ).apply {
            if (includeExtra) add(EXTRA_REGION)
        }
        return regionCode in regions
    }

    suspend fun loadDefaultCountryCodes(): List<CountryCode> {
        return loadCountryCodes()
    }

    suspend fun loadRegionCountryCodes(gson: Gson = Gson()): List<CountryCode> {
        return loadCountryCodes(R.raw.countries_region, gson)
    }

    suspend fun loadCountryCodesByResource(countryListRes: Int): List<CountryCode> {
        return loadCountryCodes(countryListRes)
    }

    /**
     * The example mobile number supplies the format and the length, which is its digit count plus
     * one: a 9-digit example gives 10. Without an example number, numberFormat is "" and
     * numberLength is 0. A null enabledCountry yields countryCode "" with null name, code and
     * otpMethod. libphonenumber returns 0 as the calling code for a region it does not know, which
     * gives "+0".
     */
    suspend fun mapCountryCodeToModel(enabledCountry: EnabledCountry?): CountryCode {
        val regionCode = enabledCountry?.countryCode
        val phoneNumberUtil = PhoneNumberUtil.getInstance()

        val countryCallingCode = phoneNumberUtil.getCountryCodeForRegion(regionCode)
        val exampleNumber = phoneNumberUtil.getExampleNumberForType(regionCode, PhoneNumberUtil.PhoneNumberType.MOBILE)
        val countryName = regionCode?.let { Locale("", it).displayCountry }

        // The whole default list is read again from resources on each call. Only imageStr is taken
        // from it, matched on code with case ignored.
        val codes = loadDefaultCountryCodes()
        val country = codes.firstOrNull { it.code != null && it.code.equals(regionCode, true) }

        return CountryCode(
            dialCode = "+${countryCallingCode}",
            numberFormat = exampleNumber?.nationalNumber?.toString() ?: "",
            numberLength = exampleNumber?.nationalNumber?.toString()?.length?.plus(1) ?: 0,
            imageStr = country?.imageStr,
            countryCode = regionCode ?: "",
            name = countryName,
            code = regionCode,
            otpMethod = enabledCountry?.otpMethod
        )
    }

    /**
     * The stream and both readers are closed by use, even when Gson throws while parsing.
     */
    suspend fun loadCountryCodes(
        countryListRes: Int = R.raw.countries_default,
        gson: Gson = Gson(),
    ): List<CountryCode> = withContext(Dispatchers.IO) {
        EasyApp.getInstance().resources.openRawResource(countryListRes).use { inputStream ->
            InputStreamReader(inputStream).use { inputStreamReader ->
                BufferedReader(inputStreamReader).use { bufferedReader ->
                    return@withContext gson.fromJson(bufferedReader, Array<CountryCode>::class.java).toList()
                }
            }
        }
    }
}
