/*
 * Exposes a composable lambda that renders UserProfileDatePicker with a fixed selected date
 * string; a picked date goes to onDateSelected, which discards it.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.runtime.Composable

object UserProfileDatePickerComposables {
  val datePickerLambda: @Composable () -> Unit =
    @Composable { DatePickerContent.Content() }

  object DatePickerContent {
    @Composable
    fun Content() {
      UserProfileDatePicker(selectedDate = "01-12-2020", onDateSelected = ::onDateSelected)
    }
    fun onDateSelected(selected: String) {
    }
  }
}
