package me.com.bravono.v2.common.utils

import android.content.Context
import android.view.View
import app.ui.SnackbarHelper

/**
 * The snackbar forms callers use, each shown through SnackbarHelper: plain messages and errors in
 * the standard style, successes in the styled multi-line form.
 */
object SnackbarUtils {

    @JvmStatic
    fun show(view: View, message: String) = SnackbarHelper.showSnackbar(view, message)

    @JvmStatic
    fun show(view: View, messageRes: Int) = SnackbarHelper.showSnackbarRes(view, messageRes)

    @JvmStatic
    fun showResource(view: View, messageRes: Int) = SnackbarHelper.showSnackbarRes(view, messageRes)

    @JvmStatic
    fun showSnackbar(view: View, message: String) = SnackbarHelper.showSnackbar(view, message)

    @JvmStatic
    fun showError(view: View, message: String) = SnackbarHelper.showSnackbar(view, message)

    @JvmStatic
    fun showSuccess(context: Context, view: View, message: String) = SnackbarHelper.showStyledSnackbar(context, view, message)
}
