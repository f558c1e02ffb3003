/*
 * Maps three profile sections to fixed integer codes, numbered from one.
 */
package me.com.bravono.v2.ui.account.activities

enum class ProfileType(val value: Int) {
    Profile(1),
    Info(2),
    DeleteAccount(3)
}
