/*
 * Disposes of a bitmap by recycling it, handing it to a pool consumer built from a context, or
 * leaving it for garbage collection, depending on the two flags.
 */
package app.session

import android.content.Context
import android.graphics.Bitmap
import com.uxcam.internals.PoolReturnPolicy
import com.uxcam.screenshot.capture.BitmapFilter

internal object BitmapRecycler {

    fun recycleBitmap(
        bitmap: Bitmap?,
        returnToPool: Boolean,
        poolReturnPolicy: PoolReturnPolicy,
        contextProvider: () -> Context?,
        recyclerProvider: (Context) -> BitmapFilter
    ) {
        // A null or already recycled bitmap is left untouched, so repeated calls on the same
        // bitmap do nothing.
        if (bitmap == null) return
        if (bitmap.isRecycled) return
        // When returnToPool is false the policy is ignored and the bitmap is recycled at once.
        if (!returnToPool) {
            bitmap.recycle()
            return
        }
        when (poolReturnPolicy) {
            PoolReturnPolicy.ALWAYS -> {
                try {
                    val context = contextProvider()
                    if (context != null) {                        recyclerProvider(context).consume(bitmap)
                        return
                    }
                } catch (e: Throwable) {
                }
                // Context unavailable or pool push failed — degrade to recycle.
                bitmap.recycle()
            }
            PoolReturnPolicy.NEVER -> {
                // Intentionally no-op. GC will reclaim.
            }
        }
    }
}
