/*
 * Draws a stateless checkbox as a fixed-size icon button whose icon switches between the two given
 * drawables, while the caller owns the checked state and receives the inverted value on each tap.
 */
package me.com.bravono.walletrevamp.ui.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

@Composable
fun CustomCheckbox(
    checked: Boolean,
    width: Dp,
    height: Dp,
    checkedIconRes: Int,
    uncheckedIconRes: Int,
    onCheckedChange: (Boolean) -> Unit
) {

    // The state is not flipped here, so the icon changes only when the caller passes the new value
    // back as checked.
    IconButton(
        onClick = {
            onCheckedChange(!checked)
        },
        modifier = Modifier
            .width(width)
            .height(height)
    ) {
        Icon(
            painter = painterResource(
                id = if (checked) {
                    checkedIconRes
                } else {
                    uncheckedIconRes
                }
            ),
            tint = Color.g(),
            contentDescription = null
        )
    }
}
