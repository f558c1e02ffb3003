package me.com.bravono.presentation.account;

import java.util.HashMap;

import me.com.bravono.models.Customer;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.endpoints.AccountEndpoint;
import okhttp3.ResponseBody;

/**
 * Sends what the pre-sign-up screen adds to the customer (password, phone and country code) as the
 * customer's properties.
 */
public class SignUpInteractor {

    public void completeSignUp(Customer customer, ApiCallback<ResponseBody> callback) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("password", customer.password);
        properties.put("phone", customer.phone);
        properties.put("countryCode", customer.countryCode);
        new AccountEndpoint().updateCustomerProperties(properties, callback);
    }
}
