package com.uxcam.screenshot.keyboardoverlay

/** How the keyboard overlay follows the keyboard's animation. */
enum class KeyboardOverlayAnimation { ANIMATED }
