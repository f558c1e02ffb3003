package me.com.bravono.v3.reportanissue.presentation.ui.viewmodel

import me.com.bravono.infrastructure.network.response.helpcenter.Items

/**
 * Sets categoryState to the first entry's title when that entry is a non-empty "ride" category.
 */
private fun ReportAnIssueViewmodel.onItemsLoaded(items: Items?) {
    // Only the first entry counts, and only when it is a non-empty "ride" category
    val rideItems = items?.listItems?.firstOrNull()?.takeIf {
        !it.listItems.isNullOrEmpty() && it.titleEn.equals("ride", ignoreCase = true)
    }
    // With no matching category the state becomes an empty string, so an earlier title is cleared.
    categoryState.value = rideItems?.title.orEmpty()
}
