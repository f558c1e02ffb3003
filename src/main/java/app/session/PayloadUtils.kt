package app.session

/**
 * JvmStatic lets Java callers use PayloadUtils.sendPayload without going through INSTANCE.
 */
object PayloadUtils {

    // The payload is accepted but not processed further.
    @JvmStatic
    fun sendPayload(jsonPayload: String) {
    }
}
