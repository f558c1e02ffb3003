/*
 * Renders a titled list of report items: a title limited to two lines with an ellipsis, then a
 * fixed spacer, then one ReportAnIssueItem per entry.
 */
package me.com.bravono.v3.reportanissue.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun ReportItemList(modifier: Modifier=Modifier, title:String,itemList: List<ReportItem>,onItemClick: (ReportItem) -> Unit){

    ZalneviaText(title, modifier=modifier, lineHeight = 20.sp, overflow = TextOverflow.Ellipsis, maxLines = 2, style= MaterialTheme.typography.bodyLarge)
    Spacer(modifier=Modifier.height(DimensionTokens.titleSpacing()))

    // The passed modifier styles only the title. Each row gets its own clickable modifier that
    // reports that row's item, with click handling applied before the theme's item background.
    itemList.forEach { item ->
        ReportAnIssueItem(modifier = Modifier.clickable { onItemClick(item)}.background(LocalColorScheme.current.itemBackground()), state = item)
    }

}

@Composable
@Preview
private fun PreviewReportItemList(){
    AppTheme {
    }
}
