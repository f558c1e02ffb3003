/*
 * Gives Android Studio a preview of the menu banner, wrapped by previewWrapper and padded by 8 dp.
 */
package me.com.bravono.v3.sybelia.presentation.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import me.com.bravono.v2.ui.dashboard.composeViews.previewWrapper
import app.places.RestaurantDTO

@Preview
@Composable
fun PreviewBrowseMenuBanner() {
    previewWrapper {
        Box(modifier = Modifier.padding(8.dp)) {
            // The banner draws only if this default RestaurantDTO has an active, valid menu URL;
            // otherwise the preview stays empty.
            BrowseMenuBanner(modifier = Modifier, restaurant = RestaurantDTO())
        }
    }
}
