package me.com.bravono.v2.ui.profile.presenters

import java.net.HttpURLConnection
import me.com.bravono.R
import me.com.bravono.models.Customer
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.v2.ui.profile.callbacks.UpdateNumberCallback
import me.com.bravono.v2.ui.profile.views.UpdateNumberView
import okhttp3.ResponseBody

class UpdateNumberPresenter(
    private val mView: UpdateNumberView,
    private val mCallback: UpdateNumberCallback
) {

    /** An expired session sends the user to login; any other failure shows the generic error. */
    fun updatePhoneNumber(customer: Customer) {
        mCallback.updatePhoneNumber(customer.phone, object : ApiCallback<ResponseBody?> {
            override fun onSucceed(apiResponseData: ApiResponseData<out ResponseBody?>) {
                mView.onCustomerUpdated(customer)
            }

            override fun onFailed(apiResponseData: ApiResponseData<out ResponseBody?>) {
                if (apiResponseData.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    mView.navigateToLogin()
                } else {
                    mView.showError(R.string.dialog_generic_error_message)
                }
            }
        })
    }
}
