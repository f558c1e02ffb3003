/*
 * Shared string constants used as fragment and dialog tags, plus one bundle key for order options.
 */
package dialog

object FragmentTags {
    const val DIALOG_FRAGMENT_TAG: String = "TAG_DIALOG_FRAGMENT"

    val orderOptionsBundleKey: String = "orderOptionsBundle"

    val logoutTag: String = "TAG_LOGOUT"

    const val WATCH_DIALOG_TAG: String = "TAG_WATCH_DIALOG"

    const val XMS_NOT_FOUND_TAG: String = "TAG_XMS_NOT_FOUND"
}
