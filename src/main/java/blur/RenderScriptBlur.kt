package blur

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

/**
 * RenderScript-based blur implementation for Android API 30 and below.
 */
object RenderScriptBlur {
    
    /**
     * Blurs a bitmap using RenderScript.
     * 
     * @param context Android context
     * @param bitmap Bitmap to blur (modified in-place)
     * @param radius Blur radius
     * 
     * Note: This is destructive - the bitmap is modified in place.
     */
    fun blurBitmap(context: Context, bitmap: Bitmap, radius: Float) {
        // A new RenderScript context is made on every call and destroyed in the finally block,
        // even when a later step throws.
        val rs = RenderScript.create(context)
        // These are nullable so the finally block destroys only what was created before any
        // failure.
        var input: Allocation? = null
        var output: Allocation? = null
        var script: ScriptIntrinsicBlur? = null
        
        try {
            // Create input allocation from bitmap
            input = Allocation.createFromBitmap(
                rs,
                bitmap,
                Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT
            )
            
            // Create output allocation
            output = Allocation.createTyped(rs, input.type)
            
            // Create blur script
            script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            // forEach writes the blurred pixels into output, which is copied back over the
            // caller's bitmap.
            script.apply {
                // The radius is passed through unchanged here; only tryBlurBitmap clamps it.
                setRadius(radius)
                setInput(input)
                forEach(output)
            }
            
            // Copy output back to bitmap
            output.copyTo(bitmap)
            
        } finally {
            // Cleanup RenderScript resources
            script?.destroy()
            input?.destroy()
            output?.destroy()
            // The context is destroyed last, after the script and allocations that were created
            // from it.
            rs.destroy()
        }
    }
    
    /**
     * Checks whether the device runs below Android 31.
     * 
     * @return true if Android 30 or below, false if Android 31+
     */
    fun isBelowSdk31(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
    
    /**
     * Blurs bitmap on Android 30 and below.
     * Returns true if successful, false if the blur failed or the device runs Android 31+.
     * 
     * @param context Android context
     * @param bitmap Bitmap to blur
     * @param radius Blur radius, clamped to 0-25
     * @return true if blur was applied, false otherwise
     */
    fun tryBlurBitmap(context: Context, bitmap: Bitmap, radius: Float): Boolean {
        // On API 31 and up this returns false without trying the blur, matching isBelowSdk31.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            try {
                // The radius is clamped to 0 to 25 first, so 40f becomes 25f and -3f becomes 0f.
                blurBitmap(context, bitmap, radius.coerceIn(0f, 25f))
                true
            } catch (e: Exception) {
                // Any Exception from the blur becomes false instead of reaching the caller.
                false
            }
        } else {
            false
        }
    }
}
