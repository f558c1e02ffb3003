/*
 * Renders one address as a fixed-height list row and turns taps on it into dashboard events.
 * AddressItem derives an icon, a title and a subtitle from the address's nullable isFav flag and
 * its type key, using buildTitle and buildSubtitle for the text. It then lays out the icon, a text
 * column and an optional favorite action side by side. Taps on the icon or the text go through
 * dispatchAddressEvent, which picks the event by type, while the favorite action sends its own
 * event. The helpers read only the arguments they are given, so they share no state.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import me.com.bravono.R
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.ride.utils.AddressType
import me.com.synetra.components.ZalneviaText
import me.com.raltatia.repos.TranslationManager
import app.dashboard.navigation.DashboardEvent
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.providers.LocalTranslations

@Composable
fun AddressItem(
    address: AddressV2,
    isHighlighted: Boolean,
    onEvent: (DashboardEvent) -> Unit,
) {
    val translations = LocalTranslations.current
    // Keyed on address and onEvent, so the click lambda is rebuilt only when either changes; the
    // icon and the text column share this one lambda.
    val onRowClick = remember(address, onEvent) { { dispatchAddressEvent(onEvent, address) } }

    val title = buildTitle(address, translations)
    val subtitle = buildSubtitle(address)

    // Only isFav == true counts as favorite, so null is ignored, and favorite status wins over
    // type: a RECENT address with isFav true shows the favorite icon. Unknown type keys fall back
    // to the recent icon.
    val iconRes: Int = when {
        address.isFav == true ||
                address.type == AddressType.CHOOSE_FAVORITE.key -> R.drawable.ic_favorite2

        address.type == AddressType.RECENT.key -> R.drawable.ic_recent2

        address.type == AddressType.FREQUENT.key -> R.drawable.ic_address_frequent

        else -> R.drawable.ic_recent2
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(ComponentDimensionTokens.listItemHeight)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Surface(
                modifier = Modifier
                    .size(ComponentDimensionTokens.iconContainerSize),
                shape = MaterialTheme.shapes.medium,
                color = LocalColorScheme.current.iconBackground
            ) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(DimensionTokens.iconPadding)
                        .size(ComponentDimensionTokens.iconSize)
                        .noRippleClickable(onRowClick)
                )
            }

            Spacer(modifier = Modifier.width(DimensionTokens.iconSpacing))

            Column(
                modifier = Modifier
                    .weight(1f)
                    .noRippleClickable(onRowClick)
            ) {
                ZalneviaText(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium.copy(color = LocalColorScheme.current.textPrimary),
                )
                // The subtitle is empty for the CHOOSE_FAVORITE entry and may be empty for others,
                // so the second line is skipped instead of leaving a blank text row.
                if (subtitle.isNotEmpty()) {
                    ZalneviaText(
                        text = subtitle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall.copy(color = LocalColorScheme.current.textSecondary),
                    )
                }
            }

            Spacer(modifier = Modifier.width(DimensionTokens.itemSpacing))

            // The favorite action appears only for addresses that are not favorites yet and are
            // not the CHOOSE_FAVORITE entry; orFalse makes a null isFav count as not favorite.
            val shouldShowFavorite = !(address.type == AddressType.CHOOSE_FAVORITE.key) &&
                    !address.isFav.orFalse()

            if (shouldShowFavorite) {
                Image(
                    painter = painterResource(R.drawable.ic_favorite2),
                    contentDescription = "Mark Favorite",
                    modifier = Modifier
                        .weight(0.2f)
                        .size(ComponentDimensionTokens.actionIconSize)
                        .padding(start = DimensionTokens.itemSpacing, end = DimensionTokens.endPadding)
                        .noRippleClickable {
                            // This tap bypasses dispatchAddressEvent, so marking a favorite never
                            // also raises AddressSelected.
                            onEvent(DashboardEvent.AddFavoriteAddress(address, true))
                        },
                    colorFilter = ColorFilter.tint(LocalColorScheme.current.iconTint),
                )
            }
        }

        // The Box has no content alignment set, so this divider is drawn at its top-start, over
        // the top edge of the row.
        if (isHighlighted) {
            Spacer(
                modifier = Modifier
                    .height(ComponentDimensionTokens.dividerHeight)
                    .fillMaxWidth()
                    .padding(start = DimensionTokens.dividerStartPadding)
                    .background(LocalColorScheme.current.divider)
            )
        }
    }
}

/**
 * Collapses a nullable flag to false when it is null, as done for isFav above.
 */
fun Boolean?.orFalse(): Boolean = this ?: false

//region Helpers
private fun dispatchAddressEvent(
    onEvent: (DashboardEvent) -> Unit,
    address: AddressV2,
) {
    // A CHOOSE_FAVORITE row stands for no real place, so it opens the favorite chooser without an
    // address; every other type reports the address itself as selected.
    if (address.type == AddressType.CHOOSE_FAVORITE.key) {
        onEvent(DashboardEvent.ChooseFavoriteAddress)
    } else {
        onEvent(DashboardEvent.AddressSelected(address))
    }
}

private fun buildTitle(
    address: AddressV2,
    translations: TranslationManager,
): String = when {
    address.isFav == true && address.reference.isNotEmpty() -> address.reference
    address.isFav == true -> address.formattedAddressLine1
    address.type == AddressType.CHOOSE_FAVORITE.key -> {
        translations
            .getString("choose_save_place")
    }
    else -> address.formattedAddressLine1
}

private fun buildSubtitle(address: AddressV2): String = when {
    address.isFav == true && address.reference.isNotEmpty() -> address.formattedAddressLine1
    address.isFav == true -> "${address.city}, ${address.country}"
    address.type == AddressType.CHOOSE_FAVORITE.key -> ""
    else -> address.formattedAddressLine2
}
//endregion
