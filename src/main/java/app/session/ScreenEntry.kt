package app.session

/**
 * A recorded screen: its name, whether the user tagged it, whether it is a fragment's, and the
 * fragment tree it was recorded with.
 */
class ScreenEntry(
    var name: String = "",
    var isUserTagged: Boolean = false,
    var isFragment: Boolean = false,
    var tree: FragmentTree? = null,
)
