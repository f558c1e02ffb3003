/*
 * Holds an image's origin as one of four sealed cases: URL string, drawable ID, nullable Android
 * Uri or ImageVector, so a when expression can match all of them.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.vector.ImageVector

sealed class ImageSource {
    data class Url(val url: String) : ImageSource()

    data class Resource(@DrawableRes val resId: Int) : ImageSource()

    data class Uri(val uri: android.net.Uri?) : ImageSource()

    data class Vector(val vector: ImageVector) : ImageSource()
}
