package me.com.bravono.infrastructure.service.utils.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import me.com.bravono.v2.common.extensions.decodeBase64

/**
 * Country flags arrive as Base64 image text (CountryCode.imageStr); these turn it into a bitmap or
 * drawable. Text that is not a decodable image gives null.
 */
object FlagUtils {

    @JvmStatic
    fun decodeBitmap(imageStr: String?): Bitmap? = imageStr.decodeBase64()

    @JvmStatic
    fun stringToBitmap(imageStr: String?): Bitmap? = imageStr.decodeBase64()

    @JvmStatic
    fun getFlag(context: Context, imageStr: String?): Drawable? =
        decodeBitmap(imageStr)?.let { BitmapDrawable(context.resources, it) }
}
