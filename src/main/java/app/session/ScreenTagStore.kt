package app.session

/**
 * The screen tagger's state: the screens seen, tracked and ignored, the batch waiting to be
 * ignored, and the fragment resumes in progress.
 */
class ScreenTagStore {
    val currentBatch = ArrayList<String>()
    val seedScreens = ArrayList<String>()
    val extraSeedScreens = ArrayList<String>()
    val ignoreList = ArrayList<String>()
    val ignoreMarkers = HashMap<String, Int>()
    var currentMarker: Int = 0
    var resuming: Boolean = false
    var resumeCount: Int = 0
    var names: List<String>? = null
    val trackedScreens = ArrayList<String>()
    val screenEntries = ArrayList<ScreenEntry>()
    val pendingItems = ArrayList<String>()
    val retryItems = ArrayList<String>()
    val completedItems = ArrayList<String>()
    val seenItems = HashSet<String>()
    val seenKeys = HashSet<String>()
}
