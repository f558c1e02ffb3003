/*
 * Holds a stored composable that shows ReportItemList inside a top-start Column, with a long title
 * and one sub-item entry. It can be read through the field or through getLambda1.
 */
package me.com.bravono.v3.reportanissue.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import me.com.synetra.theme.common.AppIcons

object ReportItemListSingletons {
    // Sample content showing a report item list with a long, wrapping title.
    @JvmField
    var lambda1: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The trailing lambda is empty, so this sample reacts to nothing.
            ReportItemList(
                title = "Sample title that is very very long that goes to second line too",
                itemList = listOf(ReportItem("Sample title", LeadingIconState.SubItem, AppIcons.itemIcon())),
            ) { }
        }
    }

    fun getLambda1(): @Composable () -> Unit {
        return lambda1
    }
}
