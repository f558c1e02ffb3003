package me.com.bravono.v2.common.extensions

import android.graphics.Bitmap
import me.com.bravono.infrastructure.service.utils.core.FlagUtils

/** The flag image of a country code entry (its base64 image string). */
fun flagBitmap(imageStr: String?): Bitmap? = FlagUtils.stringToBitmap(imageStr)
