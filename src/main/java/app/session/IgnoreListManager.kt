/*
 * Moves screen names from the store's current batch into its ignore list, adding the seed screens
 * on the first flush only. Each ignored name is mapped to the store's current marker.
 */
package app.session

class IgnoreListManager(val stateHolder: ScreenTagStore) {
    private var seeded: Boolean = false
    val pendingItems = ArrayList<String>()
    val retryItems = ArrayList<String>()
    val completedItems = ArrayList<String>()

    fun flushPending() {
        val items = ArrayList<String>()

        // Drain current batch
        items.addAll(stateHolder.currentBatch!!)

        // Initialize with seed values on first call
        val seedItems = ArrayList<String>()
        // seeded belongs to this instance, so a new manager adds the seeds again.
        if (!seeded) {
            seedItems.addAll(stateHolder.seedScreens!!)
            seedItems.addAll(stateHolder.extraSeedScreens!!)
            seeded = true
        }

        items.addAll(seedItems)

        if (items.size > 0) {
            addToIgnoreList(items)
        }

        completedItems.clear()
        // The batch is copied before it is cleared, so completedItems holds exactly the names just
        // drained, without seeds.
        completedItems.addAll(stateHolder.currentBatch!!)

        // Clear the current batch
        stateHolder.currentBatch.clear()
    }

    fun addToIgnoreList(ignoreList: ArrayList<String>) {
        stateHolder.ignoreList.addAll(ignoreList)
        // A name seen again gets its marker overwritten with the current one.
        for (screenName in ignoreList) {
            stateHolder.ignoreMarkers[screenName] = stateHolder.currentMarker
        }
    }
}
