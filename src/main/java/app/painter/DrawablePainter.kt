/*
 * Wraps an Android Drawable as a Compose Painter so it can be drawn and animated inside
 * composables. Alpha, color filter and layout direction are passed on to the drawable, and each
 * draw sets its bounds or scale from the draw area. While remembered, a Drawable.Callback routes
 * the drawable's invalidations into two snapshot states: a counter read in onDraw and the current
 * size. Compose then redraws and picks up size changes as the drawable animates.
 */
package app.painter

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import kotlin.math.roundToInt

class DrawablePainter(
    val drawable: Drawable,
) : Painter(), RememberObserver {
    private var invalidateCount by mutableStateOf(0)
    private var size by mutableStateOf(intrinsicSizeOf(drawable))

    init {
        // Use the intrinsic size as the initial bounds when it is known
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override val intrinsicSize: Size
        get() = size

    override fun applyAlpha(alpha: Float): Boolean {
        // Compose alpha runs from 0 to 1 and maps to 0 to 255; 0.5 gives 127.5, which rounds to
        // 128.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: androidx.compose.ui.unit.LayoutDirection): Boolean {
        // 0 and 1 are the platform's LTR and RTL layout direction values.
        return drawable.setLayoutDirection(
            when (layoutDirection) {
                androidx.compose.ui.unit.LayoutDirection.Ltr -> 0
                androidx.compose.ui.unit.LayoutDirection.Rtl -> 1
            },
        )
    }

    /**
     * The callback is attached before the drawable is shown and started, so its first scheduled
     * frames reach the handler; onAbandoned undoes these steps in reverse.
     */
    override fun onRemembered() {
        drawable.callback = callback
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }

    override fun onForgotten() {
        onAbandoned()
    }

    override fun onAbandoned() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    override fun DrawScope.onDraw() {
        // Reading the counter re-runs this draw whenever the drawable invalidates itself.
        invalidateCount

        drawIntoCanvas { canvas ->
            try {
                canvas.save()
                // On API 28-30 an AnimatedImageDrawable is scaled through the canvas instead of its bounds
                if (Build.VERSION.SDK_INT in 28..30 && drawable is AnimatedImageDrawable) {
                    // size here is the DrawScope's draw area, so a 200x100 area over a 100x50
                    // intrinsic size scales by 2 on both axes.
                    canvas.scale(size.width / intrinsicSize.width, size.height / intrinsicSize.height)
                } else {
                    // Bounds are rounded to whole pixels, so 99.6 becomes 100.
                    drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
                }
                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
    }

    /**
     * Kept as a field because a Drawable holds its callback only through a weak reference, and a
     * callback referenced nowhere else could be collected.
     */
    private val callback by lazy {
        PainterCallback(this)
    }

    private class PainterCallback(
        private val painter: DrawablePainter,
    ) : Drawable.Callback {
        override fun scheduleDrawable(
            d: Drawable,
            what: Runnable,
            time: Long,
        ) {
            handler.postAtTime(what, time)
        }

        override fun unscheduleDrawable(
            d: Drawable,
            what: Runnable,
        ) {
            handler.removeCallbacks(what)
        }

        override fun invalidateDrawable(d: Drawable) {
            // Refreshing size lets intrinsicSize follow a drawable whose dimensions change between
            // frames.
            painter.invalidateCount++
            painter.size = intrinsicSizeOf(painter.drawable)
        }
    }
}
