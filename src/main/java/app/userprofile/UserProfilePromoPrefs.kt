/*
 * Groups optional header, prompt and footer texts with a list of toggle items. The getters return
 * each value unchanged, or null when it was not supplied.
 */
package app.userprofile

import ui.components2.ToggleItem

data class UserProfilePromoPrefs(
    private val headerText: String? = null,
    private val promptText: String? = null,
    private val footerText: String? = null,
    private val toggleItems: List<ToggleItem>? = null
) {

    fun getToggleItemsAlias() = toggleItems

    fun getFooterTextAlias() = footerText

    fun getPromptTextAlias() = promptText

    fun getHeaderTextAlias() = headerText
}
