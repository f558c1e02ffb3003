package me.com.bravono.common.api.services.account;

import java.util.HashMap;

import me.com.bravono.models.Customer;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.network.retrofit.endpoints.AccountEndpoint;
import okhttp3.ResponseBody;

/**
 * Saves what the older EditAccountActivity edits (name, password, PIN, phone and its country) as
 * the customer's properties; the callback gets the response, whatever its status.
 */
public class EditAccountPresenter {

    public interface Callback {
        void onResponse(ApiResponseData<?> response);
    }

    public void update(Customer customer, Callback callback) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("name", customer.name);
        properties.put("password", customer.password);
        properties.put("pin", customer.pin);
        properties.put("phone", customer.phone);
        properties.put("countryCode", customer.countryCode);
        new AccountEndpoint().updateCustomerProperties(properties, new ApiCallback<ResponseBody>() {
            @Override
            public void onSucceed(ApiResponseData<? extends ResponseBody> apiResponseData) {
                callback.onResponse(apiResponseData);
            }

            @Override
            public void onFailed(ApiResponseData<? extends ResponseBody> apiResponseData) {
                callback.onResponse(apiResponseData);
            }
        });
    }
}
