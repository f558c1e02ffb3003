/*
 * Shows a calendar-only date picker whose selectable days run from the lookback bound to the
 * minimum-age bound, and reports the chosen day as a month-day-year string. An incoming
 * selectedDate is parsed as a dash date and becomes the initial selection only if it lies within
 * the bounds. Otherwise the upper bound is used, after passing through the month-day-year
 * formatter and parser. The effect keyed on the picker's selection also runs on first composition,
 * so the caller receives the initial date without any user input.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.bravono.v2.common.utils.DateHelper
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import java.util.Calendar
import java.util.TimeZone

/**
 * With no selectedDate, the preview opens on the upper bound.
 */
@Preview
@Composable
fun PreviewUserProfileDatePicker() {
    AppTheme {
        UserProfileDatePicker(onDateSelected = {})
    }
}

@Composable
fun UserProfileDatePicker(
    modifier: Modifier = Modifier,
    selectedDate: String? = null,
    onDateSelected: (String) -> Unit
) {
    // Selectable dates lie between 100 and 7 years before today.
    val minimumAge = 7
    val lookbackYear = 100

    // UTC matches the picker's own UTC day millis. The upper bound keeps the current time of day,
    // because only the date fields are set; the lower bound starts at midnight.
    val timeZone = TimeZone.getTimeZone("UTC")
    // These calendars are rebuilt on every recomposition, so both bounds follow the current clock.
    val todayCal = Calendar.getInstance(timeZone)
    // For example, if today is the 15th of March in year Y, the lower bound is the 15th of March
    // in year Y-100 at 00:00 UTC.
    val minCal = Calendar.getInstance(timeZone).apply {
        set(Calendar.YEAR, todayCal.get(Calendar.YEAR) - lookbackYear)
        set(Calendar.MONTH, todayCal.get(Calendar.MONTH))
        set(Calendar.DAY_OF_MONTH, todayCal.get(Calendar.DAY_OF_MONTH))
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    val maxCal = Calendar.getInstance(timeZone).apply {
        set(Calendar.YEAR, todayCal.get(Calendar.YEAR) - minimumAge)
        set(Calendar.MONTH, todayCal.get(Calendar.MONTH))
        set(Calendar.DAY_OF_MONTH, todayCal.get(Calendar.DAY_OF_MONTH))
    }
    val minMillis = minCal.timeInMillis
    val maxMillis = maxCal.timeInMillis

    // Keyed on selectedDate, so it is recomputed only when that string changes. A blank,
    // unparsable or out-of-range value falls through to the fallback.
    val initialDateMillis = remember(selectedDate) {
        val parsedDate = selectedDate
            ?.takeIf { it.isNotBlank() }
            ?.let { DateHelper.parseDashDate(it) }
            ?.takeIf { it in minMillis..maxMillis }
        parsedDate ?: DateHelper.parseMonthDayYear(DateHelper.formatMonthDayYear(maxMillis))
    }

    val selectedDateMillis by remember { mutableStateOf<Long?>(initialDateMillis) }

    // yearRange allows whole years from Y-100 to Y-7. selectableDates then disables the days in
    // those edge years that fall outside the exact bounds.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = selectedDateMillis,
        yearRange = todayCal.get(Calendar.YEAR) - lookbackYear..todayCal.get(Calendar.YEAR) - minimumAge,
        selectableDates = object : SelectableDates {
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                // The range is inclusive. The picker passes UTC midnight, which is never later
                // than the current time kept in maxMillis, so the upper-bound day itself can be
                // picked.
                return utcTimeMillis in minMillis..maxMillis
            }
        }
    )

    LaunchedEffect(datePickerState.selectedDateMillis) {
        // If the selection is null, the callback reports the upper bound instead.
        onDateSelected(
            DateHelper.formatMonthDayYear(
                datePickerState.selectedDateMillis ?: maxMillis
            )
        )
    }

    // With the mode toggle hidden, dates can only be chosen from the calendar, not typed.
    DatePicker(
        state = datePickerState,
        modifier = modifier.fillMaxWidth(),
        showModeToggle = false,
        colors = DatePickerDefaults.colors(
            containerColor = LocalColorScheme.current.background(),
            selectedDayContainerColor = MaterialTheme.colorScheme.primary,
        )
    )
}
