/*
 * Holds one composable lambda that lays out two CircleButtonTemp buttons in a vertically centred
 * row, spaced by the theme spacing token. Neither button's click handler does anything.
 */
package me.com.bravono.v3.reportanissue.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.bravono.R

internal object CircleButtonTempSingletons {
  val lambda1: @Composable () -> Unit =
	@Composable {
	  Row(modifier = Modifier, horizontalArrangement = Arrangement.spacedBy(DimensionTokens.spacing()), verticalAlignment = Alignment.CenterVertically) {
		// No iconRes is passed here, so this button uses whatever default CircleButtonTemp
		// declares; only its size is set, from the component token.
		CircleButtonTemp(modifier = Modifier.size(ComponentDimensionTokens.circleButtonSize()), onClick = {  })
		// The surface colour is read from LocalColorScheme each time this composes, and is clipped
		// to a circle behind the call-centre icon.
		CircleButtonTemp(modifier = Modifier.background(color = LocalColorScheme.current.surface(), shape = CircleShape), iconRes = R.drawable.ic_callcenter, onClick = {  })
	  }
	}

}
