/*
 * Shows an animated image with Coil, loaded either from a drawable resource or from a URL, through
 * a loader whose decoder depends on the device's API level. The same placeholder drawable is used
 * while loading and when loading fails, and the request is decoded to fill the target size.
 */
package me.com.synetra.components

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.ComponentRegistry
import coil3.ImageLoader
import coil3.compose.rememberAsyncImagePainter
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.size.Scale
import me.com.synetra.theme.common.Images

@Composable
fun ZalneviaGif(
    modifier: Modifier = Modifier,
    gifURL: String? = null,
    placeholder: Int = Images.Placeholder,
    contentScale: ContentScale = ContentScale.FillWidth,
    alignment: Alignment = Alignment.Center,
    gifResource: Int? = null ,
) {

    val context = LocalContext.current
    // The loader and its decoder registry are built in the composable body, so a new loader is
    // made each time this function runs.
    val gifImageLoader = ImageLoader.Builder(context).components(
        ComponentRegistry.Builder().apply{
                // AnimatedImageDecoder needs API 28; older devices use GifDecoder
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(
                        AnimatedImageDecoder.Factory()
                    )
                } else {
                    add(
                        GifDecoder.Factory()
                    )
                }
        }.build()
    ).build()

    Image(
        painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current).apply {
                apply {
                    // A resource id takes precedence over the URL; when both are null, neither
                    // data call runs and the request is built without a model.
                    if (gifResource != null) {
                        data(gifResource)
                    } else if (gifURL != null) {
                        data(gifURL)
                    }
                    placeholder(placeholder)
                    error(placeholder)
                    // Scale.FILL picks the decode size from the target bounds, while contentScale
                    // separately controls how the result is drawn inside the modifier's bounds.
                    scale(Scale.FILL)
                }
            }.build(),
            imageLoader = gifImageLoader
        ),
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale,
        alignment = alignment,
    )
}
