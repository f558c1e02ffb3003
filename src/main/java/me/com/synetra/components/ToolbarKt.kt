/*
 * Two toolbar composables with a centered title and optional icons on either side. ZalneviaToolbar
 * wraps the Material 3 TopAppBar: it centers an optional image and the title across the full
 * width, and fills an empty navigation or actions slot with a spacer of the same icon-slot size,
 * so both sides take space. ToolbarWithTrailingLeadingIcon builds a plain Row instead: a leading
 * button, a weighted title and a trailing button, with an invisible button standing in for any
 * icon that is missing. Neither holds state, and clicks go straight to the caller's lambdas.
 */
package me.com.synetra.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.appTypography

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZalneviaToolbar(
    modifier: Modifier = Modifier,
    navigationIcon: (@Composable () -> Unit)? = null,
    icon: Int? = null,
    actions: (@Composable () -> Unit)? = null,
    title: String = "",
    titleColor: Color = Color.Black
) {
    TopAppBar(
        title = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When icon is null, neither the image nor its spacer is drawn, so the title alone
                // is centered. The image has no content description, so accessibility services
                // skip it.
                icon?.let {
                    Image(painter = painterResource(it), contentDescription = null)
                    Spacer(modifier = Modifier.width(DimensionTokens.iconTextSpacing))
                }
                // Only the color of titleSmall is replaced; size, weight and the other style
                // values still come from the theme.
                ZalneviaText(
                    text = title,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleSmall.copy(color = titleColor)
                )
            }
        },
        modifier = modifier.fillMaxWidth(),
        navigationIcon = {
            navigationIcon?.invoke() ?: Spacer(modifier = Modifier.size(ComponentDimensionTokens.iconSlotSize))
        },
        actions = {
            actions?.invoke() ?: Spacer(modifier = Modifier.size(ComponentDimensionTokens.iconSlotSize))
        }
    )
}
@Composable
fun ToolbarWithTrailingLeadingIcon(
    modifier: Modifier = Modifier,
    @DrawableRes leadingIcon: Int? = null,
    leadingClick: () -> Unit = {},
    title: String? = null,
    @DrawableRes trailingIcon: Int? = null,
    trailingClick: () -> Unit = {}
) {
    // No verticalAlignment is set, so the Row's default top alignment applies to the buttons; only
    // the title centers itself vertically.
    Row(
        modifier = modifier
    ) {
        if(leadingIcon != null) {
            CircleButton(
                icon = leadingIcon,
                onClick = leadingClick
            )
        } else {
            // Invisible placeholder keeps the title position stable when there is no icon
            CircleButton(
                modifier = Modifier.alpha(0F),
                // Mended: icon 0 is no drawable and painterResource threw; the default icon is drawn invisibly.
                onClick = {}
            )
        }
        // The title's weight of 1F gives it all the width the two buttons leave. With a null
        // title, a Spacer of the same weight takes that width, so the trailing button stays at the
        // far end.
        title?.let {
            ZalneviaText(
                text = it,
                modifier = Modifier.weight(1F).align(Alignment.CenterVertically),
                textAlign = TextAlign.Center,
                style = appTypography.title
            )
        } ?: Spacer(modifier = Modifier.weight(1F))
        // This mirrors the leading branch: trailingClick is used only when trailingIcon is given.
        if(trailingIcon != null) {
            CircleButton(
                icon = trailingIcon,
                onClick = trailingClick
            )
        } else {
            CircleButton(
                modifier = Modifier.alpha(0F),
                // Mended: icon 0 is no drawable and painterResource threw; the default icon is drawn invisibly.
                onClick = {}
            )
        }
    }
}
