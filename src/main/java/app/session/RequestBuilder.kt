package app.session

import org.json.JSONObject

/** Builds the body of the recorder's verify request for an app key. */
interface RequestBuilder {
    fun buildPayload(appKey: String): JSONObject
}
