package me.com.bravono.otpautofill

import android.app.Activity

class OtpAutofill constructor(private val activity: Activity) {

    private var otpListener: ((String) -> Unit)? = null
    /**
     * Created on the first startListening or stopListening call.
     */
    private val provider: OtpProvider by lazy {
        OtpProviderFactory.createProvider(activity)
    }

    /*
     * Start listening to otp code from sms messages.
     */
    fun startListening(onOtpReceived: ((String) -> Unit)) {
        // The listener is set before starting, so a code that arrives right away is not lost.
        this.otpListener = onOtpReceived
        provider.startListening(activity) { otpCode ->
            dispatchOtp(otpCode)
        }
    }

    /*
     * Stop listening for otp codes and clear the listener.
     */
    fun stopListening() {
        provider.stopListening(activity)
        otpListener = null
    }

    /*
     * notify the otp code to the listener.
     */
    private fun dispatchOtp(otp: String) {
        // Codes that arrive after stopListening are dropped here, because the listener is null.
        otpListener?.invoke(otp)
    }
}
