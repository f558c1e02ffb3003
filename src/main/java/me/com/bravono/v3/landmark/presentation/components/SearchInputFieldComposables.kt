package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens

/**
 * The lambda that displays the icon image with a start padding.
 */
val iconLambda: @Composable (() -> Unit) = {
    Image(
        painter = painterResource(id = 2131231794),
        contentDescription = null,
        modifier = Modifier
            .padding(start = DimensionTokens.iconStartPadding)
            .size(ComponentDimensionTokens.iconSize),
    )
}

/**
 * The preview lambda to display the custom [InputSearchField] composable.
 */
val textLambda: @Composable (() -> Unit) = {
    InputSearchField(modifier = Modifier, inputSearchTitle = "title", textValue = "textValue") {}
}
