/*
 * Converts between date strings and timestamps. A lazily created singleton holds preconfigured
 * SimpleDateFormat instances for parsing server date-times and for printing display, short, slash,
 * time-of-day and card-expiry forms. Companion functions do the stateless work with java.time or
 * with formatters built per call. Most parsers absorb failures and return an empty string, null or
 * false instead of throwing. The shared pattern d MMM yyyy, h:mm a is used both by
 * convertInstantToLocal for output and by isPastDate for input, so the output of one can be fed to
 * the other.
 */
package me.com.bravono.infrastructure.service.utils.core

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.Year
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.logging.Level
import java.util.logging.Logger

class DateUtils2 private constructor() {
    /**
     * Parses server date-times of the form yyyy-MM-dd HH:mm:ss. displayFormat is its output
     * counterpart in reformatDateTime.
     */
    private val dateTimeFormat: DateFormat?
    private val displayFormat: DateFormat
    private val dashedDateFormat: DateFormat
    private val slashDateFormat: DateFormat
    private val timeFormat: SimpleDateFormat
    /**
     * Exposed to callers as a strict MM/yy format. Because leniency is turned off in init, a month
     * such as 13 makes parse throw instead of rolling into the next year.
     */
    val cardExpiryFormat: SimpleDateFormat
    fun reformatDateTime(dateTimeString: String?): String {
        try {
            val date: Date? = dateTimeFormat?.parse(dateTimeString)
            // Text that does not match yyyy-MM-dd HH:mm:ss ends in the empty-string return, not an
            // exception.
            if (date != null) return displayFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""
    }

    fun formatShortDate(date: Date?): String {
        return dashedDateFormat.format(date)
    }

    val shortDateFormat: DateFormat
        get() = dashedDateFormat

    fun formatToday(): String {
        val today = Calendar.getInstance().time
        // Uses the device's current date in the default time zone, printed as dd/MM/yyyy.
        return slashDateFormat.format(today)
    }

    // Formats a timestamp in milliseconds as a time of day
    fun formatTime(timeStamp: Long): String {
        val date = Date(timeStamp)
        // timeStamp is epoch milliseconds. The AM/PM marker follows the device locale, unlike the
        // Locale.US formats.
        return timeFormat.format(date)
    }

    companion object {
        private const val DATE_TIME_PATTERN = "d MMM yyyy, h:mm a"
        /**
         * Created on the first getInstance call. Synchronization ensures that concurrent first
         * calls still build only one instance.
         */
        private var instance: DateUtils2? = null

        @Synchronized
        fun getInstance(): DateUtils2? {
            if (instance == null) {
                instance = DateUtils2()
            }
            return instance
        }

        /**
         * Builds text such as 2 years 1 month 3 days and skips zero parts. When days is zero a
         * trailing space remains, as in "1 year ".
         */
        private fun formatYearsMonthsDays(years: Int, months: Int, days: Int): String {
            val sb = StringBuilder()
            if (years > 0) {
                sb.append(years).append(if (years == 1) " year " else " years ")
            }
            if (months > 0) {
                sb.append(months).append(if (months == 1) " month " else " months ")
            }
            if (days > 0) {
                sb.append(days).append(if (days == 1) " day" else " days")
            }
            return sb.toString()
        }

        fun getYear(date: Date?): String {
            val cal: Calendar = Calendar.getInstance()
            cal.setTime(date)
            val year = cal.get(Calendar.YEAR)
            return year.toString()
        }

        /**
         * Expects an ISO-8601 instant ending in Z, shifts it into the device time zone and formats
         * it with DATE_TIME_PATTERN. Null or unparseable input is caught and returns null.
         */
        fun convertInstantToLocal(utcInstant: String?): String? {
            val formatter: DateTimeFormatter =
                DateTimeFormatter.ofPattern(
                    DATE_TIME_PATTERN, Locale.ENGLISH
                )
            var output: String? = null
            try {
                val instant: Instant = Instant.parse(utcInstant)
                val zonedDateTime: ZonedDateTime = instant.atZone(ZoneId.systemDefault())
                output = formatter.format(zonedDateTime)
            } catch (e: Exception) {
                // Handle parsing error if needed
            }
            return output
        }

        fun convertLocalToUtcInstant(inputDate: String): String? {
            val formatter: DateTimeFormatter =
                DateTimeFormatter.ofPattern(
                    "d MMM, h:mm a yyyy", Locale.ENGLISH
                )
            var isoUtc: String? = null

            try {
                // Parse
                val localDateTime: LocalDateTime = LocalDateTime.parse(
                    inputDate + " " + Year.now().getValue(),
                    formatter
                )

                // Convert to UTC
                val zdt: ZonedDateTime = localDateTime.atZone(ZoneId.systemDefault())
                    .withZoneSameInstant(ZoneId.of("UTC"))

                // Format as ISO instant
                isoUtc = DateTimeFormatter.ISO_INSTANT.format(zdt)
            } catch (e: Exception) {
            }
            return isoUtc
        }

        @JvmStatic
        fun formatEpochSeconds(seconds: Long, format: String?): String {
            val pattern = SimpleDateFormat(format)
            // Seconds are scaled to milliseconds (90 becomes 90000) and then formatted with the
            // caller's pattern in the default locale and time zone.
            val netDate = Date(seconds * 1000)
            pattern.format(netDate)
            return pattern.format(netDate)
        }

        @JvmStatic
        fun formatAge(lifespan: Int?): String {
            if (lifespan == null) return ""
            if (lifespan > 0) {
                // Assumes 365-day years and 30-day months. For 400: years 1, then 35 / 30 = 1
                // month, and 35 % 30 = 5 days, giving 1 year 1 month 5 days. Zero or negative
                // input gives an empty string.
                val years = lifespan / 365
                val months = lifespan % 365 / 30
                val days = lifespan % 365 % 30
                return formatYearsMonthsDays(years, months, days)
            } else return ""
        }

        @JvmStatic
        fun getAgeParts(lifespan: Int?): Map<String, Int> {

            if (lifespan == null) return LinkedHashMap<String, Int>()
            val years = lifespan / 365
            val months = lifespan % 365 / 30
            val days = lifespan % 365 % 30
            // Uses the same split as formatAge, but keys go in smallest unit first. For 400 the
            // iteration order is days=5, month=1, year=1. Zero or negative input leaves every part
            // non-positive, so the map is empty.
            val aLabels = java.util.LinkedHashMap<String, Int>()
            if (days > 0) aLabels.put(
                if (days == 1) "day" else "days",
                days
            )
            if (months > 0) aLabels.put(
                if (months == 1) "month" else "months",
                months
            )
            if (years > 0) aLabels.put(
                if (years == 1) "year" else "years",
                years
            )
            return aLabels
        }

        fun isBefore(dateExpectedBefore: Date, dateExpectedAfter: Date): Boolean {
            return dateExpectedBefore.before(dateExpectedAfter)
        }

        /**
         * Checks if a given date string is before the current local time.
         *
         * @param dateStr The date string to check, in the format "d MMM yyyy, h:mm a".
         * @return {@code true} if the given date is in the past, {@code false} otherwise.
         */
        fun isPastDate(dateStr: String): Boolean {
            val apiFormat =
                SimpleDateFormat(
                    DATE_TIME_PATTERN, Locale.ENGLISH
                )
            apiFormat.setTimeZone(TimeZone.getDefault())
            // A new formatter is built on each call. Unparseable text returns false rather than
            // throwing.
            try {
                val bookingDate: Date? = apiFormat.parse(dateStr)
                val now: Date = Date()
                return bookingDate != null && bookingDate.before(now)
            } catch (e: Exception) {
            }
            return false
        }

        @JvmStatic
        fun subtractDay(dateTime: String?, format: String?): String? {
            val sdf: SimpleDateFormat = SimpleDateFormat(format)
            val cal: Calendar = Calendar.getInstance()
            try {
                cal.setTime(sdf.parse(dateTime))
                // add, unlike roll, carries into month and year, so the first day of a month
                // becomes the last day of the previous one.
                cal.add(Calendar.DAY_OF_YEAR, -1)
                return sdf.format(cal.time)
            } catch (ex: ParseException) {
                // Only ParseException is caught. A string that does not match the pattern returns
                // null.
                Logger.getLogger(DateUtils2::class.java.getName()).log(Level.SEVERE, "Date parsing error", ex)
            }
            return null
        }
    }

    init {
        dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        displayFormat = SimpleDateFormat(DATE_TIME_PATTERN, Locale.US)
        dashedDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        slashDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        // Only this format follows the device locale. The others use Locale.US, so their month
        // names and markers stay fixed.
        timeFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
        cardExpiryFormat = SimpleDateFormat("MM/yy", Locale.US)
        cardExpiryFormat.setLenient(false)
    }
}
