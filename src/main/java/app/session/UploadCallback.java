/*
 * Receives upload outcomes: an IOException failure, a raw OkHttp Response, or parsed JSON with two
 * long values.
 */
package app.session;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONObject;

public interface UploadCallback {
    void onFailure(IOException exception);

    void onResponse(Response response);

    void onSuccess(JSONObject json, long first, long second);
}
