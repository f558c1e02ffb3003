/*
 * Draws a cancel-reason sheet: a header with a close icon, then either shimmer placeholders or a
 * radio list of reasons, then a two-button footer. Each reason is a pair of a key and display
 * text, and only the text is shown. The sheet keeps no selection of its own. A tapped row goes to
 * onSelect, and the caller must send the new selectedReason back through state before the radio
 * mark and the primary button change. The primary button passes the current selectedReason to
 * onOptionSelected, the secondary button calls onDismiss, and the close icon calls onCancel.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.bravono.R
import me.com.bravono.R.string
import me.com.synetra.components.ZalneviaRadioButton
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Puts the content in a full-width Column with the sheet background and horizontal padding, and
 * passes onSelect on as the content's onClick. All callbacks default to empty lambdas, so a caller
 * that leaves out onSelect gets rows whose taps change nothing.
 */
@Composable
fun CancelReasonBottomSheet(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    state: Reasons,
    onSelect: (Pair<String,String>) -> Unit = {},
    onCancel: () -> Unit = {},
    onOptionSelected: (Pair<String,String>) -> Unit = {},
    onDismiss: () -> Unit = {},
    isSecondaryEnabled:Boolean=false
) {
    // Read during composition, so the background follows whichever extended color scheme the
    // surrounding theme provides.
    val colorScheme = LocalColorScheme.current

    Column(
        modifier = modifier
            .background(colorScheme.sheetBackground)
            .fillMaxWidth()
            .padding(horizontal = DimensionTokens.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CancelReasonsContent(
            isLoading = isLoading,
            state = state,
            onClick = onSelect,
            onCancel = onCancel,
            onOptionSelected = onOptionSelected,
            onDismiss = onDismiss,
            isSecondaryEnabled = isSecondaryEnabled
        )
    }
}

/**
 * A row counts as selected only when its whole pair equals selectedOption, key and text alike. If
 * the list holds the same pair twice, both rows show as selected. The list is capped at 300dp tall
 * and scrolls past that.
 */
@Composable
fun CancelReasonList(
    cancelReasons: List<Pair<String,String>>,
    selectedOption: Pair<String,String>,
    onClick: (Pair<String,String>) -> Unit,
    modifier: Modifier,
) {

    LazyColumn(
        modifier = modifier
            .heightIn(max = 300.dp)
    ) {
        items(cancelReasons.size) { index ->
            val isSelected = cancelReasons[index] == selectedOption
            // Every row but the last has a divider under it. An empty list has a lastIndex of -1
            // and draws no rows.
            ZalneviaRadioButton(
                selected = isSelected,
                onClick = { onClick(cancelReasons[index]) },
                radioButtonText = cancelReasons[index].second,
                showDivider = (index!=cancelReasons.lastIndex)
            )
        }
    }
}

/**
 * Has no layout of its own, so the header, body, spacer and footer stack in the caller's Column in
 * that order.
 */
@Composable
private fun CancelReasonsContent(
    isLoading: Boolean,
    state: Reasons,
    onClick: (Pair<String,String>) -> Unit = {},
    onCancel: () -> Unit = {},
    onOptionSelected: (Pair<String,String>) -> Unit = {},
    onDismiss: () -> Unit = {},
    isSecondaryEnabled:Boolean=false
) {
    DescriptiveHeaderContent(
        title = state.headerText,
        onCrossClick = onCancel,
        icon = R.drawable.component_zalnevia_ic_close,
    )

    // While loading, the shimmer replaces the list even when cancelReasons is already filled in.
    if(isLoading) {
        CancellationReasonsShimmer()
    }else{
        // A null cancelReasons leaves nothing between the header and the spacer, while an empty
        // list composes an empty LazyColumn.
        state.cancelReasons?.let {
            CancelReasonList(
                cancelReasons = it,
                selectedOption = state.selectedReason,
                onClick = {
                    onClick(it)
                },
                modifier = Modifier
            )
        }
    }

    Spacer(modifier = Modifier.height(ComponentDimensionTokens.sectionSpacing))

    // The primary button is enabled only when the selected key is not blank. For example, "" to ""
    // and "  " to "x" keep it disabled, while "Other" to any text enables it. The secondary
    // button's state comes only from isSecondaryEnabled, which is false unless the caller passes
    // true.
    TwoButtonCTA (
        primaryButtonText = state.primaryButtonText,
        secondaryButtonText = state.secondaryButtonText,
        isPrimaryEnabled = state.selectedReason.first.isNotBlank(),
        onSecondaryClick = onDismiss,
        onPrimaryClick = {
            onOptionSelected(state.selectedReason)
        },
        isSecondaryEnabled = isSecondaryEnabled
    )
}

/**
 * Shows five fixed rounded placeholder rows with visible set to true, whatever the real number of
 * reasons is.
 */
@Composable
private fun CancellationReasonsShimmer() {
    LazyColumn(
        modifier = Modifier
            .heightIn(max = ComponentDimensionTokens.shimmerListHeight)
            .padding(vertical = DimensionTokens.listPadding),
        verticalArrangement = Arrangement.spacedBy(DimensionTokens.itemSpacing,Alignment.CenterVertically)
    ) {
        // The count is fixed and does not depend on the data.
        items(5) {
            ZalneviaShimmerEffect(
                visible = true,
                shimmer = {
                    Box(
                        modifier = Modifier
                            .padding(start = DimensionTokens.itemPadding, end = DimensionTokens.itemPadding)
                            .height(ComponentDimensionTokens.shimmerItemHeight)
                            .fillMaxWidth()
                            .background(
                                color = LocalColorScheme.current.shimmerBackground,
                                shape = RoundedCornerShape(DimensionTokens.contentPadding)
                            )
                           )
                })
        }

    }
}

/**
 * Unlike the other previews it is public and wraps nothing in AppTheme, so it uses whatever colors
 * LocalColorScheme provides by default.
 */
@Preview
@Composable
fun CancellationReasonsShimmerPreview() {
    CancellationReasonsShimmer()
}

@Preview
@Composable
private fun PreviewReasonsHeader() {
    AppTheme {
        // Shows the header on its own through ReasonsHeader, so its close icon does nothing here.
        ReasonsHeader(title = stringResource(string.text_cant_complete_what_is_the_reason))
    }
}

@Preview
@Composable
private fun PreviewFooter() {
    AppTheme {
        // Enables the primary button directly, bypassing the blank-key rule that
        // CancelReasonsContent applies.
        TwoButtonCTA(
            primaryButtonText = stringResource(string.text_abort_cancellation),
            secondaryButtonText = stringResource(string.text_complete_cancellation),
            isPrimaryEnabled = true,
            onPrimaryClick = {},
            onSecondaryClick = {}
        )
    }
}

@Preview
@Composable
private fun PreviewCancelReasonList() {
    AppTheme {
        // The selectedOption "" to "" matches no row, so all five radio buttons are shown
        // unselected.
        CancelReasonList(
            cancelReasons = listOf(
                "Not track to the destination" to stringResource(string.text_not_track_to_the_destination),
                "Too expensive" to stringResource(string.text_too_expensive),
                "No particular reason" to stringResource(string.text_no_particular_reason_such_as_taking_a_break),
                "Taking some other vehicle" to stringResource(string.text_taking_some_other_vehicle),
                "Other" to stringResource(string.text_other_if_other_what)
            ),
            selectedOption = "" to "",
            onClick = {},
            modifier = Modifier
        )
    }
}

@Preview
@Composable
private fun PreviewCancelReasonSheet(){
    AppTheme {
        // With isLoading false and an empty selected key, this shows the full list with no row
        // selected and the primary button disabled.
        CancelReasonBottomSheet(
            isLoading = false,
            state = Reasons(
                headerText = stringResource(string.text_cant_complete_what_is_the_reason),
                primaryButtonText = stringResource(string.text_abort_cancellation),
                secondaryButtonText = stringResource(string.text_complete_cancellation),
                cancelReasons = listOf(
                    "Driver is not on the way" to stringResource(string.text_not_track_to_the_destination),
                    "Driver cancelled" to stringResource(string.text_too_expensive),
                    "Dud Driver cancelled" to stringResource(string.text_no_particular_reason_such_as_taking_a_break),
                    "This is not my driver" to stringResource(string.text_taking_some_other_vehicle),
                    "Other" to stringResource(string.text_other_if_other_what)
                ),
                selectedReason = "" to ""
            ))
    }
}

/**
 * Fills the width and shows the shared close icon, but the icon's click is an empty lambda, so
 * this header takes no action when tapped.
 */
@Composable
fun ReasonsHeader(
    modifier: Modifier = Modifier,
    title:String,
) {
    DescriptiveHeaderContent(
        modifier = modifier.fillMaxWidth(),
        title = title,
        icon = R.drawable.component_zalnevia_ic_close,
        onCrossClick = {},
    )
}
