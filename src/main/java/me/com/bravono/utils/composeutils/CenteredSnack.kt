/*
 * Shows one snackbar message centred on the screen rather than at the bottom edge. A remembered
 * host state is given the message by a launched effect, and a full-screen centring column holds
 * the host that draws the snackbar in themed colours.
 */
package me.com.bravono.utils.composeutils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Snackbar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import me.com.synetra.theme.common.AppColors
import androidx.compose.ui.graphics.Color

@Composable
fun CenteredSnack(
    message: String,
    duration: SnackbarDuration = SnackbarDuration.Short
) {
    // Remembered so recomposition keeps the same host state; a fresh one would lose the snackbar
    // being shown.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, so the message is shown only once, when this enters composition; later
    // changes to message or duration do not show it again. Leaving composition cancels the effect
    // and with it the snackbar.
    LaunchedEffect(Unit) {
        snackbarHostState.showSnackbar(
            message = message,
            duration = duration
        )
    }

    // 24dp converted to pixels; the pixel value is converted back to dp for the horizontal padding
    val horizontalPaddingPx = with(LocalDensity.current) { 24.dp.toPx() }

    // Filling the screen and centring vertically puts the snackbar in the middle of the screen.
    Column(
        modifier = Modifier

            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The custom content lambda gives the snackbar 24dp side insets inside the column's 16dp
        // padding, because converting the pixels back gives 24dp again.
        SnackbarHost(
            hostState = snackbarHostState
        ) { snackbarData ->
            Snackbar(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        start = with(LocalDensity.current) { horizontalPaddingPx.toDp() },
                        end = with(LocalDensity.current) { horizontalPaddingPx.toDp() }
                    ),
                snackbarData = snackbarData,
                backgroundColor = AppColors.snackbarBackgroundColor(),
                contentColor = Color.White,
            )
        }
    }
}
