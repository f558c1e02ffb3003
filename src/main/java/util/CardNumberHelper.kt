package util

/** Card details as the payment screens read them. */
object CardNumberHelper {

    /** The year of an "MM/YY" or "MM/YYYY" expiry date, four digits ("08/27" gives "2027"). */
    fun getExpiryYear(expiryDate: String): String {
        val year = expiryDate.substringAfter("/").trim()
        return if (year.length == 2) "20$year" else year
    }
}
