/*
 * Renders a tappable icon toggle whose image follows the checked state held by the caller; it
 * stores no state itself, so the caller must feed back the new value.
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
  checkedIconId: Int,
  uncheckedIconId: Int,
  onCheckedChange: (Boolean) -> Unit
) {
  val modifier: Modifier = Modifier.width(width).height(height)
  // Reports the inverted value; nothing changes on screen until the caller recomposes with it.
  IconButton(onClick = { onCheckedChange.invoke(!checked) }, modifier = modifier) {
    Icon(painter = painterResource(id = if (checked) checkedIconId else uncheckedIconId), contentDescription = null, tint = Color.Black)
  }
}
