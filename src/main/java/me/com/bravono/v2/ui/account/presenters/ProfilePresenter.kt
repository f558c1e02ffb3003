package me.com.bravono.v2.ui.account.presenters

import me.com.bravono.R
import me.com.bravono.infrastructure.network.response.customer.LoginResponse
import me.com.bravono.models.Customer
import me.com.bravono.models.ProfileConfigs
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.v2.ui.account.interactors.ProfileInteractor
import okhttp3.ResponseBody
import views.EditAccountView

class ProfilePresenter(private val mView: EditAccountView, private val mInteractor: ProfileInteractor) {

    /** Loads the option lists the pickers offer. */
    fun start() {
        mInteractor.fetchConfigs(object : ApiCallback<ProfileConfigs> {
            override fun onSucceed(apiResponseData: ApiResponseData<out ProfileConfigs>) {
                mView.onConfigsLoaded(arrayOf(apiResponseData.model))
            }
        })
    }

    /** A loaded customer also allows the delete-account row. */
    fun loadProfile() {
        mInteractor.fetchCustomer(object : ApiCallback<LoginResponse?> {
            override fun onSucceed(apiResponseData: ApiResponseData<out LoginResponse?>) {
                val body = apiResponseData.model?.customer ?: return
                mView.onCustomerUpdated(Customer(body))
                mView.onDeleteAccountAllowed()
            }
        })
    }

    /** After the update the customer is read again, so the screen shows what the server holds. */
    fun updateProfile(map: HashMap<String, Any>) {
        mInteractor.updateProfile(map, object : ApiCallback<ResponseBody?> {
            override fun onSucceed(apiResponseData: ApiResponseData<out ResponseBody?>) {
                mInteractor.fetchCustomer(object : ApiCallback<LoginResponse?> {
                    override fun onSucceed(apiResponseData: ApiResponseData<out LoginResponse?>) {
                        val body = apiResponseData.model?.customer
                        if (body == null) onFailed(apiResponseData) else mView.onCustomerSaved(Customer(body))
                    }

                    override fun onFailed(apiResponseData: ApiResponseData<out LoginResponse?>) {
                        mView.dismissProgress()
                        mView.showMessageResId(R.string.dialog_generic_error_message)
                    }
                })
            }

            override fun onFailed(apiResponseData: ApiResponseData<out ResponseBody?>) {
                mView.dismissProgress()
                mView.showMessageResId(R.string.dialog_generic_error_message)
            }
        })
    }
}
