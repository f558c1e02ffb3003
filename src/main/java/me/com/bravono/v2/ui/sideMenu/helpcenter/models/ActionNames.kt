/*
 * Declares four action kinds as lowercase constants, with no behaviour attached.
 */
package me.com.bravono.v2.ui.sideMenu.helpcenter.models

 enum class ActionNames {
    open_url,
    open_sublist,
    open_screen,
    inbox
}
