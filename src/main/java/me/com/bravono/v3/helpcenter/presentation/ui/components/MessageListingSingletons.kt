package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString

/**
 * Sample composables for the message listing components.
 */
object MessageListingSingletons {

    /**
     * Message listing with resolved status.
     */
    val listingLambda1: @Composable () -> Unit = {
        MessageListing(
            modifier = Modifier,
            state = MessageListingState(
                firstTextTitle = buildAnnotatedString { append("Item Lost") },
                firstTextSubtitle = buildAnnotatedString { append("Hi Ridely support, I left my bag in the car during my ride today; can you help me retrieve it....") },
                secondTextTitle = buildAnnotatedString { append("5min ago") },
                secondTextSubtitle = buildAnnotatedString { append("Resolved") }
            ),
            type = MessageStatus.RESOLVED,
            showTrailingIcon = true,
            onClick = {}
        )
    }

    /**
     * Status pill with in progress status.
     */
    val listingLambda2: @Composable () -> Unit = {
        MessageStatusPill(
            name = "In Progress",
            type = MessageStatus.IN_PROGRESS,
            showTrailingIcon = true
        )
    }
}
