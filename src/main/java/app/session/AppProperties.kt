package app.session

/** Process-wide switches of the recorder; LifecycleCompat reads enableProcessLifecycle once. */
object AppProperties {
    @JvmField
    @Volatile
    var enableProcessLifecycle: Boolean = true
}
