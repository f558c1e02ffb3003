package app.session

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.DialogFragment
import app.screenshot.core.ScreenshotManager
import screenaction.ScreenActionModule

class FragmentScreenTracker2(
    val fragmentDataHash: ParseListener,
    val fragmentLifecycleDataProvider: FragmentUtils,
    val managerHelper: FragmentScreenTracker,
    val screenTagRepository: IgnoreListManager,
) {
    // Current fragment manager
    var currentFragmentManager: FragmentManager? = null

    // Name of the current screen
    var currentScreenName: String = "unknown"

    // Screen identifiers recorded so far
    val screenNames = mutableListOf("")
    /**
     * Set once in init and never changed afterwards.
     */
    val fragmentApiAvailable: Boolean
    var tracking = true

    init {
        // Touch the Fragment class to check that the fragment library is present
        var available = true
        try {
            Class.forName("androidx.fragment.app.Fragment")
        } catch (e: ClassNotFoundException) {
            // A missing class leaves the flag false instead of failing construction.
            available = false
        }
        fragmentApiAvailable = available
    }

    fun trackFragment(
        manager: FragmentManager?,
        fragment: Fragment?,
    ) {
        // Navigation hosts are skipped by simple name and never become screens.
        if (fragment!!.javaClass.simpleName == "NavHostFragment") {
            return
        }

        // For a dialog, the previous resume is closed (count down, flush at zero) before a new one is
        // opened below. The net count is unchanged.
        if (fragment is DialogFragment) {
            val pending = screenTagRepository.stateHolder
            pending.resuming = false
            pending.resumeCount--
            if (pending.resumeCount == 0) {
                screenTagRepository.flushPending()
            }
        }

        val screenName = fragment.javaClass.simpleName
        currentFragmentManager = manager

        val state = screenTagRepository.stateHolder
        state.resuming = true
        state.resumeCount++
        recordScreen(manager, fragment.javaClass.simpleName)
    }

    fun recordScreen(
        fm: FragmentManager?,
        currentFragment: String,
    ) {
        try {
            // Don't record unless the service is running
            if (!SdkState.serviceRunning) return

            // A screen is multi-fragment when fragments are in the layout or more than one is
            // resumed. A null manager never counts as multi-fragment.
            val isMultiFragment =
                if (fm != null) {
                    fragmentLifecycleDataProvider.areFragmentsInLayout(fm) ||
                        fragmentLifecycleDataProvider.countResumedFragments(fm) > 1
                } else {
                    false
                }
            // Get current fragment name from ScreenTag or manager
            val screenName =
                screenTagRepository.stateHolder.names?.getOrNull(0)
                    ?: managerHelper.screenName
                    ?: ""
            // Build the full screen name starting with fragment name
            val parts = StringBuilder(screenName)
            // Collect fragment names in the hierarchy
            val uniqueFragmentNames = fragmentLifecycleDataProvider.collectFragmentNames(fm)

            // Build the fragment tree structure
            val tree = FragmentTree()
            tree.label = screenName

            val children = mutableListOf<FragmentTree>()
            // Iterate through all fragments and build their trees
            for (childFrag in fm?.fragments.orEmpty()) {
                if (SdkContainer.instance == null) {
                    SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
                }
                SdkContainer.instance!!.getSessionStore()
                val childFragmentManager = getChildFragmentManagerSafely(childFrag)
                // Children without a child fragment manager add no subtree.
                if (childFragmentManager != null) {
                    val grandchildren =
                        childFragmentManager.fragments
                    val childTree =
                        FragmentTreeBuilder.buildFragmentTree(
                            grandchildren,
                            childFrag,
                            uniqueFragmentNames,
                        )
                    children.add(childTree)
                }
            }
            tree.children = children

            // Flatten the tree (or take the fragment name) and create a short hash identifier
            val screenInfo =
                if (fm != null && fragmentLifecycleDataProvider.areFragmentsInLayout(fm)) {
                    tree.toString()
                } else {
                    currentFragment
                }
            val screenIdentifier = fragmentDataHash.shortHash(screenInfo)

            LogTag.tagFor(this)
            // The suffix is added only when at least one child produced a subtree. Example: "Home"
            // with hash "ab12" becomes "Home_ab12".
            if (tree.children.isNotEmpty()) {
                parts
                    .append("_")
                    .append(screenIdentifier)
            }

            LogTag.tagFor(this)
            val uniqueScreenId =
                parts.toString()

            // Record the screen; also track it if multi-fragment screen
            screenNames.add(uniqueScreenId)
            if (isMultiFragment) {
                screenTagRepository.stateHolder.trackedScreens.add(uniqueScreenId)
            }

            // Set the current screen name
            managerHelper.trackFragmentScreen(uniqueScreenId)

            // Create screen entry for list
            val screenEntry = ScreenEntry()
            screenEntry.name = uniqueScreenId
            screenEntry.tree = tree

            screenTagRepository.stateHolder.screenEntries.add(screenEntry)
        } catch (e: Exception) {
            LogTag.tagFor(this)
            e.message
        }
    }
}
