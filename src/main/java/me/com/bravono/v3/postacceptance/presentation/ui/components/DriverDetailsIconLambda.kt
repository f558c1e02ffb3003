/*
 * Draws the drawable resource ic_gold_grant as an image through the Compose Image and
 * painterResource, imported here under other names.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable
import me.com.bravono.R
import androidx.compose.foundation.Image as DesignSystemImage
import androidx.compose.ui.res.painterResource as drawablePainter

@Composable
internal fun DriverDetailsIconContent() {
    DesignSystemImage(contentDescription = "", painter = drawablePainter(R.drawable.ic_gold_grant))
}
