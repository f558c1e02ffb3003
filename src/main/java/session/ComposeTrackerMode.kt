package session

/** The Compose tracker's lookup mode; 2 once a gesture arrived with nothing resolved for it yet. */
object ComposeTrackerMode {
    @JvmField
    var mode: Int = 0
}
