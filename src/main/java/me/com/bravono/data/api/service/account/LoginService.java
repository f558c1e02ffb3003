package me.com.bravono.data.api.service.account;

import me.com.bravono.data.api.model.referral.ReferralData;
import me.com.bravono.data.api.requests.callbacks.LoadCallback;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.models.Customer;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.network.retrofit.endpoints.CustomerEndpoints;

/**
 * Loads the customer's referral code from the customer's info (CustomerEndpoints.fetchCustomerInfo) for the referral
 * dialog: the code is set on the customer, then the callback is told, also when the load failed.
 */
public class LoginService {

    public void loadReferral(Customer customer, LoadCallback<ReferralData> callback) {
        new CustomerEndpoints().fetchCustomerInfo(new ApiCallback<LoginResponse>() {
            @Override
            public void onSucceed(ApiResponseData<? extends LoginResponse> apiResponseData) {
                LoginResponse response = apiResponseData.getModel();
                ReferralData data = new ReferralData(response == null ? null : response.referralCode);
                if (data.referralCode != null) {
                    customer.referralCode = data.referralCode;
                }
                callback.onLoaded(data);
            }

            @Override
            public void onFailed(ApiResponseData<? extends LoginResponse> apiResponseData) {
                callback.onLoaded(null);
            }
        });
    }
}
