package com.uxcam.internals.screenaction

/**
 * The role of a Compose node that the tracker records (RoleResolver.resolveRole): its key, written
 * into the node's identifier, and its kind, the view type code that ViewInspector gives the
 * matching Android view.
 */
enum class ScreenActionType(val key: String, val kind: Int) {
    BUTTON("button", 1),
    EDIT_TEXT("edittext", 2),
    SWITCH("switch", 3),
    RADIO_BUTTON("radiobutton", 3),
    SEEK_BAR("seekbar", 4),
    TEXT("text", 7),
    IMAGE("image", 12),
    UNKNOWN("unknown", -1)
}
