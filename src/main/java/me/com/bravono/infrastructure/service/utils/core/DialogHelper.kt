/*
 * Shows the app's modal dialogs, toasts and transient text. createSslErrorDialog builds a prompt
 * whose buttons pass the user's choice to a WebView SslErrorHandler. showDialog keeps a single
 * dialog inflated from permission_dialog_layout in the shared dialog field, and reports the given
 * action code to an ActionListener when the dismiss button is pressed. showText runs a chain: a
 * 300 ms fade-in, whose FadeInListener starts a 2250 ms FadeOutTimer, whose finish calls fadeOut
 * for a 300 ms fade-out that finally hides the view.
 */
package me.com.bravono.infrastructure.service.utils.core

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.http.SslError
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.webkit.SslErrorHandler
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import me.com.bravono.R

object DialogHelper {

    /**
     * Helper function to create and configure an SSL error AlertDialog.
     */
    @JvmStatic
    fun createSslErrorDialog(
        context: Context,
        handler: SslErrorHandler?,
        error: SslError?
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)
        // The title string doubles as the body when error is null or its primary error is none of
        // the four handled codes, for example SSL_DATE_INVALID.
        var message = context.getString(R.string.ssl_certificate_title)

        // Customize the message based on the error type
        when (error?.primaryError) {
            SslError.SSL_UNTRUSTED -> message =
                context.getString(R.string.ssl_certificate_message_certficate_not_trusted)

            SslError.SSL_EXPIRED -> message =
                context.getString(R.string.ssl_certificate_message_certificate_expired)

            SslError.SSL_IDMISMATCH -> message =
                context.getString(R.string.ssl_certificate_message_certificate_mismatch)

            SslError.SSL_NOTYETVALID -> message =
                context.getString(R.string.ssl_certificate_message_certificate_isnotyetvalid)
        }

        // The proceed question is appended to every variant, so each body ends by asking whether
        // to continue.
        message += context.getString(R.string.ssl_certificate_message_proceed)

        builder.setTitle(context.getString(R.string.ssl_certificate_title))
        builder.setMessage(message)

        builder.setPositiveButton(context.getString(R.string.ssl_certificate_option_proceed)) { dialogInterface, i ->
            onSslProceed(
                handler,
                dialogInterface,
                i
            )
        }

        builder.setNegativeButton(context.getString(R.string.ssl_certificate_option_cancel)) { dialogInterface, i ->
            onSslCancel(
                handler,
                dialogInterface,
                i
            )
        }

        return builder.create()
    }

    // region Helper Functions
    private fun onSslProceed(
        handler: SslErrorHandler?,
        dialogInterface: DialogInterface?,
        i: Int
    ) {
        // With a null handler, both buttons only close the dialog.
        handler?.proceed()
    }

    private fun onSslCancel(
        handler: SslErrorHandler?,
        dialogInterface: DialogInterface?,
        i: Int
    ) {
        handler?.cancel()
    }

    // endregion
    private var dialog: AlertDialog? = null


    /**
     * Dismissal happens before the listener runs. As a result, a listener that calls showDialog
     * again is not blocked by the isShowing check.
     */
    private fun dismissAndNotify(listener: ActionListener, action: Int, v: View) {
        if (dialog != null) dialog!!.dismiss()

        listener.onAction(action)
    }

    /**
     * Reacts only when the fade-in ends, by starting the countdown. Start and repeat events are
     * ignored.
     */
    class FadeInListener(private val tv: TextView) : AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            val timer = FadeOutTimer(tv)
            timer.start()
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        /**
         * Only onFinish matters. After 2250 ms the text fades out, and the 1 ms tick interval has
         * no effect because onTick is empty.
         */
        class FadeOutTimer
            (private val tv: TextView) : CountDownTimer(2250, 1) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                fadeOut(tv)
            }
        }

        class HideOnAnimationEndListener(private val textView: TextView) : AnimationListener {
            override fun onAnimationStart(animation: Animation) = Unit
            override fun onAnimationRepeat(animation: Animation) = Unit
            override fun onAnimationEnd(animation: Animation) {
                // GONE frees the view's layout space. fillAfter alone would only leave it
                // transparent.
                textView.visibility = View.GONE
            }
        }
    }

    /**
     * Public so that FadeOutTimer can call it. Alpha goes from full to zero over 300 ms.
     */
    fun fadeOut(tv: TextView) {
        val fadeOut: Animation = AlphaAnimation(1f, 0f)
        fadeOut.duration = 300 // ms
        fadeOut.fillAfter = true
        fadeOut.setAnimationListener(FadeInListener.HideOnAnimationEndListener(tv))
        tv.startAnimation(fadeOut)
    }

    fun showDialog(
        activity: Activity,
        action: Int,
        title: String,
        description: String,
        listener: ActionListener
    ) {
        //Prevent showing a duplicate dialog when waiting for user action
        if (dialog != null && dialog!!.isShowing) return

        val dialogView: View =
            LayoutInflater.from(activity).inflate(R.layout.permission_dialog_layout, null)

        // If the activity is finishing, nothing is shown, dialog keeps its previous value and the
        // listener is never called.
        if (!activity.isFinishing) {
            // Build normal dialog
            dialog = AlertDialog.Builder(activity)
                .setView(dialogView)
                .setCancelable(false).show()

            // Set title and description
            val mTitle = dialogView.findViewById<TextView>(R.id.tv_title)!!
            // The views are looked up after show(). Because of the !!, a layout missing tv_title,
            // tv_description or b_dismiss throws here.
            mTitle.text = title

            val mDescription = dialogView.findViewById<TextView>(R.id.tv_description)!!
            mDescription.text = description

            // Add a click listener for the dismiss button
            val bDismiss = dialogView.findViewById<View>(R.id.b_dismiss)!!
            // The dialog is not cancelable, so this button is the only path by which the listener
            // receives the action.
            bDismiss.setOnClickListener { v ->
                dismissAndNotify(listener, action, v)
            }
        }
    }

    // Shows text with a fade-in and schedules the fade-out via FadeOutTimer.
    fun showText(tv: TextView, text: String) {
        tv.text = text
        val fadeIn: Animation = AlphaAnimation(0f, 1f)
        fadeIn.duration = 300 // ms
        fadeIn.fillAfter = true
        fadeIn.setAnimationListener(FadeInListener(tv))
        // Visibility is reset because an earlier fadeOut left the view GONE.
        tv.visibility = View.VISIBLE
        tv.startAnimation(fadeIn)
    }

    /**
     * Shows a long Toast with the given message.
     */
    fun showToast(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
