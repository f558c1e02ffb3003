/*
 * Renders a preferences panel with an optional header, a banner holding an icon and optional
 * title, a list of toggle rows built from items, and then a divider and optional footer caption.
 * Each item's checked flag is copied into a snapshot list. A derived state over that list decides
 * whether the banner shows, so the banner can appear or hide right after a toggle. A toggle writes
 * the new value into the item object, then into the snapshot list at the same index, and then
 * reports it through onToggle.
 */
package me.com.synetra.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import me.com.synetra.models.ToggleOption
import ui.components2.ToggleItem
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.ColorRoleIndices
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

@Composable
fun ZalneviaPreferences(
    modifier: Modifier = Modifier,
    header: @Composable () -> Unit = {},
    title: String? = null,
    footer: String? = null,
    items: List<ToggleItem?>? = null,
    onToggle: ((field: ToggleOption, value: Boolean) -> Unit)? = null
) {

    // Rebuilt whenever items changes, so the indexes used below follow its current size and order.
    val checkedStates = remember(items) {
        mutableStateListOf<Boolean?>().apply {
            // Null items and null flags stay in the list as null, so each index stays aligned with
            // items; a null items list leaves it empty.
            items?.let { addAll(it.map { it?.isChecked }) }
        }
    }

    // Because the list is read inside derivedStateOf, readers recompose only when the boolean
    // result changes, not on every write to the list.
    val allUnChecked by remember(checkedStates) {
        derivedStateOf {
            allItemsUnchecked(checkedStates)
        }
    }

    Column(
        modifier = modifier
            .background(color = LocalColorScheme.current.background)
    ) {

        // --- Title & header section ---
        header()
        Column(
            modifier = Modifier
                .background(LocalColorScheme.current.surface)
                .padding(horizontal = DimensionTokens.spacing, vertical = DimensionTokens.spacing)
        ) {
            // For flags [true, false, null] the states are [true, false, null], and one of them is
            // false, so the banner shows; [true, null] or an empty list hides it.
            if (allUnChecked) {
                Row(
                    modifier = Modifier
                        .background(
                            LocalColorScheme.current.bannerBackground,
                            RoundedCornerShape(DimensionTokens.cornerRadius)
                        )
                        .padding(vertical = DimensionTokens.spacing)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.spacedBy(DimensionTokens.itemSpacing),
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    Icon(
                        painter = painterResource(ColorRoleIndices.bannerIcon),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = DimensionTokens.spacing),
                        tint = LocalColorScheme.current.icon
                    )
                    // With a null title the banner shows only the icon.
                    title?.let {
                        ZalneviaText(
                            text = it,
                            modifier = Modifier
                                .padding(end = DimensionTokens.spacing),
                            color = LocalColorScheme.current.icon,
                            style = AppTypography.title
                        )
                    }
                }
                Spacer(Modifier.height(ComponentDimensionTokens.spacing))
            }

            // --- Grouped preferences list ---
            Column(
                modifier = Modifier.fillMaxWidth().background(LocalColorScheme.current.surface),
                verticalArrangement = Arrangement.spacedBy(DimensionTokens.spacing)
            ) {
                // The index matches checkedStates because both come from the same items list in
                // the same order. Each row's checked value is read from the item itself, while
                // checkedStates only drives the banner. A null item still renders an unchecked row
                // and reports ToggleOption.NONE to onToggle.
                items?.forEachIndexed { index, item ->
                    ZalneviaToggleItem(
                        iconRes = item?.icon,
                        title = item?.title,
                        subtitle = item?.description,
                        checked = item?.isChecked ?: false,
                        onCheckedChange = { checked ->
                            item?.isChecked = checked // update data object
                            checkedStates[index] = checked // update UI state
                            onToggle?.invoke(item?.option ?: ToggleOption.NONE, checked)
                        }
                    )
                }
            }

            // --- Divider & footer text ---
            Spacer(Modifier.height(ComponentDimensionTokens.sectionSpacing))
            // The divider is a filled Spacer: its height sets the line thickness and its
            // background sets the color.
            Spacer(
                Modifier
                    .height(ComponentDimensionTokens.divider)
                    .fillMaxWidth()
                    .background(LocalColorScheme.current.divider)
            )
            Spacer(Modifier.height(ComponentDimensionTokens.sectionSpacing))
            // When footer is null no caption is drawn, but the divider and the spacing above it
            // still are.
            footer?.let {

                ZalneviaText(
                    text = it,
                    style = AppTypography.caption
                )
            }
        }
    }
}

/**
 * Returns true when at least one tracked state is exactly false. Null entries never count, and an
 * empty list gives false.
 */
private fun allItemsUnchecked(checkedStates: SnapshotStateList<Boolean?>): Boolean {
    return checkedStates.any { it == false }
}
