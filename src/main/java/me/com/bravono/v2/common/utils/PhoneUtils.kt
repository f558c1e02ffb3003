/*
 * Groups phone and country helpers: picking an ISO country from the current Area or from SIM,
 * network and locale data, turning a region into a dialing code, formatting to E.164, validating
 * phone text and opening WhatsApp. Platform lookups are wrapped so that failures return null,
 * which lets the elvis chains move on to the next source. Dialing-code lookups fall back to
 * DEFAULT_COUNTRY_CODE.
 */
package me.com.bravono.v2.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.norvevik.XmsUtils
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.service.utils.core.CrashReporter
import validation.PhoneNumberValidator
import java.util.Locale
import java.util.regex.Pattern

object PhoneUtils {

  // Saudi Arabia, used when the region has no known dialing code
  private const val DEFAULT_COUNTRY_CODE = 966

  private val PHONE_PATTERN: Pattern = Pattern.compile("[+0-9]+")
  private val DIGITS_PATTERN: Pattern = Pattern.compile("\\d*")

  /**
   * An illegal region throws and an unknown region yields 0, and both become the default. For
   * example, "SA" gives 966.
   */
  private fun getCountryCodeForRegion(regionCode: String?): Int {
    val countryCode = try {
      PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode)
    } catch (e: IllegalArgumentException) {
      return DEFAULT_COUNTRY_CODE
    }
    return if (countryCode == 0) DEFAULT_COUNTRY_CODE else countryCode
  }

  private fun getLocaleCountry(context: Context) = try {
    val locale = context.getResources().getConfiguration().getLocales().get(0)
    locale.country
  } catch (e: Throwable) {
    null
  }

  private fun getNetworkCountry(context: Context) = try {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    CountryCodes.toIso2Code(telephonyManager.getNetworkCountryIso())
  } catch (e: Throwable) {
    null
  }

  private fun getSimCountry(context: Context) = try {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    CountryCodes.toIso2Code(telephonyManager.getSimCountryIso())
  } catch (e: Throwable) {
    null
  }

  @JvmStatic
  fun resolveCountryCode(context: Context): String {
    try {
      AreaManager.getInstance().currentArea?.let {
        val code = it.country.acronym
        if (code.length > 0) return code
      }
    } catch (e: Exception) {
      // The failure is reported but not rethrown, so detection continues.
      CrashReporter.createExceptionReport(e).setMessage("Failed to get country code from AreaManager, falling back to PhoneUtils").send()
      // Fall through to phone-based detection
    }
    val code = getCountryIsoFallback(context)
    if (code.isNullOrEmpty()) {
      val iso3 = getCountryIso3(context)
      if (iso3.length == 2) {
        return iso3
      }
    } else {
      return code
    }
    return ""
  }

  fun getCountryIsoFallback(context: Context): String? {
    return getSimCountry(context) ?: getNetworkCountry(context) ?: getLocaleCountry(context)
  }

  /**
   * Returns the first run of four consecutive digits, so "Code 123456" gives "1234". A null input
   * or no such run gives "".
   */
  fun extractFourDigits(text: String?): String {
    val pattern = Pattern.compile("\\d{4}") // Match the first 4 consecutive digits
    val matcher = text?.let { pattern.matcher(it) } ?: return ""
    return if (matcher.find()) matcher.group() else ""
  }

  /**
   * With a SIM this returns the two-letter network ISO; otherwise it returns the locale's
   * three-letter code, so callers must check the length.
   */
  fun getCountryIso3(context: Context): String = if (hasSim(context)) {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    telephonyManager.getNetworkCountryIso()
  } else Locale.getDefault().isO3Country

  /**
   * The SIM ISO is uppercased to match region codes, so "sa" becomes "SA" and then 966.
   */
  fun getSimCountryCode(context: Context) = getCountryCodeForRegion(
    (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso?.uppercase(
      Locale.US
    )
  )


  /**
   * For example, "+966".
   */
  fun getDialingCode(context: Context) = "+" + getSimCountryCode(context)

  @Throws(NumberParseException::class)
  fun formatToE164(phoneNumberWithCountryCode: String, countryCode: Int): String {
    try {
      return PhoneNumberUtil.getInstance().format(PhoneNumberUtil.getInstance().parse(phoneNumberWithCountryCode, PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode)), PhoneNumberUtil.PhoneNumberFormat.E164)
    } catch (npe: NumberParseException) {
      CrashReporter.createMessageReport(npe.message).send()
    }
    return phoneNumberWithCountryCode
  }

  /**
   * toNumber goes into the wa.me link as is. If no installed app handles it, the Play Store page
   * opens when GMS is available, otherwise the download page.
   */
  fun openWhatsApp(context: Context, toNumber: String) {
    val uri = Uri.parse("https://wa.me/$toNumber")
    val sendIntent = Intent(Intent.ACTION_VIEW, uri).apply { setPackage("com.whatsapp") }
    if (sendIntent.resolveActivity(context.getPackageManager()) != null) context.startActivity(
      sendIntent
    )
    else {
      context.startActivity(
        Intent(
          Intent.ACTION_VIEW, (if (XmsUtils.isGmsAvailable(context)) {
            Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")
          }
          else Uri.parse("https://www.whatsapp.com/android/"))
        )
      )
    }
  }

  /**
   * Every SIM state except absent counts as present, including locked or not-ready states.
   */
  fun hasSim(context: Context) =
    (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simState != TelephonyManager.SIM_STATE_ABSENT

  /**
   * Accepts text the validator approves, or any non-empty all-digit text, so "12" also passes.
   */
  fun isValidPhone(
    text: String
  ): Boolean = (PhoneNumberValidator.isValidPhoneNumber(text)) || (text.isNotEmpty() && DIGITS_PATTERN.matcher(
    text
  ).matches())
}
