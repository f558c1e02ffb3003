/*
 * Shows a blocking, full-screen loading dialog on a white background with an image, a message, a
 * card icon with a masked card number, and a label row. The dialog cannot be dismissed by the
 * user, so the caller closes it by no longer composing LoadingProgressBar. Content is stacked in
 * one column beginning 166dp from the top.
 */
package me.com.veldanex.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import me.com.bravono.R
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalAppColors

/**
 * cardIcon is passed to painterResource, so it must be a drawable resource id; cardNumber may be
 * of any length.
 */
@Composable
fun LoadingProgressBar(cardIcon: Int, cardNumber: String) {
    // Back presses and outside taps are disabled and onDismissRequest does nothing; turning off
    // the platform default width lets the content fill the window.
    Dialog(
        onDismissRequest = { /* cannot be cancelled */ },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentAlignment = Alignment.Center
        ) {
            // The column fills the box, so its children are placed by the 166dp top padding and
            // horizontal centering, not by the box's center alignment.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 166.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Drawn at its intrinsic size with no accessibility description.
                Image(
                    painter = painterResource(id = R.drawable.loading),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                )
                // Keeps the titleLarge style but forces the size to 18sp.
                Text(
                    text = stringResource(R.string.loading_message),
                    modifier = Modifier.padding(top = 30.dp),
                    style = MaterialTheme.typography.titleLarge.copy(fontSize = 18.sp)
                )
                // The row wraps its content, so the column's horizontal centering centers the icon
                // and the number together.
                Row(
                    modifier = Modifier
                        .wrapContentHeight()
                        .wrapContentWidth()
                        .padding(top = 13.dp)
                ) {
                    Image(
                        painter = painterResource(id = cardIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                    )
                    // takeLast(4) keeps at most four characters, so "4111222233334444" shows
                    // "****4444", "12" shows "****12", and an empty string shows only the
                    // asterisks.
                    Text(
                        text = "****${cardNumber.takeLast(4)}",
                        modifier = Modifier
                            .wrapContentHeight()
                            .wrapContentWidth()
                            .padding(start = 12.dp),
                        style = MaterialTheme.typography.bodyLarge.copy(
                            color = LocalAppColors.current.textPrimary
                        )
                    )
                }
                // This row sits directly below the card row rather than at the screen bottom. It
                // fills the width with the default start arrangement, so its items sit at the left
                // edge.
                Row(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(bottom = 30.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Vertical centering on the row lines this icon up with the middle of the
                    // label.
                    Image(
                        painter = painterResource(id = R.drawable.secure),
                        contentDescription = "",
                        modifier = Modifier
                            .wrapContentHeight()
                            .wrapContentWidth()
                    )
                    // The explicit Medium weight is applied on top of bodyMedium, and the color
                    // comes from the extended scheme's textSecondary.
                    Text(
                        text = stringResource(R.string.card_label),
                        modifier = Modifier
                            .wrapContentHeight()
                            .wrapContentWidth()
                            .padding(start = 4.dp),
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = LocalAppColors.current.textSecondary
                        )
                    )
                }
            }
        }
    }
}
