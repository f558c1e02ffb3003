/*
 * Wraps Coil to load images into ImageView targets and adds small bitmap helpers. Each request
 * sets its data, optional placeholder and error drawables and the target view, then is enqueued,
 * so results arrive asynchronously. The ImageLoader depends on the entry point: the app singleton
 * for transformed loads, a fresh GIF-capable loader for resources and GIF URLs, and a fresh
 * default loader for other URLs. The remaining helpers rasterize a vector drawable and decode a
 * Base64 string into a Bitmap.
 */
package me.com.bravono.v2.common.extensions

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.VectorDrawable
import android.os.Build
import android.util.Base64
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil3.SingletonImageLoader
import coil3.ComponentRegistry
import coil3.ImageLoader
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.transformations
import coil3.request.target
import coil3.request.placeholder
import coil3.transform.Transformation

fun ImageView.loadTransformed(
    url: String? = null,
    transform: Transformation,
    placeholder: Int? = null,
    errorImage: Int? = null
) {
    SingletonImageLoader.get(context).let {
        val request = ImageRequest.Builder(context)
            .data(url)
            .target(this)
            .apply {
                placeholder?.let { this.placeholder(it) }
                errorImage?.let { this.error(it) }
                transformations(transform)
                // Memory and disk caching are enabled explicitly for transformed results.
                memoryCachePolicy(CachePolicy.ENABLED)
                diskCachePolicy(CachePolicy.ENABLED)
            }
        it.enqueue(request.build())
    }
}

fun Context.drawableToBitmap(@DrawableRes resourceId: Int): Bitmap {
    return when (val drawable = ContextCompat.getDrawable(this, resourceId)) {
        is VectorDrawable -> {
            // The bitmap takes the vector's intrinsic size, and the drawable is stretched over the
            // whole canvas before drawing.
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        }
        // Anything other than a vector drawable yields a 1x1 empty bitmap
        else -> Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }
}


fun ImageView.loadResource(@DrawableRes resId: Int, placeholder: Int? = null) {
    // A new GIF-capable loader is built on each call rather than reusing the singleton.
    val imageLoader = createImageLoader(this)

    val request = ImageRequest.Builder(context)
        .data(resId)
        .target(this)
        .apply { placeholder?.let { this.placeholder(it) } }
        .build()

    imageLoader.enqueue(request)
}

fun ImageView.loadResourceSized(@DrawableRes resId: Int, placeholder: Int? = null) {
    val imageLoader = ImageLoader.Builder(context).build()

    ImageRequest.Builder(context)
        .data(resId)
        .apply {
            placeholder?.let { this.placeholder(it) }
            target(this@loadResourceSized)
        }.build().also {
            imageLoader.enqueue(it)
        }
}

fun ImageView.loadImage(
    url: String,
    placeholder: Int? = null,
    errorImage: Int? = null
) {
    // GIF URLs need the loader with an animated decoder; everything else uses a plain loader.
    when {
        isGifUrl(url) -> loadGif(url, placeholder, errorImage, this)
        else -> loadStatic(url, placeholder, errorImage, this)
    }
}

private fun loadGif(
    url: String,
    placeholder: Int? = null,
    errorImage: Int? = null,
    imageView: ImageView
) {
    val imageLoader = createImageLoader(imageView)

    val request = ImageRequest.Builder(imageView.context)
        .data(url)
        .apply {
            placeholder?.let { this.placeholder(it) }
            errorImage?.let { this.error(it) }
            target(imageView)
        }
        .build()

    imageLoader.enqueue(request)
}

// Image loader that can decode animated GIFs
private fun createImageLoader(
    imageView: ImageView
): ImageLoader {
    return ImageLoader.Builder(imageView.context)
        .components(ComponentRegistry.Builder().apply {
            // From Android 9 (API 28) the platform-backed AnimatedImageDecoder is used; older
            // versions fall back to GifDecoder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) add(AnimatedImageDecoder.Factory())
            else add(GifDecoder.Factory())
        }.build())
        .build()
}

/**
 * Lowercasing makes the check case-insensitive, and only the final characters count: "a.GIF" is a
 * GIF, while "a.gif?s=1" is not.
 */
private fun isGifUrl(url: String): Boolean =
    url.lowercase().endsWith(".gif")

private fun loadStatic(
    url: String,
    placeholder: Int? = null,
    errorImage: Int? = null,
    imageView: ImageView
) {
    val imageLoader = ImageLoader.Builder(imageView.context).build()
    val request = ImageRequest.Builder(imageView.context)
        .data(url)
        .apply {
            placeholder?.let { this.placeholder(it) }
            errorImage?.let { this.error(it) }
            target(imageView)
        }
        .build()

    imageLoader.enqueue(request)
}

/**
 * Null input returns null. Bytes that are not a decodable image also give null from BitmapFactory,
 * while malformed Base64 makes Base64.decode throw IllegalArgumentException.
 */
fun String?.decodeBase64(): Bitmap? {
    if (this == null) return null
    val decodedBytes = Base64.decode(this, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
}
