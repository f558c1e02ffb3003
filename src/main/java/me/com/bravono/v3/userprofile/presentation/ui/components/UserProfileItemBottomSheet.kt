/*
 * Composables for bottom sheets: a sheet with one primary button around caller-supplied content, a
 * height-capped radio list of string pairs to put inside it, and a sheet with two action buttons.
 * Each sheet emits a DragHandle and then a ZalneviaBottomSheet. The sheet's padding comes from
 * DimensionTokens and its header from createHeaderContent. Null texts are turned into empty
 * strings with orEmpty, so a missing heading or label renders blank instead of failing. The radio
 * list is stateless: the caller holds the selected pair and updates it from onClick.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.bravono.v3.extensions.navigationBarsPadding
import me.com.bravono.v3.extensions.paddingBottomIfPreOreo
import me.com.synetra.components.CtaLayout
import me.com.synetra.components.DragHandle
import me.com.synetra.components.ZalneviaRadioButton
import me.com.synetra.components.createHeaderContent
import me.com.synetra.components.ZalneviaBottomSheet
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.components.SecondaryButton as secondaryButton
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * The optional content slot is handed unchanged to the sheet, so passing null or a radioList is up
 * to the caller, and onClose is wired only to the cross icon.
 */
@Composable
fun radioBottomSheet(
    modifier: Modifier = Modifier,
    heading: String? = null,
    primaryText: String? = null,
    content: (@Composable () -> Unit)? = null,
    onClose: () -> Unit = {},
    onPrimaryClick: () -> Unit = {}
) {
    // The handle is emitted as a sibling before the sheet, so where it lands depends on the
    // caller's layout.
    DragHandle()
    // Top padding is applied first, then both bottom-padding extensions, each with the same bottom
    // token.
    ZalneviaBottomSheet(
        modifier = modifier
            .padding(top = DimensionTokens.topPadding())
            .navigationBarsPadding(DimensionTokens.bottomPadding())
            .paddingBottomIfPreOreo(DimensionTokens.bottomPadding()),
        bottomSheetState = createHeaderContent(heading = heading.orEmpty()),
        onCrossIconClick = onClose,
        content = content,
        // The button is sized from the sheet's own modifier
        ctaLayout = CtaLayout.OneCTA {
            primaryButton(
                modifier = modifier.fillMaxWidth(),
                text = primaryText.orEmpty(),
                onClick = onPrimaryClick
            )
        }
    )
}

/**
 * Each item is shown by its second value, but selection compares whole pairs, so ("a","Car") and
 * ("b","Car") look alike yet only one is selected, while equal duplicate pairs would both show as
 * selected.
 */
@Composable
fun radioList(
    modifier: Modifier = Modifier,
    radioItems: List<Pair<String, String>>,
    selectedOption: Pair<String, String>,
    onClick: (Pair<String, String>) -> Unit
) {
    // The list is capped at a maximum height and scrolls beyond it; an empty list emits no rows.
    LazyColumn(
        modifier = modifier
            .heightIn(max = ComponentDimensionTokens.maxListHeight())
    ) {
        // A divider follows every row except the last: with three items lastIndex is 2, so only
        // rows 0 and 1 get one.
        items(radioItems.size) { index ->
            ZalneviaRadioButton(
                selected = radioItems[index] == selectedOption,
                onClick = { onClick(radioItems[index]) },
                radioButtonText = radioItems[index].second,
                showDivider = index != radioItems.lastIndex
            )
        }

    }
}

@Composable
private fun radioListPreview() {
    AppTheme {

    }
}

@Composable
private fun radioBottomSheetPreview() {
    AppTheme {

    }
}

/**
 * The cross icon calls onSecondaryClick, so closing the sheet and pressing the secondary button
 * run the same callback.
 */
@Composable
fun actionsBottomSheet(
    modifier: Modifier = Modifier,
    heading: String? = null,
    description: String? = null,
    primaryText: String? = null,
    secondaryText: String? = null,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {}
) {
    DragHandle()
    ZalneviaBottomSheet(
        modifier = modifier
            .padding(top = DimensionTokens.topPadding())
            .navigationBarsPadding(DimensionTokens.bottomPadding())
            .paddingBottomIfPreOreo(DimensionTokens.bottomPadding()),
        bottomSheetState = createHeaderContent(
            heading = heading.orEmpty(),
            description = description.orEmpty()
        ),
        onCrossIconClick = onSecondaryClick,
        // Both buttons are sized by the slot modifier the sheet passes in
        ctaLayout = CtaLayout.TwoCTAHorizontal(
            leftButton = { slotModifier ->
                secondaryButton(
                    modifier = slotModifier,
                    text = secondaryText.orEmpty(),
                    onClick = onSecondaryClick
                )
            },
            rightButton = { slotModifier ->
                primaryButton(
                    modifier = slotModifier,
                    text = primaryText.orEmpty(),
                    onClick = onPrimaryClick
                )
            }
        )
    )
}

@Composable
private fun actionsBottomSheetPreview() {
    AppTheme {

    }
}
