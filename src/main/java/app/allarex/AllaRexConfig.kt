package app.allarex

import com.uxcam.screenshot.keyboardoverlay.aa_2
import com.uxcam.screenshot.keyboardoverlay.ac_2

data class AllaRexConfig(
    val source: ac_2 = ac_2.INSETS,
    val animationPolicy: aa_2 = aa_2.ANIMATED,
    val debounceMs: Long = 8L,
    val skipFloating: Boolean = true,
)
