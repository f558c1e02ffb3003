package me.com.bravono.presentation.shared.widgets.core

import android.app.ProgressDialog
import android.content.Context

/** The app's blocking "please wait" dialog: an indeterminate spinner with a message. */
object ProgressDialogs {

    /** Builds the dialog without showing it. */
    @JvmStatic
    @JvmOverloads
    fun create(context: Context, message: String?, cancelable: Boolean = true): ProgressDialog {
        val dialog = ProgressDialog(context)
        dialog.isIndeterminate = true
        dialog.setMessage(message)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /** Builds the dialog and shows it. */
    @JvmStatic
    fun show(context: Context, message: String?): ProgressDialog {
        val dialog = create(context, message)
        dialog.show()
        return dialog
    }
}
