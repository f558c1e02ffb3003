/*
 * Shows a modal dialog with a centered spinner and, if given, a text message below it, on a
 * rounded white surface. The dialog cannot be dismissed by the user, so the caller closes it only
 * by no longer composing ProgressDialog.
 */
package me.com.bravono.v2.ui.chat.composeutil

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import me.com.synetra.theme.common.AppColors

@Composable
fun ProgressDialog(message: String = "") {
    // Back press and outside taps are both disabled, and the dismiss callback does nothing, so the
    // dialog stays until removed from composition.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // The surface takes 60% of the width the dialog offers, and the white background uses the
        // same 10 dp rounded shape as the surface so their corners line up.
        Surface(
            Modifier
                .fillMaxWidth(0.6f)
                .padding(16.dp)
                .background(Color.White, shape = RoundedCornerShape(10.dp)),
            shape = RoundedCornerShape(10.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                // A 40 dp spinner, twice the size of the paginating one.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(40.dp)
                        .align(Alignment.CenterHorizontally),
                    color = AppColors.progressIndicatorColor()
                )
                // With the default empty message only the spinner is shown, without the 16 dp
                // spacer, so the dialog stays compact.
                if (message.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        message,
                        modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    }
}
