/*
 * Converts a dp value to whole pixels using the context's display density.
 */
package app.ui

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

object DensityUtils {

    @JvmStatic
    fun toPixels(
        context: Context,
        dp: Int,
    ): Int {
        val px =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                context.resources.displayMetrics,
            )
        // Rounds to nearest, e.g. 3 dp at density 2.75 gives 8.25, so 8 px.
        return px.roundToInt()
    }
}
