package me.com.bravono.v3.reportanissue.presentation.components

import kotlin.reflect.KProperty
import me.com.bravono.infrastructure.network.response.helpcenter.Items

/**
 * Each category item keys its sub items, so items that are equal as map keys collapse into one
 * entry.
 */
data class ReportAnIssueState(
    val title: String,
    val subCategoryTitle: String,
    val categoryTitle: String,
    val categoryItems: Map<ReportItem, List<ReportItem>>,
    val selectedItem: String?,
    val isNetworkConnected: Boolean,
    val openScreenItem: Items? = null,
) {
    // Lets a state instance be used as a read-only property delegate returning itself
    operator fun getValue(thisRef: Nothing?, property: KProperty<*>): ReportAnIssueState = this
}
