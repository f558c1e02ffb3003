package me.com.bravono.infrastructure.service.utils.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment

object DialogUtils {

    // region Dialogs
    /** Dismisses the dialog if it is showing; a dialog whose window is already gone is ignored. */
    @JvmStatic
    fun dismiss(dialog: Dialog?) {
        if (dialog == null || !dialog.isShowing) return
        try {
            dialog.dismiss()
        } catch (e: IllegalArgumentException) {
            // The activity that owned the window has already been destroyed.
        }
    }

    /** Dismisses the dialog fragment, also after its activity has saved its state. */
    @JvmStatic
    fun dismiss(fragment: DialogFragment?) {
        if (fragment == null || !fragment.isAdded) return
        fragment.dismissAllowingStateLoss()
    }

    @JvmStatic
    fun dismissDialog(dialog: Dialog?) = dismiss(dialog)

    @JvmStatic
    fun dismissSafely(dialog: Dialog?) = dismiss(dialog)

    @JvmStatic
    fun dismissSafely(fragment: DialogFragment?) = dismiss(fragment)
    // endregion

    // region Keyboard
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: activity?.window?.decorView ?: return
        hideKeyboard(view)
    }

    @JvmStatic
    fun hideKeyboard(view: View?) {
        if (view == null) return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideSoftKeyboard(activity: Activity?) = hideKeyboard(activity)

    @JvmStatic
    fun showKeyboard(view: View?, context: Context) {
        if (view == null) return
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun showKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
    // endregion

    // region Layout
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val resources = context?.resources ?: return 0
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun isTablet(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    @JvmStatic
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun removeOnGlobalLayoutListener(observer: ViewTreeObserver, listener: ViewTreeObserver.OnGlobalLayoutListener) {
        observer.removeOnGlobalLayoutListener(listener)
    }

    @JvmStatic
    fun removeGlobalLayoutListener(observer: ViewTreeObserver, listener: ViewTreeObserver.OnGlobalLayoutListener) =
        removeOnGlobalLayoutListener(observer, listener)

    @JvmStatic
    fun removeLayoutListener(observer: ViewTreeObserver, listener: ViewTreeObserver.OnGlobalLayoutListener) =
        removeOnGlobalLayoutListener(observer, listener)
    // endregion
}
