/*
 * Draws a small, horizontally centred loading spinner in themed colour, plus a preview wrapper
 * that places it at the top of a white full-screen box.
 */
package me.com.bravono.utils.composeutils

import me.com.synetra.theme.common.AppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun PaginatingProgress() {
    // Only the width is filled, so the column's height wraps the 20dp spinner. The spinner's own
    // centre alignment overrides the column's Start alignment.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.CenterHorizontally),
            color = AppColors.progressIndicatorColor()
        )
    }
}

@Composable
fun ProgressBarPreview() {
    // A white full-size box with top-start alignment shows the spinner row pinned to the top of
    // the screen.
    Box(
        modifier = Modifier.fillMaxSize().background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        PaginatingProgress()
    }
}
