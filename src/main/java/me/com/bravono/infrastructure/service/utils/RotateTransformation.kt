/*
 * Coil transformation that rotates each image by a fixed angle; the cache key includes the angle,
 * so each angle is cached separately.
 */
package me.com.bravono.infrastructure.service.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import coil3.size.Size
import coil3.transform.Transformation

class RotateTransformation(private val degrees: Float) : Transformation() {

    private val key = "RotateTransformation($degrees)"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        // Non-right angles enlarge the output to fit the rotated bounds.
        return Bitmap.createBitmap(input, 0, 0, input.width, input.height, matrix, true)
    }

    override val cacheKey: String get() = key
}
