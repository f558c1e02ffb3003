package views

import helpcenter.SupportInboxResponse

/**
 * What the support-inbox presenter reports back to the screens that list the inbox.
 */
interface ProgressView {
    fun showProgress()
    fun dismissProgress()
    fun onSuccess(supportInboxResponse: SupportInboxResponse)
    fun onFail(errorMessage: String?)
}
