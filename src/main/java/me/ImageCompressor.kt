/*
 * Loads images from content URIs and writes a downscaled JPEG copy to the app's cache directory.
 * compressToCacheFile decodes the URI through a BitmapFactory stream and scales it so its longer
 * side is 1000 pixels. It then lowers the JPEG quality until the bytes fit maxBytes and writes the
 * result. loadAndCompress opens the URI a second time through loadBitmap for a full-size bitmap,
 * and returns the pair or null if either step fails or throws.
 */
package me

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream

@Throws(IOException::class)
fun loadBitmap(activity: Activity, uri: Uri): Bitmap? {
    // ImageDecoder exists only from API 28, so older devices use MediaStore's getBitmap.
    return if (Build.VERSION.SDK_INT < 28) {
        MediaStore.Images.Media.getBitmap(activity.contentResolver, uri)
    } else {
        val source = ImageDecoder.createSource(activity.contentResolver, uri)
        ImageDecoder.decodeBitmap(source)
    }
}

private fun toJpegBytes(bitmap: Bitmap, quality: Int): ByteArray {
    val out = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
    return out.toByteArray()
}

@Throws(IOException::class)
fun compressToCacheFile(context: Context, imageUri: Uri, maxBytes: Long = 512 * 1000L): File? {
    val bitmap = decodeBitmap(context, imageUri) ?: return null
    val scaledBitmap = scaleBitmap(bitmap, 1000, 1000)

    val cacheDir = context.cacheDir
    val compressedFile = File(cacheDir, "compressed_${System.currentTimeMillis()}.jpg")

    // Lower the JPEG quality in steps of 5 until the output fits into maxBytes
    var quality = 100
    var fileSize: Int
    // Tries quality 100, 95, 90 and so on. If even quality 5 is over the limit, quality reaches 0,
    // the loop ends, and the file is written at 0 with no further size check.
    do {
        fileSize = toJpegBytes(scaledBitmap, quality).size
        if (fileSize > maxBytes) quality -= 5
    } while (fileSize > maxBytes && quality > 0)

    // The bytes are encoded again at the chosen quality rather than kept from the loop.
    compressedFile.createNewFile()
    compressedFile.outputStream().use { out ->
        out.write(toJpegBytes(scaledBitmap, quality))
        out.flush()
    }
    return compressedFile
}

fun loadAndCompress(activity: Activity, uri: Uri): Pair<Bitmap, File>? {
    return runCatching {
        val bitmap = loadBitmap(activity, uri)
        val file = compressToCacheFile(activity, uri)
        if (bitmap != null && file != null) bitmap to file else null
    }.getOrNull()
}

private fun decodeBitmap(context: Context, imageUri: Uri): Bitmap? {
    return try {
        val inputStream: InputStream? = context.contentResolver.openInputStream(imageUri)
        // use closes the stream. A stream that cannot be decoded gives null, and any exception is
        // printed and also gives null.
        inputStream?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * The longer side becomes exactly 1000, so small images are scaled up. For example, 4000x3000 has
 * a ratio of 1.333 and becomes 1000x750, while 3000x4000 becomes 750x1000. A square takes the else
 * branch and becomes 1000x1000.
 */
private fun scaleBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
    val originalWidth = bitmap.width
    val originalHeight = bitmap.height
    val aspectRatio = originalWidth.toFloat() / originalHeight

    val (newWidth, newHeight) = if (originalWidth > originalHeight) {
        maxWidth to (maxWidth / aspectRatio).toInt()
    } else {
        (maxHeight * aspectRatio).toInt() to maxHeight
    }

    return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
}
