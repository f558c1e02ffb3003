package com.uxcam.screenshot.keyboardoverlay

/** Where the keyboard overlay's geometry is read: the window insets or the decor view's size change. */
enum class KeyboardGeometrySource { INSETS, DECOR_DELTA }
