package me.com.bravono.models

import android.graphics.Bitmap

/**
 * Holds a QR code bitmap or an error message.
 */
data class QrCodeModel(
        var bitmap: Bitmap? = null,
        var errorMessage: String? = null
)
