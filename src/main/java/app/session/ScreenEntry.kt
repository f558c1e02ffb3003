package app.session

/** A recorded screen: its name, whether the user tagged it and whether it is a fragment's. */
class ScreenEntry(
    var name: String = "",
    var isUserTagged: Boolean = false,
    var isFragment: Boolean = false,
)
