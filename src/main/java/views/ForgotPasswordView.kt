package views

import android.os.Bundle

/**
 * What the forgot-password presenter and flow report back to their screen.
 */
interface ForgotPasswordView {
    fun trackScreenExit()

    /** Shows the translation of [code] (an "error_..." key). */
    fun showTranslatedMessage(code: String)

    /** The reset link has been sent to [email]. */
    fun showEmailDialog(email: String)

    fun finishWithResult(bundle: Bundle?)
}
