package me.com.bravono.presentation.account.phoneverification

import android.content.Context
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import me.com.bravono.v2.ui.verification.interactor.PhoneVerificationInteractor

/**
 * The requests of the older phone verification screen, made through the newer screen's
 * interactor. Each answers on the main thread with the HTTP status, or 0 when no response came.
 */
class PhoneVerificationModel(context: Context) {

    fun interface Callback {
        fun onResult(status: Int)
    }

    private val interactor = PhoneVerificationInteractor(context)
    private val scope = MainScope()

    /** Sends a code by SMS to [phone] (with its dial code). */
    fun sendCode(phone: String, callback: Callback) {
        scope.launch { callback.onResult(interactor.sendCode(phone)?.code() ?: 0) }
    }

    /** Checks [code] against the code last sent; 0 also when none was sent. */
    fun verifyCode(code: String, callback: Callback) {
        val token = interactor.temporaryToken ?: return callback.onResult(0)
        scope.launch { callback.onResult(interactor.verifyCode(token, code.trim())?.code() ?: 0) }
    }
}
