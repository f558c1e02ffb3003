package me.com.bravono.ridehailing.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import com.squareup.picasso.Transformation

/**
 * Turns a service icon loaded from its URL upright: the server's service icons come lying on
 * their side, and the ride card turns the same icons by 90 degrees too.
 */
class ImageTransformation : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val turned = Bitmap.createBitmap(source, 0, 0, source.width, source.height, Matrix().apply { postRotate(90f) }, true)
        if (turned != source) source.recycle()
        return turned
    }

    override fun key(): String = "ImageTransformation(90)"
}
