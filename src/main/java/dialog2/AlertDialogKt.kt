/*
 * Renders a modal alert inside a Compose Dialog: a rounded surface holding a top row with the icon
 * and a close button, then the title and description, then a full-width primary button. The single
 * onClick callback is wired to three places: the dismiss request, the close button and the primary
 * button. Every way out of the dialog therefore reports through that one callback. Spacing, corner
 * radius and text styles all come from shared theme tokens, so changing those tokens also reshapes
 * this dialog.
 */
package dialog2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.window.Dialog

import me.com.synetra.theme.common.ResourceIds

import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.RadiusTokens
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.TextSecondary

import me.com.synetra.components.PrimaryButton

/**
 * Alert dialog showing an icon, a title, a description and a call-to-action button
 * @param title text to be shown as the title of the dialog
 * @param description text to be shown as the description of the dialog
 * @param buttonText text to be shown on the CTA button
 * @param iconRes drawable resource id of the icon shown at the top of the dialog
 * @param onClick action triggered by the CTA button, the close button and on dismiss
 */
@Composable
fun AlertDialog(
    title: String,
    description: AnnotatedString,
    buttonText: String,
    @DrawableRes iconRes: Int = ResourceIds.alertIcon,
    onClick: () -> Unit = {},
) {
    // A back press or an outside tap runs the same callback as the buttons. The dialog does not
    // hide itself; it leaves the screen only when the caller stops composing AlertDialog.
    Dialog(
        onDismissRequest = onClick,
    ) {
        // The rounded shape clips the surface corners, and fillMaxWidth stretches the surface to
        // the width the dialog window allows.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(
                RadiusTokens.dialogCornerRadius,
            ),
            color = MaterialTheme.colorScheme.surface,
        ) {
            // Only bottom padding is set here, leaving space under the primary button; the inner
            // rows and the button set their own horizontal insets.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(bottom = SizeTokens.bottomPadding),
            ) {
                // SpaceBetween places the icon at the start edge and the close button at the end
                // edge, whatever the icon's size.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // A null contentDescription marks the icon as decorative. It is padded only at
                    // start and top, so it lines up with the text column below while the close
                    // button keeps the corner.
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .padding(start = SizeTokens.contentPadding, top = SizeTokens.contentPadding),
                    )
                    IconButton(
                        onClick = { onClick() },
                        modifier = Modifier
                            .wrapContentHeight()
                            .wrapContentWidth(),
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = null,
                        )
                    }
                }
                // The title and description share one horizontal inset, equal to the icon's start
                // padding, so their left edges line up with the icon.
                Column(
                    modifier = Modifier.padding(horizontal = SizeTokens.contentPadding),
                ) {
                    Text(
                        text = title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = SizeTokens.itemSpacing),
                        style = AppTypography.headlineH5Bold,
                    )
                    // The description is an AnnotatedString, so any styled spans inside it are
                    // kept. The copy only swaps the base colour, and spans that set their own
                    // colour still override it.
                    Text(
                        text = description,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = SizeTokens.textSpacing),
                        style = AppTypography.bodyStandardRegular.copy(color = TextSecondary),
                    )
                }
                Row(
                    modifier = Modifier
                        .padding(
                            start = SizeTokens.contentPadding,
                            top = SizeTokens.itemSpacing,
                            end = SizeTokens.contentPadding,
                        )
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                }
                // Arguments are positional: label, then click handler, then modifier. The lambda
                // forwards to onClick, so this button, the close button and dismissal all trigger
                // one shared action.
                PrimaryButton(
                    buttonText,
                    { onClick() },
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = SizeTokens.contentPadding,
                            top = SizeTokens.itemSpacing,
                            end = SizeTokens.contentPadding,
                        ),
                )
            }
        }
    }
}
