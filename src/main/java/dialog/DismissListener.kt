package dialog

/**
 * Told when a dialog shown over the screen has been dismissed.
 */
interface DismissListener {
    fun onDismiss()
}
