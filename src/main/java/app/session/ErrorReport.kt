package app.session

/**
 * One diagnostic report of the recorder: an event name put into [message], the site it comes from
 * and its parameters, sent to [EventTracker] at a level (1 info, 2 error, 3 debug, 4 warning; any
 * other level drops it).
 */
class ErrorReport {

    var message: String = "[ #event# ]"

    val params: HashMap<String, String?> = HashMap()

    private var site: String? = null

    /** Puts the event name into the message. */
    fun event(name: String): ErrorReport = apply { message = message.replace("#event#", name) }

    /** The method the report comes from, sent as "site_of_error". */
    fun site(name: String): ErrorReport = apply {
        site = name
        params["site_of_error"] = name
    }

    fun from(name: String): ErrorReport = site(name)

    fun withTag(name: String): ErrorReport = site(name)

    fun withTitle(name: String): ErrorReport = site(name)

    fun withMethod(name: String): ErrorReport = site(name)

    fun withEvent(name: String): ErrorReport = site(name)

    fun setName(name: String): ErrorReport = site(name)

    fun put(key: String, value: String?): ErrorReport = apply { params[key] = value }

    fun putParam(key: String, value: String?): ErrorReport = put(key, value)

    fun addParam(key: String, value: String?): ErrorReport = put(key, value)

    fun addString(key: String, value: String?): ErrorReport = put(key, value)

    fun addInt(key: String, value: Int): ErrorReport = put(key, value.toString())

    fun send(level: Int) {
        // A message whose event was never set names the site instead.
        val text = message.replace("#event#", site ?: "")
        when (level) {
            1 -> EventTracker.logInfo(text, params)
            2 -> EventTracker.logError(text, params)
            3 -> EventTracker.logDebug(text, params)
            4 -> EventTracker.logWarning(text, params)
        }
    }

    fun send(severity: Severity) = send(severity.level)

    fun reportIssue(level: Int) = send(level)

    fun setSeverity(level: Int) = send(level)

    fun logAtLevel(level: Int) = send(level)
}
