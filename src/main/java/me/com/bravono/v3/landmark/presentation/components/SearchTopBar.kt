/*
 * Builds a search header with Jetpack Compose. It shows a back button followed by one of three
 * things: a schedule selector, an inline search field or a plain title. SearchTopBar chooses among
 * them from isSearching and the state's isScheduleEnabled flag. It reads the field text, hint
 * title, focus flag and date label from SearchTopBarState and passes every user action back
 * through the caller's lambdas. When scheduling is on, the search field moves to a second row
 * under the header. Taps on the selector go through a ripple-free click that drops repeats
 * arriving within 400 ms.
 */
package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import me.com.bravono.R
import me.com.bravono.utils.LanguageUtils
import me.com.bravono.v2.ui.account.activities.composeui.LeftToRightLayout
import me.com.synetra.components.CircleButton
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.ImageResources
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ColorRoleIndices
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.providers.LocalTranslations

// -----------------------
// Constants
// -----------------------
private const val THROTTLE_DELAY_MS = 400L

// -----------------------
// Preview
// -----------------------
@Composable
fun PreviewToolbar() {
    AppTheme {
        // Every argument is left at its default, so isSearching is true and the default
        // SearchTopBarState's isScheduleEnabled decides which layout the preview shows.
        SearchTopBar()
    }
}

// -----------------------
// Throttle click
// -----------------------
// Click without ripple that ignores clicks arriving within THROTTLE_DELAY_MS of the last handled one.
private fun Modifier.throttledClickable(onClick: () -> Unit): Modifier = composed {
    // The timestamp is remembered per modifier instance and survives recomposition. It starts at
    // 0, so the first tap always passes because the current epoch time is far above 400.
    var lastClickTime by remember { mutableStateOf(0L) }
    // With indication set to null no ripple is drawn, and the remembered interaction source keeps
    // the same instance across recompositions.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
    ) {
        // Example: a tap handled at t=1000 ms makes a tap at 1300 be dropped (300 < 400), while a
        // tap at 1400 is handled.
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= THROTTLE_DELAY_MS) {
            onClick()
            // The timestamp is stored only after a handled tap, so dropped taps do not extend the
            // window. If onClick throws, the time is not recorded.
            lastClickTime = now
        }
    }
}

// -----------------------
// Schedule Selector
// -----------------------
@Composable
private fun ScheduleSelector(
    label: String?,
    onClick: () -> Unit
) {
    // The icon, label and chevron together form one throttled tap target.
    Row(
        modifier = Modifier.throttledClickable(onClick),
        horizontalArrangement = Arrangement.spacedBy(DimensionTokens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(ColorRoleIndices.calendarIcon),
            contentDescription = "ic_calendar",
            modifier = Modifier.size(ComponentDimensionTokens.iconSize)
        )

        LeftToRightLayout {
            // A null label falls back to the translated "now" text. The minimum width is 30 dp
            // under an Arabic locale and 0 dp otherwise.
            ZalneviaText(
                text = label ?: LocalTranslations.current.translate("now"),
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.widthIn(
                    min = (if (LanguageUtils.isArabicLocale()) 30 else 0).dp
                )
            )
        }

        Image(
            painter = painterResource(ComponentIndices.chevronDownIcon),
            contentDescription = "ic_chevronDown",
            modifier = Modifier.size(ComponentDimensionTokens.iconSize)
        )
    }
}

// -----------------------
// Search Input Field
// -----------------------
@Composable
private fun SearchInputField(
    modifier: Modifier,
    state: SearchTopBarState,
    onValueChange: (String) -> Unit
) {
    // This maps the state onto InputSearchField, with the field's visibility following
    // isFocusEnabled.
    InputSearchField(
        modifier = modifier,
        textValue = state.textInput,
        inputSearchTitle = state.inputSearchTitle,
        visible = state.isFocusEnabled,
        onValueChange = onValueChange
    )
}

// -----------------------
// Search Top Bar
// -----------------------
@Composable
fun SearchTopBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    isSearching: Boolean = true,
    title: String? = null,
    state: SearchTopBarState = SearchTopBarState(),
    onClearClick: () -> Unit = {},
    onValueChange: (String) -> Unit = {},
) {
    // The caller's modifier is not applied to this column; it is passed only to SearchInputField.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalColorScheme.current.background),
        verticalArrangement = Arrangement.spacedBy(DimensionTokens.sectionSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // Top row with back + main content
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A negative zIndex draws the button beneath any sibling that overlaps it.
            CircleButton(
                modifier = Modifier.zIndex(-1f),
                icon = R.drawable.arrow_back,
                onClick = onBackClick
            )

            // Searching with scheduling on shows the selector here and the field in the bottom
            // row. Searching without it shows a spacer and the field inline. Not searching shows
            // the title. The selector's tap invokes onClearClick.
            if (isSearching && state.isScheduleEnabled) {
                ScheduleSelector(label = state.dateTime, onClick = onClearClick)
            } else if (isSearching) {
                Spacer(modifier = Modifier.width(DimensionTokens.sectionSpacing))
                SearchInputField(
                    modifier = modifier,
                    state = state,
                    onValueChange = onValueChange
                )
            } else {
                // weight(1f) lets the title take the remaining row width, and a null title renders
                // as empty text.
                ZalneviaText(
                    text = title ?: "",
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.weight(1f)
                )
            }
        }

        // Bottom row inside the same spacedBy column
        if (isSearching && state.isScheduleEnabled) {
            // This uses the same condition as the selector branch above, so while searching the
            // field appears exactly once. When not searching there is no field at all.
            SearchInputField(
                modifier = modifier,
                state = state,
                onValueChange = onValueChange
            )
        }
    }
}
