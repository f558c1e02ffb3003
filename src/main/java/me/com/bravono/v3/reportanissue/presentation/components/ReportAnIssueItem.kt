/*
 * Draws one row of a report-an-issue list: a leading icon picked from the item's leading icon
 * state, then the title, then a trailing icon. A MainItem with a non-blank image URL shows that
 * remote image; a MainItem with a null or blank URL and any SubItem both show the same drawn
 * placeholder icon. The preview renders a SubItem row inside the passenger theme.
 */
package me.com.bravono.v3.reportanissue.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import me.com.synetra.components.RemoteImage
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Preview uses the SubItem state, so it shows the placeholder icon rather than a remote image.
 */
@Composable
private fun PreviewReportAnIssueItem() {
    AppTheme {
        ReportAnIssueItem(
            Modifier.fillMaxWidth(),
            state = ReportItem(
                title = "ride number",
                leadingIconState = LeadingIconState.SubItem,
                trailingIcon = ComponentIndices.trailingIcon()
            )
        )
    }
}

@Composable
fun ReportAnIssueItem(modifier: Modifier, state: ReportItem,) {
    // One size is shared by the remote leading image and the trailing icon, so both ends of the
    // row line up.
    val mainItemSize = ComponentDimensionTokens.itemIconSize()
    Row(
        modifier = modifier.padding(horizontal = DimensionTokens.itemPaddingHorizontal(), vertical = DimensionTokens.itemPaddingVertical()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // MainItem is matched with an is check because it carries an image URL, while SubItem is
        // matched as a single value.
        when (state.leadingIconState) {
            is LeadingIconState.MainItem -> {
                // Blank or missing image URLs fall back to the plain sub item icon
                state.leadingIconState.imageUrl?.let {  imageUrl ->
                    if(imageUrl.isNotBlank()) {
                        RemoteImage(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .size(mainItemSize),
                            image = imageUrl
                        )
                    } else {
                        SubItemIcon()
                    }
                } ?: SubItemIcon()
            }

            LeadingIconState.SubItem -> {
                SubItemIcon()
            }
        }

        // weight(1f) gives the title all width left after both icons, keeping the trailing icon at
        // the row's end; a long title wraps to two lines and then ends in an ellipsis.
        ZalneviaText(
            modifier = Modifier
                .weight(1f)
                .padding(start = DimensionTokens.textPaddingStart()),
            text = state.title,
            style = MaterialTheme.typography.bodyMedium.copy(color = LocalColorScheme.current.itemTextColor()),
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Start,
            maxLines = 2
        )
        // The trailing icon is a drawable resource id taken from the state, and its null content
        // description marks it decorative for accessibility.
        Image(
            painter = painterResource(state.trailingIcon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .size(mainItemSize)
        )
    }
}

@Composable
fun SubItemIcon() {
    // Modifier order shapes the icon: the square background fills the full size, padding then
    // shrinks the area, and the circle is drawn only inside that inset, giving a dot on a square.
    Box(
        modifier = Modifier
            .size(DimensionTokens.subItemIconSize())
            .background(LocalColorScheme.current.subItemIconBackground())
            .padding(DimensionTokens.subItemIconPadding())
            .background(shape = CircleShape, color = LocalColorScheme.current.subItemIconForeground())
    )
}
