/*
 * Parses and formats date/time text, and decides when a payment-method tooltip is shown. Most
 * parsing reads server timestamps in the "yyyy-MM-dd HH:mm:ss" layout as UTC and renders them as
 * display strings, relative labels or TranslationStatus values in the device zone. Tooltip logic
 * combines the start and expiry window carried by PaymentMethodTooltipConfigsData with the hide
 * timestamp stored in AppPreferences. The object holds formatter instances that several methods
 * share, and each method that parses with one of them sets that formatter's timeZone first, so the
 * zone a formatter holds depends on which method ran last.
 */
package me.com.bravono.v2.common.utils

import android.text.format.DateUtils
import app.velverel.PaymentMethodTooltipConfigsData
import app.translation.model.TranslationStatus
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.v3.landmark.presentation.components.ScheduleDateFormatState
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateHelper {
    private const val TIME_PATTERN = "HH:mm"
    private const val WEEKDAY_PATTERN = "EEEE"
    private const val DATE_PATTERN = "dd MMM, yyyy"

    private const val TIME_SECONDS_PATTERN = "HH:mm:ss"
    const val TIME_AM_PM_PATTERN = "hh:mm a"
    private const val TIME_12H_PATTERN = "h:mm a"

    private const val MONTH_PATTERN = "MMMM"
    const val MONTH_YEAR_PATTERN = "MMMM yyyy"
    private const val YEAR_DAY_PATTERN = "dd yyyy"

    private const val SHORT_MONTH_DATE_PATTERN = "dd MMM yyyy"
    private const val FULL_MONTH_DATE_PATTERN = "dd MMMM yyyy"


    const val ISO_8601_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSX"

    /**
     * The " ? " between the date and the time is literal text, because '?' is not a pattern
     * letter. splitDateAndTime splits on it, which is why a plain space cannot serve as the
     * separator: the date half already contains spaces and a comma.
     */
    private const val DATE_TIME_SEPARATOR_PATTERN = "$DATE_PATTERN ? $TIME_AM_PM_PATTERN"
    private const val DATE_TIME_SECONDS_PATTERN = "yyyy-MM-dd HH:mm:ss"
    private const val DATE_TIME_12H_PATTERN = "yyyy-MM-dd hh:mm:ss"

    /**
     * This is the layout of server timestamps that most methods below parse. It is identical to
     * DATE_TIME_SECONDS_PATTERN.
     */
    const val SERVER_DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"

    const val UTC_ZONE = "UTC"

    /**
     * No timeZone is ever set on this formatter, so it keeps the default zone from when the object
     * was created. That is the same zone Calendar.getInstance() uses in getMonthRange.
     */
    private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val DATE_MINUTE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)

    private val DAY_DATE_TIME_FORMAT =
        SimpleDateFormat("EEE, MMM dd, yyyy hh:mm a", Locale.US)

    private val MONTH_DAY_YEAR_FORMAT =
        SimpleDateFormat("MMM, dd, yyyy", Locale.US)

    private val ISO_DATE_TIME_FORMAT =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    /**
     * This formatter is shared by getRelativeTimeAgo, formatRelativeDay and formatChatTime, and
     * each of them sets it to UTC before parsing.
     */
    private val SERVER_DATE_TIME_FORMAT =
        SimpleDateFormat(SERVER_DATE_TIME_PATTERN, Locale.getDefault())

    private val DATE_TIME_SEPARATOR_FORMAT =
        SimpleDateFormat(DATE_TIME_SEPARATOR_PATTERN, Locale.getDefault())

    /**
     * getRelativeTimeAgo and formatRelativeDay set this formatter to the device zone before they
     * format with it.
     */
    private val DATE_SHORT_FORMAT =
        SimpleDateFormat(DATE_PATTERN, Locale.getDefault())

    private val TIME_FORMAT =
        SimpleDateFormat(TIME_12H_PATTERN, Locale.getDefault())

    private val WEEKDAY_FORMAT =
        SimpleDateFormat(WEEKDAY_PATTERN, Locale.getDefault())

    @JvmStatic
    fun getMonthRange(month: Int, year: Int): List<String> {
        // Month is Calendar's zero-based value. For example, month 1 in a leap year gives the 1st
        // and the 29th of that month.
        val calendar = Calendar.getInstance()
        // All three fields are set before calendar.time is read. Because of that, a current day
        // such as the 31st never rolls a shorter target month over into the next month.
        calendar.apply {
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.YEAR, year)
        }
        val startDate = DATE_FORMAT.format(calendar.time)
        // getActualMaximum is evaluated after month and year are fixed, so the last day accounts
        // for month length and leap years.
        calendar.set(
            Calendar.DAY_OF_MONTH,
            calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        )
        val endDate = DATE_FORMAT.format(calendar.time)
        return listOf(startDate, endDate)
    }

    private fun isOlderThanMinutes(minutes: Int): Boolean {
        val lastRefreshTime = AppPreferences.getTooltipHidingTimestamp()
        // Integer division truncates toward zero, so 59,999 ms since hiding counts as 0 minutes.
        val diffMin = (System.currentTimeMillis() - lastRefreshTime) / 1000 / 60

        return diffMin >= minutes
    }

    private fun isStale(): Boolean {
        val lastRefreshTime = AppPreferences.getTooltipHidingTimestamp()
        val diffMin = (System.currentTimeMillis() - lastRefreshTime) / 1000 / 60
        // This is a fixed 240-minute (four-hour) threshold. shouldShowTooltip uses it when the
        // config gives no frequency.
        return diffMin >= 240
    }

    @JvmStatic
    fun isPaymentTooltipActive(paymentMethodTooltipConfigsData: PaymentMethodTooltipConfigsData): Boolean {
        // A blank start or expiry string means that side of the window has no bound.
        val hasStart = paymentMethodTooltipConfigsData.startDateTimestamp.isNotBlank()
        val hasExpiry = paymentMethodTooltipConfigsData.expiryTimestamp.isNotBlank()

        return when {
            // The four branches cover every combination of the two flags, so else is never
            // reached. It exists only because a subject-less when used as an expression must be
            // exhaustive. A non-blank but malformed timestamp makes the called helper throw
            // ParseException, which is not caught here.
            !hasStart && !hasExpiry -> true
            hasStart && !hasExpiry -> isAfterStart(paymentMethodTooltipConfigsData)
            !hasStart && hasExpiry -> isBeforeEnd(paymentMethodTooltipConfigsData)
            hasStart && hasExpiry -> isWithinValidity(paymentMethodTooltipConfigsData)
            else -> false
        }
    }

    // Places the localized month name between the day and the year.
    private fun formatArabicDate(date: Date): String {
        // The month name comes from the default locale, while the day and year use Locale.US so
        // the digits stay Western.
        val monthFormat = SimpleDateFormat("MMMM", Locale.getDefault())
        val dayFormat = SimpleDateFormat("dd yyyy", Locale.US)

        val month = monthFormat.format(date)
        val dayYear = dayFormat.format(date)

        // dayYear always holds exactly one space, so the month is inserted once. For example, "07
        // 2023" becomes "07 <month> 2023".
        return if (dayYear.isNotBlank()) dayYear.replace(" ", " $month ") else ""
    }

    @JvmStatic
    fun secondsToMinutesText(seconds: Long): String {
        val rawMinutes = TimeUnit.SECONDS.toMinutes(seconds)
        // Rounds half up on the leftover seconds: 89 seconds is 1 minute with 29 left over, giving
        // "1", while 90 seconds has 30 left over, giving "2".
        val roundedMinutes = if (seconds % 60 >= 30) rawMinutes + 1 else rawMinutes
        return roundedMinutes.toString()
    }

    @JvmStatic
    fun getRelativeTime(timestamp: Long, isSeconds: Boolean): String {
        // Callers with epoch seconds pass isSeconds = true, and the value is scaled to
        // milliseconds for DateUtils.
        val millis = if (isSeconds) timestamp * 1000 else timestamp
        // SECOND_IN_MILLIS as the minimum resolution lets spans under a minute be reported in
        // seconds.
        return DateUtils.getRelativeTimeSpanString(
            millis,
            System.currentTimeMillis(),
            DateUtils.SECOND_IN_MILLIS
        ).toString()
    }
    @JvmStatic
    fun isWithinValidity(paymentMethodTooltipConfigsData: PaymentMethodTooltipConfigsData): Boolean {
        // The zone is set on the shared formatter before every parse, so the bounds are always
        // read as UTC whatever zone a previous caller left on it.
        ISO_DATE_TIME_FORMAT.timeZone = TimeZone.getTimeZone(UTC_ZONE)
        val start = ISO_DATE_TIME_FORMAT.parse(
            paymentMethodTooltipConfigsData.startDateTimestamp
        )
        val end = ISO_DATE_TIME_FORMAT.parse(
            paymentMethodTooltipConfigsData.expiryTimestamp
        )

        val now = System.currentTimeMillis()
        // Both bounds are inclusive, so a current time exactly equal to the start or the expiry
        // still counts as within the window.
        return now >= start.time && now <= end.time
    }

    @JvmStatic
    fun isAfterStart(paymentMethodTooltipConfigsData: PaymentMethodTooltipConfigsData): Boolean {
        ISO_DATE_TIME_FORMAT.timeZone = TimeZone.getTimeZone(UTC_ZONE)
        val start = ISO_DATE_TIME_FORMAT.parse(
            paymentMethodTooltipConfigsData.startDateTimestamp
        )
        val now = System.currentTimeMillis()
        // The check is inclusive, so the tooltip becomes active at the exact start instant.
        return now >= start.time
    }

    @JvmStatic
    fun isBeforeEnd(paymentMethodTooltipConfigsData: PaymentMethodTooltipConfigsData): Boolean {
        ISO_DATE_TIME_FORMAT.timeZone = TimeZone.getTimeZone(UTC_ZONE)
        val end = ISO_DATE_TIME_FORMAT.parse(
            paymentMethodTooltipConfigsData.expiryTimestamp
        )
        val now = System.currentTimeMillis()
        // The check is inclusive, so the tooltip is still active at the exact expiry instant.
        return now <= end.time
    }

    @JvmStatic
    fun shouldShowTooltip(paymentMethodTooltipConfigsData: PaymentMethodTooltipConfigsData): Boolean {
        val lastRefreshTime = AppPreferences.getTooltipHidingTimestamp()
        // A stored value of 0 means the tooltip was never hidden, so it is shown straight away.
        return if (lastRefreshTime == 0L) {
            true
        } else {
            // A configured frequencyTime in minutes overrides the default. A null value falls back
            // to the four-hour rule in isStale.
            paymentMethodTooltipConfigsData.frequencyTime?.let { minutes ->
                isOlderThanMinutes(minutes)
            } ?: isStale()
        }
    }
    fun getRelativeTimeAgo(createdAt: String?): TranslationStatus {
        // A null or blank input returns NotTranslate with empty text rather than a relative label.
        if (createdAt.isNullOrBlank()) return TranslationStatus.NotTranslate("")

        return runCatching {
            val deviceZone = TimeZone.getDefault()
            SERVER_DATE_TIME_FORMAT.timeZone = TimeZone.getTimeZone("UTC")
            DATE_SHORT_FORMAT.timeZone = deviceZone

            // The early return leaves the whole function, not just the runCatching block. Any
            // ParseException is caught by runCatching and ends in the getOrElse branch.
            val date = SERVER_DATE_TIME_FORMAT.parse(createdAt)
                ?: return TranslationStatus.Translate("just_now_text")

            val now = System.currentTimeMillis()
            // A timestamp in the future gives a negative difference. Every unit is then below 60,
            // so the result is "just now".
            val diffMillis = now - date.time
            val seconds = diffMillis / 1000
            val minutes = seconds / 60
            val hours = minutes / 60
            val days = hours / 24
            // Months are approximated as 30 days and years as 12 such months, so 45 days gives
            // months = 1, reported as "1 month_ago". 360 days already counts as one year.
            val months = days / 30
            val years = months / 12

            when {
                seconds < 60 -> TranslationStatus.Translate("just_now_text")
                // The count is prefixed to a token, such as "5 min_ago", so that the caller can
                // translate only the token part.
                minutes < 60 -> TranslationStatus.TranslatePartial("$minutes min_ago")
                hours < 24 -> TranslationStatus.TranslatePartial("$hours hr_ago")
                days < 30 -> TranslationStatus.TranslatePartial("$days day_ago")
                months < 12 -> TranslationStatus.TranslatePartial("$months month_ago")
                years >= 1 -> TranslationStatus.TranslatePartial("$years year_ago")
                else -> TranslationStatus.NotTranslate(DATE_SHORT_FORMAT.format(date))
            }
        }.getOrElse {
            TranslationStatus.NotTranslate("")
        }
    }

    /**
     * Fields are compared in the given zone, so the same two instants can be the same day in one
     * zone and different days in another.
     */
    fun isSameDay(date1: Date, date2: Date, timezone: TimeZone): Boolean {
        val cal1 = Calendar.getInstance(timezone)
        val cal2 = Calendar.getInstance(timezone)
        cal1.time = date1
        cal2.time = date2
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)
    }
    fun isWithinLastThreeDays(dateTimeStr: String, dateTimeFormat: String): Boolean {
        return try {
            // The input is parsed in the default zone and locale, using whatever pattern the
            // caller supplies.
            val sdf = SimpleDateFormat(dateTimeFormat, Locale.getDefault())
            val inputDate = sdf.parse(dateTimeStr)
            val now = Calendar.getInstance().time
            // 3 * 24 * 60 * 60 * 1000 is 259,200,000, which fits in an Int, so the window is
            // exactly 72 hours.
            val threeDaysAgo = Date(now.time - 3 * 24 * 60 * 60 * 1000)

            // Both ends of the window are exclusive, so a date in the future or exactly 72 hours
            // old returns false.
            inputDate != null && inputDate.after(threeDaysAgo) && inputDate.before(now)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
    fun isYesterday(currentDate: Date, date: Date, timezone: TimeZone): Boolean {
        val cal1 = Calendar.getInstance(timezone)
        val cal2 = Calendar.getInstance(timezone)
        cal1.time = currentDate
        cal2.time = date

        // Stepping back one calendar day in the given zone and then comparing day fields handles
        // month and year boundaries, such as the 1st of a month against the last day of the
        // previous month.
        cal1.add(Calendar.DAY_OF_YEAR, -1)
        return isSameDay(cal1.time, date, timezone)
    }

    fun parseDashDate(dateString: String): Long {
        return try {
            val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.US).apply {
                // Parsing in UTC returns midnight UTC of that day, which matches formatDashDate
                // and lets the two round-trip.
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = sdf.parse(dateString)
            // Any failure returns the current time, so callers cannot tell a bad input from
            // today's date.
            date?.time ?: System.currentTimeMillis()
        } catch (e: Exception) {
            System.currentTimeMillis()
        }
    }

    fun parseMonthDayYear(dateString: String): Long {
        return try {
            // This is the UTC counterpart of formatMonthDayYear. It expects English short month
            // names, such as "Mar 05, 2023".
            val sdf = SimpleDateFormat("MMM dd, yyyy", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = sdf.parse(dateString)
            // As in parseDashDate, an unparseable string falls back to the current time.
            date?.time ?: System.currentTimeMillis()
        } catch (e: Exception) {
            System.currentTimeMillis()
        }
    }

    fun formatIsoToDayTime(isoDate: String): String {
        // The X letter accepts a trailing "Z" or a numeric offset, and the stated offset
        // determines the instant.
        val inputFormat = SimpleDateFormat(ISO_8601_PATTERN, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        // The output formatter is also UTC, so the displayed day and time are UTC clock values,
        // not device-local ones.
        val outputFormat = SimpleDateFormat("dd MMM $TIME_AM_PM_PATTERN", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return try {
            val date = inputFormat.parse(isoDate)
            date?.let { outputFormat.format(it) } ?: "Invalid Date"
        } catch (e: Exception) {
            "Invalid Date"
        }
    }
    fun formatTimeOnly(timestamp: String?): String? {
        val timeOnlyFormat = SimpleDateFormat(TIME_SECONDS_PATTERN, Locale.US)
        return try {
            // The return inside try leaves the function directly with "". Null, blank and
            // unparseable inputs all end in an empty string.
            if (timestamp.isNullOrBlank()) return ""
            // Without an explicit zone, both formatters use the default zone. The parsed
            // wall-clock time is therefore copied unchanged, so "…14:05:09" becomes "14:05:09".
            val inputFormat = SimpleDateFormat(SERVER_DATE_TIME_PATTERN)
            inputFormat.parse(timestamp)?.let { timeOnlyFormat.format(it) } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun formatDayMonthYearLocalized(timestamp: String?): String? {
        val englishFormatter = SimpleDateFormat(FULL_MONTH_DATE_PATTERN, Locale.US)
        return try {
            if (timestamp.isNullOrBlank()) return ""
            val inputFormat = SimpleDateFormat(SERVER_DATE_TIME_PATTERN)
            val date = inputFormat.parse(timestamp) ?: return ""

            // If locale is Arabic, use formatArabicDate
            if (Locale.getDefault().language == Locale("ar").language) {
                formatArabicDate(date)
            } else {
                // Non-Arabic locales always get English full month names because the formatter is
                // fixed to Locale.US.
                englishFormatter.format(date)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun formatDayMonYear(timestamp: String?): String? {
        val outputFormat = SimpleDateFormat(SHORT_MONTH_DATE_PATTERN, Locale.US)
        return try {
            if (timestamp.isNullOrBlank()) return ""
            val inputFormat = SimpleDateFormat(SERVER_DATE_TIME_PATTERN)
            val date = inputFormat.parse(timestamp) ?: return ""

            // If locale is Arabic, use formatArabicDate
            if (Locale.getDefault().language == Locale("ar").language) {
                formatArabicDate(date)
            } else {
                outputFormat.format(date)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }


    fun formatHourMinute(timestamp: String?): String? {
        val hourMinuteFormat = SimpleDateFormat(TIME_PATTERN, Locale.US)
        return try {
            if (timestamp.isNullOrBlank()) return ""
            val inputFormat = SimpleDateFormat(SERVER_DATE_TIME_PATTERN)
            // This is the same flow as formatTimeOnly, minus the seconds. No zone conversion takes
            // place.
            inputFormat.parse(timestamp)?.let { hourMinuteFormat.format(it) } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun formatTo12Hour(format: String): String? {
        // The input is read as UTC and the output written in the device zone, so the hour shifts
        // by the device's offset.
        val inputFormat = SimpleDateFormat(DATE_TIME_SECONDS_PATTERN, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone(UTC_ZONE)
        }
        val outputFormat = SimpleDateFormat(TIME_AM_PM_PATTERN, Locale.getDefault()).apply {
            timeZone = TimeZone.getDefault()
        }

        return try {
            val date = inputFormat.parse(format)
            date?.let { outputFormat.format(it) }
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    fun String?.formatWeekdayDateTime(): String? {
        // Parsing stops once the pattern is satisfied and ignores trailing text, so a full
        // "yyyy-MM-dd HH:mm:ss" string also parses, with its seconds dropped.
        DATE_MINUTE_FORMAT.timeZone = TimeZone.getTimeZone(UTC_ZONE)

        return try {
            val date = this?.let { DATE_MINUTE_FORMAT.parse(it) }
            // DAY_DATE_TIME_FORMAT keeps the default zone it was created with, so a UTC input is
            // shown in that zone. A null receiver gives null, and a parse failure gives "".
            date?.let { DAY_DATE_TIME_FORMAT.format(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun Long.formatEpoch(pattern: String?): String? {
        return try {
            // The receiver is epoch seconds, scaled to milliseconds here. A null or invalid
            // pattern throws inside try and yields null.
            SimpleDateFormat(pattern).format(Date(this * 1000))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun splitTimestamp(timeStamp: String): Pair<String, String> {
        // Instant.parse needs an ISO instant with an offset, such as "…T10:15:30Z". A
        // DateTimeParseException is not caught and propagates to the caller.
        val instant = Instant.parse(timeStamp)
        val utcZoned = instant.atZone(ZoneId.of(UTC_ZONE))

        val date = utcZoned.format(
            DateTimeFormatter.ofPattern(DATE_PATTERN, Locale.getDefault())
        )
        // LocalTime.toString omits zero seconds, so this gives "10:15" for a whole minute but
        // "10:15:30" otherwise.
        val time = utcZoned.toLocalTime().toString()

        return Pair(date, time)
    }
    fun formatRelativeDay(rawDate: String?): String {
        // A null or blank input, a null parse result (replaced by the current time) and any thrown
        // error all end up as "today".
        if (rawDate.isNullOrBlank()) return "today"

        return runCatching {
            val deviceZone = TimeZone.getDefault()
            SERVER_DATE_TIME_FORMAT.timeZone = TimeZone.getTimeZone("UTC")
            val parsedDate = SERVER_DATE_TIME_FORMAT.parse(rawDate) ?: Date()
            // "today" is simply the current instant. isSameDay and isYesterday reduce it to day
            // fields in deviceZone.
            val today = Calendar.getInstance(deviceZone).time
            val yesterday = Calendar.getInstance(deviceZone).apply {
                time = parsedDate
            }

            // The fallback date is formatted in the device zone, so it names the same calendar day
            // that the two checks compared.
            DATE_SHORT_FORMAT.timeZone = deviceZone

            when {
                // Always check today first
                isSameDay(today, parsedDate, deviceZone) -> "today"

                // Then check yesterday
                isYesterday(today, parsedDate, deviceZone) -> "yesterday"

                // Fallback to short format
                else -> DATE_SHORT_FORMAT.format(parsedDate)
            }
        }.getOrElse { "today" }
    }

    fun formatJustNowOr(dateString: String, justNowText: String): String {
        if (dateString.isEmpty()) return ""

        val inputFormat = SimpleDateFormat(SERVER_DATE_TIME_PATTERN, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone(UTC_ZONE)
        }

        // A ParseException is not caught here and reaches the caller.
        val date = inputFormat.parse(dateString)
        val diff = Date().time - (date?.time ?: 0)

        // Any time less than a minute old, or in the future (a negative difference), shows the
        // caller's justNowText.
        return if (diff < TimeUnit.MINUTES.toMillis(1)) {
            justNowText
        } else {
            // The output formatter has no zone set, so the UTC input is shown in the device's
            // default zone.
            SimpleDateFormat(TIME_AM_PM_PATTERN, Locale.getDefault()).format(date)
        }
    }

    fun formatDashDate(timestamp: Long): String {
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.US).apply {
            timeZone = TimeZone.getTimeZone(UTC_ZONE)
        }
        // The input is epoch milliseconds, formatted in UTC, so a value from parseDashDate formats
        // back to the same text.
        return sdf.format(Date(timestamp))
    }

    fun formatMonthDayYear(timestamp: Long): String {
        val sdf = SimpleDateFormat("MMM dd, yyyy", Locale.US).apply {
            timeZone = TimeZone.getTimeZone(UTC_ZONE)
        }

        // This is the UTC inverse of parseMonthDayYear and uses English short month names.
        return sdf.format(Date(timestamp))
    }

    fun formatChatTime(isoTime: String?): TranslationStatus {
        // A missing time is treated as just sent.
        if (isoTime.isNullOrBlank()) return TranslationStatus.Translate("just_now_text")

        return try {
            val deviceZone = TimeZone.getDefault()
            SERVER_DATE_TIME_FORMAT.timeZone = TimeZone.getTimeZone("UTC")
            TIME_FORMAT.timeZone = deviceZone
            WEEKDAY_FORMAT.timeZone = deviceZone

            // An unparseable string throws and is caught below. A null result from parsing falls
            // back to now, which reads as "just now".
            val date = SERVER_DATE_TIME_FORMAT.parse(isoTime) ?: Date()
            val now = Calendar.getInstance()
            val messageCal = Calendar.getInstance().apply { time = date }

            when {
                // ⏱ Just now (last 1 min)
                now.timeInMillis - messageCal.timeInMillis < 60 * 1000 -> {
                    TranslationStatus.Translate("just_now_text")
                }
                // today
                now.get(Calendar.YEAR) == messageCal.get(Calendar.YEAR) &&
                        now.get(Calendar.DAY_OF_YEAR) == messageCal.get(Calendar.DAY_OF_YEAR) -> {
                    TranslationStatus.TranslatePartial("today ${TIME_FORMAT.format(date)}")
                }
                // yesterday
                Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }.let { yesterday ->
                    yesterday.get(Calendar.YEAR) == messageCal.get(Calendar.YEAR) &&
                            yesterday.get(Calendar.DAY_OF_YEAR) == messageCal.get(Calendar.DAY_OF_YEAR)
                } -> {
                    TranslationStatus.TranslatePartial("yesterday ${TIME_FORMAT.format(date)}")
                }
                // Otherwise
                else -> {
                    val weekday = WEEKDAY_FORMAT.format(date)
                    TranslationStatus.TranslatePartial("$weekday ${TIME_FORMAT.format(date)}")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TranslationStatus.NotTranslate("")
        }
    }


    fun formatDateWithState(
        date: LocalDate?,
        time: LocalTime?,
        showDate: Boolean = false,
        dateFormatState: ScheduleDateFormatState
    ): String {
        // A missing date or time returns the caller-supplied invalid text.
        if (date == null || time == null) return dateFormatState.invalidDateTime

        val today = LocalDate.now()
        val tomorrow = today.plusDays(1)

        val timeFormatter = DateTimeFormatter.ofPattern(TIME_12H_PATTERN, Locale.ENGLISH)
        val formattedTime = try {
            time.format(timeFormatter)
        } catch (e: DateTimeException) {
            return dateFormatState.invalidDateTime
        }

        val datePart = if (!showDate) {
            // Without showDate, the result is always the English day and short month. For example,
            // the 5th of March at 14:30 gives "05 Mar, 2:30 PM".
            date.format(DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH))
        } else {
            when {
                date.isEqual(today) -> dateFormatState.today
                date.isEqual(tomorrow) -> dateFormatState.tomorrow
                else -> date.format(DateTimeFormatter.ofPattern("dd MMM"))
            }
        }

        // The schedule prefix is added only when showDate is true, directly before the today,
        // tomorrow or date label.
        val prefix = if (showDate) dateFormatState.schedule else ""
        return "$prefix$datePart, $formattedTime"
    }

    fun currentTimestamp(locale: Locale = Locale.getDefault()): String {
        // This produces the current instant in the UTC server layout that the parsing methods
        // above expect.
        val formatter = SimpleDateFormat(SERVER_DATE_TIME_PATTERN, locale)
        formatter.timeZone = TimeZone.getTimeZone(UTC_ZONE)
        return formatter.format(Date())
    }

    fun splitDateAndTime(scheduleTime: String?): Pair<String, String> {
        if (scheduleTime.isNullOrBlank()) return Pair("", "")

        return runCatching {
            // Both formatters use the default zone, so the wall-clock time is reformatted without
            // any zone shift.
            val inputFormat = SimpleDateFormat(SERVER_DATE_TIME_PATTERN, Locale.ENGLISH)
            val outputFormat = SimpleDateFormat(DATE_TIME_SEPARATOR_PATTERN, Locale.ENGLISH)

            val date = inputFormat.parse(scheduleTime) ?: Date()
            val formatted = outputFormat.format(date)
            // The output looks like "dd MMM, yyyy ? hh:mm a". Splitting on the literal marker with
            // limit 2 yields the date with its comma and the 12-hour time. Any failure, including
            // a parse error, returns a pair of empty strings.
            val parts = formatted.split(" ? ", limit = 2)
            parts[0] to parts[1]
        }.getOrElse {
            "" to ""
        }
    }
}
