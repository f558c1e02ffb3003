/*
 * Assembles the schedule bottom sheet. The header is built from the heading and the header icon
 * index, the calendar picker fills the body, and two stacked buttons sit below it: the
 * CalenderSheetItem on top and the book-now button underneath. All three inner pieces receive the
 * same state and callbacks. A pick made in the calendar therefore reaches the buttons only through
 * the new state that the caller passes back in. The cross icon hides the sheet with the same map
 * event that the book-now button sends.
 */
package me.com.bravono.v3.landmark.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.bravono.v3.landmark.presentation.ui.state.ScheduleRideAction
import app.map.event.MapEvent
import me.com.bravono.v3.extensions.navigationBarsPadding
import me.com.bravono.v3.landmark.presentation.components.ScheduleDateFormatState
import me.com.synetra.components.ZalneviaBottomSheet
import me.com.synetra.components.CtaLayout
import me.com.synetra.components.createHeaderContent
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens

class ListingSheetContent(
    private val heading: String,
    private val onMapEvent: (MapEvent) -> Unit,
    private val state: ScheduleState,
    private val scheduleFormat: ScheduleDateFormatState,
    private val onAction: (ScheduleRideAction) -> Unit
) {
    @Composable
    fun content() {
        // The bottom inset comes from the navigation-bar padding extension, with the sheet bottom
        // padding as its minimum. The sheet top padding is then added.
        val bottomSheetModifier = Modifier.navigationBarsPadding(
            minBottomPadding = DimensionTokens.sheetBottomPadding
        ).padding(top = DimensionTokens.sheetTopPadding)
        val bottomSheetState = createHeaderContent(
            bottomSheetIcon = ComponentIndices.headerIcon,
            heading = heading
        )
        ZalneviaBottomSheet(
            modifier = bottomSheetModifier,
            bottomSheetState = bottomSheetState,
            onCrossIconClick = { onMapEvent(MapEvent.OpenCalendarBottomSheet(show = false)) },
            content = {
                CalendarContent(state, onAction).content()
            },
            ctaLayout = CtaLayout.TwoCTAVertical(
                topButton = {
                    CalenderSheetItem(state, scheduleFormat, onAction, onMapEvent).Content()
                },
                bottomButton = {
                    BookNowButtonContent(
                        state,
                        onAction,
                        onMapEvent
                    ).content(it)
                }
            )
        )
    }
}
