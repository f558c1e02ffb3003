package app.session

import org.json.JSONObject

/** The upload forms (the verify answer's "data.s3") that a session's files go up with. */
class JsonHolder {
    var json: JSONObject? = null
}
