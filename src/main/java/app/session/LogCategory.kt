package app.session

/**
 * Category of an internal log line; its label is the Logcat tag InternalLogger writes under.
 */
enum class LogCategory(val label: String) {
    DEFAULT("SessionSdk"),
    SESSION("SessionSdk-Session"),
    SESSION_UPLOAD("SessionSdk-SessionUpload"),
    VERIFY("SessionSdk-Verify"),
    USER_PROPERTIES("SessionSdk-UserProperties")
}
