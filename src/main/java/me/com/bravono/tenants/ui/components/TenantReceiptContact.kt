/*
 * Renders a bottom panel of tenant receipt actions inside a bordered box with rounded top corners.
 * A download-receipt row appears only for a non-blank booking id, and a talk-to-support row
 * appears only when requested. Each row first reports its action through onAction and then logs an
 * analytics event for the booking details screen. Each row's click handler drops taps that arrive
 * less than 400 ms after that row's last accepted tap.
 */
package me.com.bravono.tenants.ui.components

import tenantmodel.TenantReceiptAction
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import me.com.bravono.infrastructure.service.tracking.EventProperties
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapEvents
import me.com.bravono.v3.postacceptance.data.models.PostAcceptanceOption
import me.com.bravono.v3.postacceptance.presentation.ui.components.PostAcceptanceOptionItem
import me.com.synetra.providers.LocalTranslations
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.PreferenceIcons
import me.com.synetra.theme.common.Shapes
import me.com.synetra.theme.common.Spacing
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as PassengerTheme

/**
 * Tenant-mode contact and receipt options:
 * rounded top, border, a download-receipt item and a talk-to-support item.
 * Uses [PostAcceptanceOption] with the same [PreferenceIcons] as v3 post-acceptance.
 */
@Composable
fun TenantReceiptContact(
    modifier: Modifier = Modifier,
    bookingId: String? = null,
    showTalkToSupport: Boolean = false,
    onAction: (TenantReceiptAction) -> Unit = {},
) {
    // Read once per composition and used for both row titles.
    val translationManager = LocalTranslations.current
    val cornerRadius = AppColors.cornerRadius

    // navigationBarsPadding comes first, so the background and border sit above the system
    // navigation bar. The clip and the border use the same shape, so the border follows the
    // rounded top and the square bottom corners.
    Box(
        modifier = modifier
            .navigationBarsPadding()
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius))
            .background(MaterialTheme.colorScheme.K())
            .border(
                width = Shapes.borderWidth,
                color = LocalExtendedColorsScheme.current.border,
                shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius),
            ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Spacing.medium),
            verticalArrangement = Arrangement.spacedBy(Spacing.medium),
        ) {
            // A null, empty or whitespace-only id becomes null and hides the download row; inside
            // the branch the id is smart-cast to non-null for the action.
            val resolvedBookingId = bookingId?.takeIf { it.isNotBlank() }
            if (resolvedBookingId != null) {
                PostAcceptanceOptionItem(
                    Modifier.composed {
                        // composed gives this row its own remembered timestamp and interaction
                        // source, and the starting value of 0 lets the first click pass. For
                        // example, after a click accepted at 1000, a click at 1300 is 300 ms later
                        // and is ignored, while one at 1450 is 450 ms later and is accepted.
                        var latest by remember { mutableStateOf(0L) }
                        val interactionSource = remember { MutableInteractionSource() }
                        // A null indication turns off the visual press feedback for this row.
                        clickable(interactionSource = interactionSource, indication = null) {
                            val currentTimeMillis = System.currentTimeMillis()
                            // Ignores clicks within 400 ms of the previous accepted one
                            if (currentTimeMillis - latest >= 400L) {
                                onAction(TenantReceiptAction.DownloadReceipt(resolvedBookingId))
                                EventTracker.track(
                                    CleverTapEvents.Tenant.downloadReceiptClicked(),
                                    EventProperties(screenName = "tenant_booking_details"),
                                    false,
                                )
                                // Updated only on accepted clicks, so ignored taps do not extend
                                // the 400 ms window.
                                latest = currentTimeMillis
                            }
                        }
                    },
                    PostAcceptanceOption(
                        title = translationManager.getString("download_receipt"),
                        icon = PreferenceIcons.download,
                    ),
                )
            }
            // Same debounce as the download row but with separate state, so a tap on one row never
            // blocks the other.
            if (showTalkToSupport) {
                PostAcceptanceOptionItem(
                    Modifier.composed {
                        var latest by remember { mutableStateOf(0L) }
                        val interactionSource = remember { MutableInteractionSource() }
                        clickable(interactionSource = interactionSource, indication = null) {
                            val currentTimeMillis = System.currentTimeMillis()
                            // Ignores clicks within 400 ms of the previous accepted one
                            if (currentTimeMillis - latest >= 400L) {
                                // The action goes out before tracking and before the timestamp
                                // update, in the same order as the download row.
                                onAction(TenantReceiptAction.TalkToSupport)
                                EventTracker.track(
                                    CleverTapEvents.Tenant.talkToSupportClicked(),
                                    EventProperties(screenName = "tenant_booking_details"),
                                    false,
                                )
                                latest = currentTimeMillis
                            }
                        }
                    },
                    PostAcceptanceOption(
                        title = translationManager.getString("talk_to_zalnevia"),
                        icon = PreferenceIcons.support,
                    ),
                )
            }
        }
    }
}

/**
 * With default arguments both rows are hidden, so the preview shows only the empty bordered panel
 * with its padding.
 */
@Preview
@Composable
fun TenantReceiptContactPreview() {
    // The passenger theme supplies the MaterialTheme colors the panel reads.
    PassengerTheme {
        TenantReceiptContact()
    }
}
