/*
 * Holds one shared composable lambda that draws the camera icon, tinted with the theme's surface
 * color and labelled for screen readers from a string resource.
 */
package me.com.bravono.v3.reportanissue.presentation.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import me.com.bravono.R
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

internal object CameraViewComposableSingletons {
    /**
     * Being a val on an object, every caller gets the same lambda instance, and the tint is read
     * from the composition local each time it is drawn.
     */
    val cameraIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.camera_icon),
            contentDescription = stringResource(R.string.camera_content_description),
            tint = LocalColorScheme.current.surface
        )
    }
}
