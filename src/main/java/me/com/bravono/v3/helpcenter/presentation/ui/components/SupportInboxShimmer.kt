/*
 * Provides two inbox placeholder screens, each with a themed preview. The empty-state screen
 * centres an icon above a caption, looking the caption up by key through the caller's text
 * function. The loading screen stacks ten shimmer rows.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.ShimmerWithAvatarsAndTexts
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.TypeScaleIndices
import me.com.synetra.theme.common.appTypography

@Composable
fun SupportInboxEmptyScreen(modifier: Modifier = Modifier,text : (String)-> String) {
    // The caller's modifier comes first, so fillMaxSize and the bottom padding are appended after
    // anything it sets.
    Column(modifier = modifier
        .fillMaxSize()
        .padding(bottom = DimensionTokens.sectionSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally)
    {
        Image(painter = painterResource(id = TypeScaleIndices.inboxEmptyIcon), contentDescription ="")
        // The key "inbox_empty" is passed to text, so whatever that function returns is shown as
        // the caption.
        ZalneviaText(text =text("inbox_empty"),
            modifier=Modifier.padding(top = DimensionTokens.contentSpacing),
            style = appTypography.bodyMedium )
    }
}

@Preview(showBackground = true)
@Composable
private fun SupportInboxEmptyScreenPreview() {
    AppTheme {
        // With an identity function, the preview shows the raw key "inbox_empty" as the caption.
        SupportInboxEmptyScreen(text = { it })
    }
}


@Composable
fun SupportInboxShimmer(modifier: Modifier = Modifier){
    // With no size modifier, the column wraps its rows, padded on every side.
    Column(modifier= modifier
        .padding(horizontal = DimensionTokens.horizontalPadding, vertical = DimensionTokens.verticalPadding),
        verticalArrangement = Arrangement.spacedBy(DimensionTokens.itemSpacing),
        horizontalAlignment = Alignment.Start){
        // Placeholder rows shown while the inbox loads
        repeat(10){
            // Exactly ten rows are drawn, spaced apart by itemSpacing from the column's
            // arrangement.
            ShimmerWithAvatarsAndTexts()
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun SupportInboxShimmerPreview(){
    AppTheme { SupportInboxShimmer() }
}
