/*
 * Holds a proxy entry's optional title, description, icon and tag, plus a description flag that
 * defaults to false.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

data class ProxyItem
    constructor(
        val title: String? = null,
        val description: String? = null,
        val icon: String? = null,
        val tagText: String? = null,
        val isDescriptionEnabled: Boolean = false,
    )
