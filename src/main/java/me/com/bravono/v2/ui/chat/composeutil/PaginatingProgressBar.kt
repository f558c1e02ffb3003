/*
 * Draws a 20 dp indeterminate circular progress indicator, colored by
 * AppColors.progressIndicatorColor(), centered horizontally in a full-width column; a preview
 * renders it on a white full-screen box.
 */
package me.com.bravono.v2.ui.chat.composeutil

import androidx.compose.foundation.background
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import me.com.synetra.theme.common.AppColors

@Composable
fun PaginatingProgressBar() {
    // The column spans the full width so that the child's CenterHorizontally alignment has room to
    // center it.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // No progress value is passed, so it spins continuously.
        CircularProgressIndicator(
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.CenterHorizontally),
            color = AppColors.progressIndicatorColor()
        )
    }
}

@Preview
@Composable
fun ProgressBarPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        PaginatingProgressBar()
    }
}
