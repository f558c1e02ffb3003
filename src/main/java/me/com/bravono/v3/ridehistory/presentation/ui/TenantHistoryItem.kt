/*
 * Renders one row of a paged ride-history list for a single tenant. Content reads the entry at
 * index from the paging items and builds four styled text spans and an async-loaded tenant icon
 * into a TenantHistoryListingData. Those values are then copied into a remembered listing state,
 * which is passed to ListWithTrailingLeadingIcon. Tapping the row logs a tracking event first and
 * then sends an OnTenantItemClicked intent with the tenant, booking id and entry. The rebook
 * toggle callback does nothing.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import coil3.compose.rememberAsyncImagePainter
import me.com.bravono.R
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.v2.common.utils.DateHelper
import me.com.bravono.v3.helpcenter.presentation.ui.components.ListWithTrailingLeadingIcon
import me.com.bravono.v3.helpcenter.presentation.ui.components.rememberListingState
import me.com.bravono.v3.ridehistory.data.models.RideHistoryIntent
import me.com.bravono.v3.ridehistory.presentation.ui.components.TenantHistoryListingData
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import app.geo.paging.TenantHistoryItem

/**
 * Either list may be null, and every text then falls back to empty. When tenants is non-null,
 * tenantIndex must lie within it, because List.get throws for an out-of-range index.
 */
class TenantHistoryItemContent(
    private val translate: (String) -> String,
    private val onIntent: (RideHistoryIntent) -> Unit,
    private val items: LazyPagingItems<TenantHistoryItem>?,
    private val tenantIndex: Int,
    private val index: Int,
    private val tenants: List<Tenant>?
) {
    @Composable
    fun Content(item: LazyItemScope) {
        // LazyPagingItems.get also tells paging which position was accessed, so it can load more
        // pages. It returns null for a placeholder that has not loaded yet, and every field below
        // then collapses to its empty fallback.
        val historyItem = items?.get(this.index)
        val homeListingData = TenantHistoryListingData(
            item = historyItem,
            leadingIcon = rememberAsyncImagePainter(
                model = tenants?.get(tenantIndex)?.localizedIconUrl,
                fallback = painterResource(id = R.drawable.placeholder_logo),
                error = painterResource(id = R.drawable.placeholder_logo),
            ),
            firstTextTitle = buildAnnotatedString {
                withStyle(style = SpanStyle(
                    color = Color(0xFF1D2939),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                )) {
                    // With category "Ride" and service type "Bike", the title is "Ride - Bike".
                    // With a null or blank service type, it is "Ride " with a trailing space.
                    if(historyItem?.serviceType.isNullOrBlank()) {
                        append((historyItem?.bookingCategory ?: "") + " ")
                    } else {
                        append((historyItem?.bookingCategory ?: "") + " - " + historyItem?.serviceType )
                    }
                }

            },
            firstTextSubtitle = buildAnnotatedString {
                withStyle(style = SpanStyle(
                    color = Color(0xFF475467),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )) {
                    // The date is formatted from its toString form, and a null date leaves the
                    // subtitle empty.
                    historyItem?.date?.let { append(DateHelper.formatIsoToDayTime(it.toString())) }
                }
            },
            secondTextTitle = buildAnnotatedString {
                withStyle(style = SpanStyle(
                    color = Color(0xFF667085),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )) {
                    // The total is narrowed to Float, and a null total or currency is passed
                    // straight to the formatter.
                    append(CurrencyFormatter.format(
                        amount = historyItem?.total?.toFloat(),
                        currencyCode = historyItem?.currency
                    ))
                }
            },
            secondTextSubtitle = buildAnnotatedString {
                withStyle(style = SpanStyle(
                    color = MaterialTheme.colorScheme.inverseSurface,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )) {
                    // The status is lowercased and then capitalised, so "COMPLETED" becomes "
                    // Completed" with a leading space. A null status appends nothing.
                    historyItem?.status?.lowercase()
                        ?.replaceFirstChar { it.uppercaseChar() }
                        ?.let { append(" $it") }
                }
            },
            trailingIcon = null,
        )
        // The localized label for the rebook action, looked up by key.
        val rebookText = translate("rebook")
        // The listing row gets its own copies of the texts
        val listingState = rememberListingState(
            leadingIcon = homeListingData.leadingIcon,
            firstTextTitle = buildAnnotatedString { append(homeListingData.firstTextTitle ?: AnnotatedString("")) },
            firstTextSubtitle = buildAnnotatedString { append(homeListingData.firstTextSubtitle ?: AnnotatedString("")) },
            secondTextTitle = buildAnnotatedString { append(homeListingData.secondTextTitle ?: AnnotatedString("")) },
            secondTextSubtitle = buildAnnotatedString { append(homeListingData.secondTextSubtitle ?: AnnotatedString("")) },
            rebookText = rebookText,
        )
        // The lambda is rebuilt whenever any key changes, so it never captures a stale tenant or
        // history entry after recomposition.
        val onClick = remember(onIntent, tenants, tenantIndex, historyItem) {
            // Baris ini mengandung semua logika untuk onClick
            {
                // The tracking event is recorded before the intent is dispatched.
                EventTracker.track(
                    CleverTapKeys.EventNames.rideHistory,
                    TrackingEvent( eventName = "detail_screen"),
                )
                onIntent(
                    RideHistoryIntent.OnTenantItemClicked(
                        tenant = tenants?.get(tenantIndex),
                        historyItem?.partnerBookingId.toString(),
                        tenantHistoryItem = historyItem
                    )
                )
            }
        }

        // Remembered once with no keys. It accepts the rebook toggle flag and ignores it.
        val onButtonClicked = remember {
            { ignore: Boolean -> }
        }
        // Only the remembered state and the two callbacks reach the shared list component.
        ListWithTrailingLeadingIcon(
            listingState = listingState,
            onClick = onClick,
            onRebookToggle = onButtonClicked,
            )
    }
}
