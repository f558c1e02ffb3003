package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import me.com.synetra.theme.common.ColorRoleIndices
import me.com.synetra.theme.common.ComponentIndices

/**
 * Sample composables for the list component.
 */
object ZalneviaListSingletons {

    /**
     * List item with an icon and four texts.
     */
    val listLambda: @Composable () -> Unit = {
        ListWithTrailingLeadingIcon(
            modifier = Modifier,
            state = rememberListingState(
                icon = painterResource(
                    ColorRoleIndices.listItemIcon()
                ),
                firstText = buildAnnotatedString { append("12 May, 12:28 PM") },
                secondText = buildAnnotatedString { append("Drs Hospital, Canal Road, Lhr....") },
                thirdText = buildAnnotatedString { append("12.00 SAR") },
                forthText = buildAnnotatedString { append("Completed") },
                expandIcon = painterResource(
                    ComponentIndices.expandIcon()
                ),
                collapseIcon = painterResource(
                    ComponentIndices.collapseIcon()
                )
            ),
            onClick = {},
            onSwitchValueChange = {}
        )
    }
}
