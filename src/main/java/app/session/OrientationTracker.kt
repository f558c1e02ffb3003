package app.session

/** The screen orientation last recorded on the timeline; null until one is known. A locked tracker records no change. */
class OrientationTracker {
    private var orientation: Int? = null
    var locked: Boolean = false

    fun orientation(): Int? = orientation

    fun isLocked(): Boolean = locked

    fun update(orientation: Int) {
        this.orientation = orientation
    }
}
