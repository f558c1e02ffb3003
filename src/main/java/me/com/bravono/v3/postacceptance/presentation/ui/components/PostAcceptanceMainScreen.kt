package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable
import me.com.bravono.v3.postacceptance.data.models.CourtesyState
import me.com.bravono.v3.postacceptance.data.models.PostAcceptanceAction

/**
 * Main content of the post-acceptance screen: the sheet body, with the screen title shown as the
 * arrival text and the subtitle as the time text.
 */
@Composable
fun PostAcceptanceScreen(
    rideId: String,
    state: PostAcceptanceState,
    subtitle: String?,
    title: String?,
    courtesyState: CourtesyState,
    onAction: (PostAcceptanceAction) -> Unit
) {
    MainSheetContent(
        rideId = rideId,
        state = state,
        waitingTimeState = courtesyState,
        arrivalText = title,
        timeText = subtitle,
        onAction = onAction
    )
}
