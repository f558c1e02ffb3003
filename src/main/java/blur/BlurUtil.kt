package blur

import android.graphics.Bitmap

/** Blurs a bitmap in place on the CPU, where RenderScript can't be used. */
object BlurUtil {
    /** A box blur of [radius] pixels, run across then down; a radius below 1 leaves the bitmap as it is. */
    fun applyCpuBlur(radius: Int, bitmap: Bitmap) {
        if (radius < 1 || !bitmap.isMutable) return
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        boxPass(pixels, w, h, radius, 1, w)
        boxPass(pixels, h, w, radius, w, 1)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
    }

    // Averages each line of [len] pixels (step [step]) over a window of 2 * radius + 1; [lines]
    // lines start [lineStep] apart.
    private fun boxPass(p: IntArray, len: Int, lines: Int, radius: Int, step: Int, lineStep: Int) {
        val out = IntArray(len)
        for (line in 0 until lines) {
            val base = line * lineStep
            for (i in 0 until len) {
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                for (k in maxOf(0, i - radius)..minOf(len - 1, i + radius)) {
                    val c = p[base + k * step]
                    a += c ushr 24; r += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF; n++
                }
                out[i] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
            for (i in 0 until len) p[base + i * step] = out[i]
        }
    }
}
