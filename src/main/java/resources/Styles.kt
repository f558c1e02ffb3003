package resources

import me.com.bravono.R

/**
 * Theme styles the design system's dialogs apply.
 */
object Styles {
    /** Theme of the bottom sheet dialogs (BottomSheetDialogFragment.setStyle). */
    val bottomSheetDialogTheme: Int = R.style.BottomSheetDialogTheme
}
