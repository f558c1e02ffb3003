/*
 * Shows a full-screen loading overlay: a translucent black scrim with a white rounded card in its
 * center, holding a pink spinner above a status text. The text defaults to the localized
 * processing string. The caller's modifier is applied to the outer scrim before it is sized to
 * fill the screen.
 */
package me.com.bravono.tenants.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.com.bravono.R

@Composable
fun FullScreenLoader(
    modifier:Modifier=Modifier,
    text:String=stringResource(R.string.str_Processing)
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.3f))
            .clickable(enabled = false) { }
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(24.dp)
        ) {
            Column (
                verticalArrangement = Arrangement.Center
            ) {
                // No progress value is passed, so the spinner is indeterminate and keeps turning
                // until the overlay is removed.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(46.dp)
                        .align(Alignment.CenterHorizontally),
                    color = Color(0xFFFF4081),
                    strokeWidth = 5.dp
                )
                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = text,
                    color = Color(0xFF444444)
                )
            }

        }
    }
}
