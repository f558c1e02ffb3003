/*
 * Lays out the active-ride card as a padded, centred column. When a ride is present, the column
 * stacks a chat tile, the ride details, a spacer and a progress bar with a thumb. A tap anywhere
 * on the column goes through NoRippleClickable, so it raises DashboardEvent.NavigateToRides with
 * no ripple and at most once per 400 ms. The more-than-one-ride flag from dashboardState goes to
 * each child, and the driver state is read at each composition.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.dashboard.DashboardState2
import app.dashboard.navigation.DashboardEvent
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.bravono.models.Ride
import me.com.bravono.models.RecentChat
import me.com.raltatia.repos.TranslationManager

/**
 * driverState and etaMinutes are Compose State, so reading their value inside content() makes the
 * card recompose when either one changes.
 */
class ActiveRideCardContent(
    private val onEvent: (DashboardEvent) -> Unit,
    private val ride: Ride?,
    private val dashboardState: DashboardState2,
    private val recentChat: RecentChat?,
    private val translationManager: TranslationManager,
    private val driverState: State<String?>,
    private val etaMinutes: State<Int?>,
) {
    @Composable
    fun ColumnScope.content() {
       // No bottom padding is given, so only the start, top and end edges are inset.
       Column(
            modifier = Modifier
                        .padding(
                            start = DimensionTokens.defaultPadding(),
                            top = DimensionTokens.defaultPadding(),
                            end = DimensionTokens
                                .defaultPadding(),
                        )
                        .composed {
                            // composed gives the click modifier its own composition, which
                            // applyNoRipple needs because it calls remember.
                            NoRippleClickable(
                                onEvent = onEvent,
                            ).run { applyNoRipple() }
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // With a null ride the column draws no children, but it is still laid out with
                    // padding and still takes clicks.
                    ride?.let { rideStatus ->

                        chatTile(dashboardState.isMoreThanOneRides, recentChat, onEvent)
                        // The driver state and ETA are passed as plain values read at this
                        // composition, and either may be null.
                        rideDetails(
                            translationManager, rideStatus, driverState?.value, etaMinutes?.value,
                            dashboardState.isMoreThanOneRides)

                        Spacer(
                            modifier = Modifier.height(
                                    ComponentDimensionTokens.spacerHeight()
                                ),
                            )

                            // It gets the driver state but not the ETA.
                            customProgressBarWithThumb(
                                dashboardState.isMoreThanOneRides,
                                ride,
                                driverState?.value,
                            )
                        }
                    }
                }
            }
