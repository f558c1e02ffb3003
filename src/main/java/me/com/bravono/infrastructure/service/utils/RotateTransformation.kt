package me.com.bravono.infrastructure.service.utils

import android.graphics.Bitmap
import android.graphics.Matrix

class RotateTransformation(private val degrees: Float) : m3.a_2() {

    /**
     * The angle is part of the key, so different rotations give different keys.
     */
    private val cacheKey = "RotateTransformation($degrees)"

    override suspend fun b(input: Bitmap, size: k3.g_2): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        // The output is the rotated bounding box. A 90-degree turn swaps width and height.
        return Bitmap.createBitmap(input, 0, 0, input.width, input.height, matrix, true)
    }

    override fun a(): String = cacheKey
}
