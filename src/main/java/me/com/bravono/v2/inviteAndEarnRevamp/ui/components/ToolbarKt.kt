/*
 * Wraps ZalneviaToolbar with a fixed circular back button, passes the caller's title and back
 * callback through, and previews the sample toolbar held in ToolbarSingletons.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIcons
import me.com.synetra.components.CircleButton
import me.com.synetra.components.ZalneviaToolbar
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Preview(showBackground = true)
@Composable
private fun PreviewToolbar() {
    AppTheme {
        ToolbarSingletons.toolbarLambda()
    }
}

@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    title: String = "",
    onBackClick: () -> Unit
) {
    // The back button's size and icon come from shared design tokens; only its click is supplied
    // by the caller, and the title defaults to empty.
    ZalneviaToolbar(
        modifier = modifier,
        navigationIcon = {
            CircleButton(
                modifier = Modifier.size(
                    ComponentDimensionTokens.backButtonSize()
                ),
                icon = ComponentIcons.backIcon(),
                onClick = onBackClick
            )
        },
        title = title
    )
}
