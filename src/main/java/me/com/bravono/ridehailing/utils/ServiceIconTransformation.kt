package me.com.bravono.ridehailing.utils

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

/** A service's icon from the server, scaled down to at most [MAX_SIZE_PX] on its longer side. */
class ServiceIconTransformation : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val longer = maxOf(source.width, source.height)
        if (longer <= MAX_SIZE_PX) return source
        val scale = MAX_SIZE_PX.toFloat() / longer
        val scaled = Bitmap.createScaledBitmap(
            source, (source.width * scale).toInt().coerceAtLeast(1), (source.height * scale).toInt().coerceAtLeast(1), true
        )
        source.recycle()
        return scaled
    }

    override fun key(): String = "service_icon_$MAX_SIZE_PX"

    private companion object {
        const val MAX_SIZE_PX = 192
    }
}
