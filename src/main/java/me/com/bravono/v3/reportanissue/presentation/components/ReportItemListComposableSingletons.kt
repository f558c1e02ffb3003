/*
 * Holds a composable lambda that renders ReportItemList inside a top-start Column, using a long
 * heading and a one-entry list.
 */
package me.com.bravono.v3.reportanissue.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import me.com.synetra.theme.common.IconTokens

object ReportItemListComposableSingletons {

    val reportItemListPreviewContent: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The single SubItem entry uses the default icon, and the empty onItemClick means
            // selecting it does nothing.
            ReportItemList(
                title = "Sample title that is very very long that goes to second line too",
                itemList = listOf(
                    ReportItem(
                        "Sample title",
                        LeadingIconState.SubItem,
                        IconTokens.defaultIcon
                    )
                ),
                onItemClick = {}
            )
        }
    }

}
