package requests;

import me.com.bravono.infrastructure.network.endpoint.shared.DefaultEndpoint;

import results.Payment3DSecureResult;

/**
 * Sends the add-card screen's card-payment JSON to the backend with the customer headers of
 * {@link DefaultEndpoint}, and hands the 3-D Secure answer (its URLs and status) to the callback.
 */
public class JsonRequestClient extends DefaultEndpoint {

    public interface JsonResponseCallback {
        void onJsonResponse(Payment3DSecureResult result);
    }

    /** The first call: pays the chosen amount with the new card and saves it when asked. */
    public void sendFirst(String json, JsonResponseCallback callback) {
        send("/wallet/card/3ds", json, callback);
    }

    /** The second call: pays with the card token without saving the card. */
    public void sendSecond(String json, JsonResponseCallback callback) {
        send("/wallet/card/3ds/pay", json, callback);
    }

    private void send(String path, String json, JsonResponseCallback callback) {
        createRequest(path).body(json).post(new Payment3DSecureResult(), callback::onJsonResponse);
    }
}
