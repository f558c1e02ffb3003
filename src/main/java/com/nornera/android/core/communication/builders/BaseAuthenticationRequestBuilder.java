package com.nornera.android.core.communication.builders;

import android.content.Context;

import com.nornera.android.core.communication.AuthRequestBuilder;
import com.nornera.android.core.communication.AuthenticationToken;
import com.nornera.android.core.communication.DataConverter;
import com.nornera.android.core.communication.requests.params.HttpRequestParams;
import com.nornera.android.core.communication.requests.params.JsonRequestParams;
import com.nornera.android.core.communication.util.HttpUtils;
import com.nornera.android.core.communication.util.RestfulMethod;
import com.nornera.android.core.util.Validator;

import org.json.JSONObject;

/**
 * Base implementation of an {@link AuthRequestBuilder} that provides default implementation for an OAuth authentication request.
 */
public class BaseAuthenticationRequestBuilder extends AuthRequestBuilder<JSONObject> {

    private final AuthenticationToken authToken;
    private final Context appContext;

    /**
     * Creates a {@link BaseAuthenticationRequestBuilder} using the application context and the AuthenticationToken
     *
     * @param context the context whose application context is used when making the request
     * @param authToken the authentication token
     */
    public BaseAuthenticationRequestBuilder(Context context, AuthenticationToken authToken) {
        // Keeps the application context rather than the one passed in, so this builder never holds
        // on to a shorter-lived context such as an activity.
        this.appContext = context.getApplicationContext();
        this.authToken = authToken;
    }

    @Override
    public void addTokenToRequest(HttpRequestParams requestParams) {
        // A token without a key name is not attached at all. Otherwise the token goes into the URL
        // as a query parameter named by its key, not into a header.
        if (!Validator.isNullOrEmpty(authToken.getTokenKey())) {
            requestParams.addUrlParam(authToken.getTokenKey(), authToken.getToken());
        }
    }

    /**
     * Creates an Http authentication request using OAuth with the headers obtained from the clientId and secret
     * included in the AuthenticationToken.
     *
     * @return a {@link JsonRequestParams} instance
     *
     * @throws Throwable if an error occurs
     */
    @Override
    public HttpRequestParams build() throws Throwable {

        // Fails the build with the given label before any request params are created.
        Validator.notNull(authToken, "Authentication Token");

        // The handshake goes to the token's own authentication URL, not to the URL of the request
        // being authenticated.
        HttpRequestParams handshakeParams = new JsonRequestParams(appContext, new RestfulMethod(1,
                                                                                                authToken.getAuthenticationUrl()));

        handshakeParams.setHeaders(HttpUtils.getHeaderGroupForOauth(authToken.getClientId(), authToken.getSecret()));

        handshakeParams.setBody(HttpUtils.getOauthBody());

        return handshakeParams;
    }

    @Override
    public AuthenticationToken getAuthenticationToken() {
        return authToken;
    }

    @Override
    public JSONObject convert(byte[] bytes) throws Exception {
        return DataConverter.JSON.convert(bytes);
    }

    /**
     * Updates the {@link AuthenticationToken} with the {@link JSONObject} obtained after this authentication
     * request is made.
     *
     * @param object the authentication request response.
     */
    @Override
    public void onAuthCompleted(JSONObject object) {
        // Updates the token object in place, so every holder of this same AuthenticationToken sees
        // the new values.
        authToken.update(object);
    }
}
