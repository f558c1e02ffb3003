/*
 * Toggle row model whose checked flag can change in place; all other fields are nullable.
 */
package ui.components2

import me.com.synetra.models.ToggleOption

data class ToggleItem(
    val option: ToggleOption?,
    val icon: Int?,
    val title: String?,
    val description: String?,
    var isChecked: Boolean
)
