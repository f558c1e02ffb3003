package reportview

import app.support.ContactUsResponse
import me.com.bravono.network.retrofit.api.ApiError

/** Screen that sends a contact-us report and shows its outcome. */
interface ContactUsView {
    fun showProgress()
    fun dismissProgress()
    fun onContactUsSuccess(contactUsResponse: ContactUsResponse)
    fun onContactUsError(error: ApiError?)
}
