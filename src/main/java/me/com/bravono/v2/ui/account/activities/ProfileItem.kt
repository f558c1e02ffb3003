package me.com.bravono.v2.ui.account.activities

import android.graphics.drawable.Drawable

/**
 * One row of the profile screen. isSelected marks a row still to be filled in; it starts the row
 * highlighted.
 */
class ProfileItem(
    val type: ProfileType,
    val icon: Drawable,
    val title: String,
    val hint: String,
    var value: String?,
    isSelected: Boolean = false,
    val isVerified: Boolean = false
) {
    var isHighlighted: Boolean = isSelected
}
