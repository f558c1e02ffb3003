package me.com.bravono.utils

import me.com.bravono.application.EasyApp

/**
 * Copies text to the clipboard without a screen's context, through the application.
 */
object ClipboardUtils {
    fun copy(text: String?) {
        Utils.copyToClipboard(EasyApp.getInstance(), text = text.orEmpty())
    }
}
