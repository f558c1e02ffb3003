package viewhelpers

import android.graphics.Color
import android.widget.ImageView

/**
 * Tints a car picture with the car's colour as the server names it ("white", "#FF0000"); a name
 * Android does not know leaves the picture untinted.
 */
object CarColorUtils {

    fun setCarColor(view: ImageView, color: String?) {
        val parsed = color?.let { runCatching { Color.parseColor(it.trim().lowercase()) }.getOrNull() }
        if (parsed == null) view.clearColorFilter() else view.setColorFilter(parsed)
    }
}
