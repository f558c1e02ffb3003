/*
 * Drives account deletion for a progress-aware view: it shows progress, calls the interactor, then
 * dismisses progress before reporting success or an error message.
 */
package me.com.bravono.v2.ui.account.presenters

import me.com.bravono.R
import me.com.bravono.v2.ui.account.interactors.AccountInteractor

import callbacks.ProgressCallback

class AccountPresenter(private val mView: ProgressCallback, private val mInteractor: AccountInteractor) {

    fun deleteAccount() {
        mView.showProgress()
        mInteractor.deleteAccount(object : AccountInteractor.Callback {
            override fun onSuccess() {
                mView.dismissProgress()
                mView.onSuccess()
            }

            override fun onFailure() {
                mView.dismissProgress()
                // Failure is reported by passing the generic error string resource to
                // onProgressValue.
                mView.onProgressValue(R.string.dialog_generic_error_message)
            }
        })
    }
}
