package me.com.bravono.utils.androidComponents

import android.content.Context
import android.widget.Toast

object ToastHelper {

    /**
     * Shows the message in a short toast.
     */
    @JvmStatic
    fun showToast(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Errors are shown the same way, in a short toast. */
    @JvmStatic
    fun showError(context: Context, message: String?) = showToast(context, message)
}
