package me.com.bravono.infrastructure.service.utils.core

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import me.com.bravono.R
import me.com.bravono.infrastructure.firebase.TranslationManager

/**
 * Dialogs for backend errors whose message is already translated.
 */
object AlertHelper {

    /**
     * Shows the translated error message; nothing is shown once the activity is finishing.
     */
    @JvmStatic
    fun showErrorDialog(
        activity: Activity,
        errorCode: Int,
        message: String,
        code: String,
        translationManager: TranslationManager,
        errorView: ErrorView
    ) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.error_title_oops)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Shows a titled alert; its button reports the alert code to the screen (ErrorView.onError),
     * which takes the follow-up step.
     */
    @JvmStatic
    fun showAlert(
        activity: Activity,
        alertCode: Int,
        title: String,
        description: String,
        translationManager: TranslationManager,
        errorView: ErrorView
    ) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(description)
            .setCancelable(false)
            .setPositiveButton(translationManager.getTranslation("ok")) { dialog, _ ->
                dialog.dismiss()
                errorView.onError(alertCode.toString())
            }
            .show()
    }

    /** Shows [message] in the screen's own message line. */
    @JvmStatic
    fun showMessage(view: TextView, message: String) {
        view.text = message
        view.visibility = View.VISIBLE
    }
}
