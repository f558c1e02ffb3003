package app.miniapp.model

import org.json.JSONObject

/**
 * Messages sent to a mini app.
 */
sealed class MiniAppMessage {
    /**
     * Carries an arbitrary JSON payload whose shape is not checked here.
     */
    data class NotifyMiniApp(val payload: JSONObject) : MiniAppMessage()
}
