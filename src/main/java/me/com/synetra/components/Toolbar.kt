/*
 * Two composables build top bars whose title area stays centred whether or not the side icons are
 * supplied. ZalneviaToolbar fills the Material3 TopAppBar slots and puts a fixed-width Spacer in
 * any side slot left empty. ToolbarWithTrailingLeadingIcon lays out its own Row instead and puts
 * an invisible CircleButton in place of each missing icon, so both sides keep the same width.
 */
package me.com.synetra.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import me.com.synetra.theme.common.AppDimens
import me.com.synetra.theme.common.Spacing
import me.com.synetra.theme.common.Typography

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZalneviaToolbar(
    modifier: Modifier = Modifier,
    leftIcon: (@Composable () -> Unit)? = null,
    @DrawableRes centerIconId: Int? = null,
    rightIcon: (@Composable () -> Unit)? = null,
    toolbarTitle: String = "",
    titleColor: Color = Color.Black,
) {
    TopAppBar(
        modifier = modifier.fillMaxWidth(),
        navigationIcon = {
            leftIcon?.invoke() ?: Spacer(Modifier.width(AppDimens.navigationIconWidth))
        },
        title = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The Image has no content description, and the gap after it appears only when an
                // icon is shown.
                centerIconId?.let {
                    Image(painterResource(it), null)
                    Spacer(modifier = Modifier.width(Spacing.alignmentPaddingLarge))
                }

                Text(
                    text = toolbarTitle, style = MaterialTheme.typography.titleSmall.copy(color = titleColor),
                    textAlign = androidx.compose.ui.text.style.TextAlign.Center
                )
            }
        },
        actions = {
            rightIcon?.invoke() ?: Spacer(Modifier.width(AppDimens.navigationIconWidth))
        }
    )
}

@Composable
fun ToolbarWithTrailingLeadingIcon(
    modifier: Modifier = Modifier,
    @DrawableRes trailingIcon: Int? = null,
    trailingIconClick: () -> Unit = {},
    text: String? = null,
    @DrawableRes leadingIcon: Int? = null,
    leadingIconClick: () -> Unit = {},
) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = modifier,
    ) {

        // Invisible placeholder buttons keep the title centred when an icon is missing
        trailingIcon?.let {
            // Passing trailingIcon, which is known to be non-null inside let, gives CircleButton a
            // drawable id.
            CircleButton(
                iconId = trailingIcon,
                onClick = trailingIconClick
            )
        } ?: CircleButton(
            modifier = Modifier.alpha(0f),
            onClick = { }
        )
        text?.let {
            Text(
                text = text,
                modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                style = Typography.label
            )
        } ?: Spacer(modifier = Modifier.weight(1f))
        // This is the mirror of the trailing slot: a real button when leadingIcon is set,
        // otherwise a hidden one of the same size.
        leadingIcon?.let {
            CircleButton(
                iconId = leadingIcon,
                onClick = leadingIconClick
            )
        } ?: CircleButton(
            modifier = Modifier.alpha(0f),
            onClick = { }
        )
    }
}
