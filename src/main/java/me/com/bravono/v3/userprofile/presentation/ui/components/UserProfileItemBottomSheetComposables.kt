/*
 * Holds three composable lambdas, each rendering one bottom-sheet component with fixed text: a
 * radio list, a radio sheet and an actions sheet. Each lambda only calls the matching nested
 * object's Content().
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.runtime.Composable

object UserProfileItemBottomSheetComposables {
  val bottomSheetNameLambda: @Composable () -> Unit =
    @Composable { BottomSheetNameContent.Content() }
  val bottomSheetSelectLambda: @Composable () -> Unit =
    @Composable { BottomSheetSelectContent.Content() }
  val bottomSheetDeleteLambda: @Composable () -> Unit =
    @Composable { BottomSheetDeleteContent.Content() }

  object BottomSheetNameContent {
    @Composable
    fun Content() {
      // The selected option is an empty pair, so it is not equal to the single listed item; a tap
      // goes to onItemSelected, which discards it.
      radioList(radioItems = listOf("Name" to "Alex"), selectedOption = "" to "", onClick = ::onItemSelected)
    }
    fun onItemSelected(item: Pair<String, String>) {
    }
  }

  object BottomSheetSelectContent {
    @Composable
    fun Content() {
      // Only the heading and button text are passed; any other parameters take their defaults.
      radioBottomSheet(heading = "Select Employment", primaryText = "Confirm")
    }
  }

  object BottomSheetDeleteContent {
    @Composable
    fun Content() {
      // Same pattern: heading, description and two button labels, with no click handlers passed
      // here.
      actionsBottomSheet(
        heading = "Delete Account",
        description = "Delete Account?",
        primaryText = "Delete Account",
        secondaryText = "Cancel")
    }
  }
}
