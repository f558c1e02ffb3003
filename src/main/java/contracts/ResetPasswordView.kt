package contracts

/**
 * What the reset-password presenter reports back to its screen.
 */
interface ResetPasswordView {
    /** The verified phone number has no account. */
    fun showPhoneNotAssociatedError()

    /** A failure that carries no error code. */
    fun showGenericError()

    /** 0 when a request starts, 100 when it has finished. */
    fun onProgressChanged(progress: Int)

    /** A failure with the backend's error code. */
    fun onError(code: String)
}
