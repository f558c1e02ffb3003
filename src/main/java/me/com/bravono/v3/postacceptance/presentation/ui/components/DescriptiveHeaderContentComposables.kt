/*
 * Holds one shared, reassignable composable whose default shows a DescriptiveHeaderContent with an
 * info icon and a fixed cancel-ride title on the theme background colour.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.bravono.R
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

object DescriptiveHeaderContentComposables {
    /**
     * Background comes before padding, so the colour also fills the padded edges. fillMaxWidth
     * then stretches the whole header across its parent.
     */
    var descriptiveHeaderContentComposable: @Composable () -> Unit = {
        DescriptiveHeaderContent(
            modifier = Modifier
                .background(LocalColorScheme.current.background)
                .padding(horizontal = DimensionTokens.horizontalPadding)
                .fillMaxWidth(),
            icon = R.drawable.ic_circle_info,
            title = "Cancel ride?",
            onCrossClick = {

            }
        )
    }
}
