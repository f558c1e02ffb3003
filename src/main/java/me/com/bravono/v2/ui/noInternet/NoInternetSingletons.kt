/*
 * Holds one shared composable lambda that shows the no-internet view with its standard title and
 * description strings, for use in previews.
 */
package me.com.bravono.v2.ui.noInternet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import me.com.bravono.R

object NoInternetSingletons {
    /**
     * This is a value of composable function type, so it can be passed as a theme's content, as
     * NoInternetViewPreview does. It reads string resources, so it only works inside composition.
     */
    val previewContent: @Composable () -> Unit =
        {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                NoInternetView(
                    modifier = Modifier.safeDrawingPadding(),
                    title = stringResource(R.string.no_internet_title),
                    description = stringResource(R.string.no_internet_description),
                )
            }
        }
}
