/*
 * Draws the gray close-cross icon from a local drawable, labelled "Close" for accessibility, as a
 * composable on a singleton object.
 */
package me.com.bravono.tenants.common.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import me.com.bravono.R

object CloseIconLambda {
    @Composable
    fun DrawCloseIcon() {
        Icon(
            painter = painterResource(id = R.drawable.ic_cross_local),
            contentDescription = "Close",
            tint = Color.Gray
        )
    }
}
