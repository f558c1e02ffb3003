/*
 * Converts help-center Items into display rows. createMainItem builds a header row showing the
 * item's image URL, and createItems maps a list to sub rows in the same order. Only sub rows copy
 * the screen details, action name and action value; header rows leave them null.
 */
package me.com.bravono.v3.reportanissue.presentation.components

import me.com.synetra.theme.common.ComponentIndices
import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.infrastructure.network.response.helpcenter.ScreenDetails

data class ReportItem(
    val title: String,
    val leadingIconState: LeadingIconState,
    val trailingIcon: Int,
    val screenDetails: ScreenDetails? = null,
    val actionName: String? = null,
    val actionValue: String? = null,
    val items: Items? = null
) {
    companion object {

        fun createItems(
            items: List<Items?>?,
        ): List<ReportItem> {

            // A null list gives an empty list. A null element still yields a row with an empty
            // title and null fields, so the output is always the same size as the input.
            return items?.mapIndexed { idx, it ->
                ReportItem(
                    title = it?.getTitle() ?: "",
                    leadingIconState = LeadingIconState.SubItem,
                    trailingIcon = ComponentIndices.trailingIcon(),
                    screenDetails = it?.screenDetails,
                    actionName = it?.actionName,
                    actionValue = it?.actionValue,
                    items = items[idx]
                )
            } ?: emptyList()
        }

        // Builds the main (header) item; no item without a title
        fun createMainItem(title: String?, items: Items?): ReportItem? {
            // Callers that map with mapNotNull, such as the category list, skip untitled
            // categories; an empty title is still kept.
            if (title == null) return null
            return ReportItem(
                title = title,
                leadingIconState = LeadingIconState.MainItem(items?.imageUrl),
                trailingIcon = ComponentIndices.trailingIcon(),
                items = items
            )
        }
    }
}
