package me.com.bravono.data.network.services.customer;

import androidx.annotation.NonNull;

import java.util.HashMap;

import me.com.bravono.data.network.models.pin.UpdatePinResponse;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.network.retrofit.endpoints.AccountEndpoint;
import okhttp3.ResponseBody;

/**
 * Changes the customer's PIN: the "pin" property of the customer, sent to customer/properties.
 */
public class PinService {

    public interface Listener {
        void onResult(UpdatePinResponse response);
    }

    public void updatePin(String pin, Listener listener) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("pin", pin);
        new AccountEndpoint().updateCustomerProperties(properties, new ApiCallback<ResponseBody>() {
            @Override
            public void onSucceed(@NonNull ApiResponseData<? extends ResponseBody> data) {
                listener.onResult(new UpdatePinResponse(data.getStatusCode()));
            }

            @Override
            public void onFailed(@NonNull ApiResponseData<? extends ResponseBody> data) {
                listener.onResult(new UpdatePinResponse(data.getStatusCode()));
            }
        });
    }
}
