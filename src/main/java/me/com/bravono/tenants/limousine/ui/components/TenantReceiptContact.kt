/*
 * Renders a bottom card with up to two tappable rows, one for downloading a tenant receipt and one
 * for reaching support, or renders nothing when neither applies. Each row turns a tap into a
 * BookingAction passed to the caller's onEvent and then logs a tracking event for the tenant
 * booking details screen. The two rows keep separate click timestamps, so a burst of taps on one
 * row never blocks the other. The preview wraps the component in the passenger theme with both
 * rows visible.
 */
package me.com.bravono.tenants.limousine.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import app.booking2.BookingAction
import me.com.synetra.theme.common.ColorRoleIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.StrokeWidths
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.v3.postacceptance.data.models.BookingDetailItem as BookingDetailItemData
import me.com.bravono.v3.postacceptance.presentation.ui.components.BookingDetailItem
import me.com.synetra.providers.LocalTranslations
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * The text argument is used as the booking id for the receipt action, and onEvent defaults to a
 * no-op, so a caller that omits it gets taps that only log tracking events.
 */
@Composable
fun TenantReceiptContact(
    modifier: Modifier = Modifier,
    text: String? = null,
    showTalkToSupport: Boolean = false,
    onEvent: (BookingAction) -> Unit = {}
) {
    val manager = LocalTranslations.current

    // With blank or null text and no support flag there is nothing to show, so the function emits
    // no card and no empty border.
    if (text.isNullOrBlank() && !showTalkToSupport) return

    // Only the top corners are rounded, and the same shape feeds both clip and border so the
    // outline follows the clipped edge.
    val shape = RoundedCornerShape(
        topStart = SizeTokens.spacingLarge,
        topEnd = SizeTokens.spacingLarge,
    )

    // safeDrawingPadding comes before clip and background, so the system insets stay outside the
    // coloured card instead of being painted over.
    Box(
        modifier = modifier
            .safeDrawingPadding()
            .fillMaxWidth()
            .clip(shape)
            .background(MaterialTheme.colorScheme.surface)
            .border(
                width = StrokeWidths.medium,
                color = LocalColorScheme.current.outline(),
                shape = shape,
            )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(DimensionTokens.paddingAll),
            verticalArrangement = Arrangement.spacedBy(DimensionTokens.paddingAll),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Blank text counts as absent. For example, "  " becomes null here, so the invoice row
            // is skipped, and the card then survives the early return only because
            // showTalkToSupport is true.
            val safeBookingId = text?.takeIf { it.isNotBlank() }
            if (safeBookingId != null) {
                BookingDetailItem(
                    state = BookingDetailItemData(
                        leadingText = manager.translate("download_invoice"),
                        leadingIcon = ColorRoleIndices.downloadInvoiceIcon
                    ),
                    modifier = Modifier.composed {
                        // The stamp lives inside composed, so each row's modifier instance
                        // remembers its own value. Starting at 0 lets the first tap pass, because
                        // any current epoch time minus 0 is far above 400.
                        var lastClickTime by remember { mutableStateOf(0L) }
                        val interactionSource = remember { MutableInteractionSource() }
                        // No ripple; clicks within 400 ms of the last handled one are ignored.
                        clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            val currentTimeMillis = System.currentTimeMillis()
                            // Example: a tap at 1000 is handled and stored. A tap at 1300 differs
                            // by 300 and is dropped without touching the stamp, and a tap at 1400
                            // differs by exactly 400 and is handled.
                            if (currentTimeMillis - lastClickTime >= 400L) {
                                onEvent(BookingAction.DownloadTenantReceipt(safeBookingId))
                                EventTracker.trackEvent(
                                    eventName = CleverTapKeys.EventNames.tenantDownloadInvoice,
                                    params = TrackingEvent(screenName = "tenant_booking_details"),
                                    withLogEventContentType = false
                                )
                                // The stamp is updated only after onEvent and the tracking call
                                // both return.
                                lastClickTime = currentTimeMillis
                            }
                        }
                    }
                )
            }
            // This row does not depend on text, so it can appear alone. It uses the same 400 ms
            // rule with its own stamp.
            if (showTalkToSupport) {
                BookingDetailItem(
                    state = BookingDetailItemData(
                        leadingText = manager.translate("talk_to_zalnevia"),
                        leadingIcon = ColorRoleIndices.talkToSupportIcon
                    ),
                    modifier = Modifier.composed {
                        var lastClickTime by remember { mutableStateOf(0L) }
                        val interactionSource = remember { MutableInteractionSource() }
                        // No ripple; clicks within 400 ms of the last handled one are ignored.
                        clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            val currentTimeMillis = System.currentTimeMillis()
                            if (currentTimeMillis - lastClickTime >= 400L) {
                                // The help centre action carries no booking id, unlike the receipt
                                // action above.
                                onEvent(BookingAction.GoToHelpCenter)
                                EventTracker.trackEvent(
                                    eventName = CleverTapKeys.EventNames.tenantTalkToSupport,
                                    params = TrackingEvent(screenName = "tenant_booking_details"),
                                    withLogEventContentType = false
                                )
                                lastClickTime = currentTimeMillis
                            }
                        }
                    }
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun TenantReceiptContactPreview() {
    AppTheme {
        // The text is non-blank and the flag is true so that both rows render in the preview.
        TenantReceiptContact(text = "123", showTalkToSupport = true)
    }
}
