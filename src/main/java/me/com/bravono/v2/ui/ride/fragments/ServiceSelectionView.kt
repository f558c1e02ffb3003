/*
 * Renders the ride-service picker as a Compose list in which each row shows an icon, a name and
 * description with an optional benefit badge, and a price-and-ETA column. ServiceSelectionScreen
 * collects the view model's state and builds one ServiceSelectionItem per entry in serviceFilters,
 * passing along the schedule flag. Each item passes its fields down to ServiceIcon, ServiceInfo
 * and PriceAndEta. A tap on a row sends the row's index and the caller's callback back to the view
 * model, so the selection logic stays outside these composables. The previews and
 * getDefaultServiceFilter supply fixed sample data for the design tools.
 */
package me.com.bravono.v2.ui.ride.fragments

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.transformations
import me.com.bravono.R
import me.com.bravono.infrastructure.service.utils.RotateTransformation
import me.com.bravono.models.ServiceFilter
import me.com.synetra.components.ZalneviaText as AppText
import me.com.synetra.providers.LocalTranslations
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Shows the fare as one line of titleMedium text, coloured primary when selected and textPrimary
 * otherwise; a null isSelected is treated the same as false.
 */
@Composable
fun AnimatedPrice(
    modifier: Modifier = Modifier,
    price: String? = null,
    isSelected: Boolean? = null,
) {
    // The state is seeded with the first price, so the first frame already shows a value instead
    // of waiting for the effect to run.
    var displayPrice by remember { mutableStateOf(price) }

    // Keep the shown price in sync with the latest price
    LaunchedEffect(price) {
        // The effect restarts whenever price changes, so a new fare replaces the shown one once
        // the effect runs after that recomposition; a null price makes orEmpty render an empty
        // string.
        displayPrice = price
    }

    AppText(
        modifier = modifier,
        text = displayPrice.orEmpty(),
        textStyle = MaterialTheme.typography.titleMedium,
        color =
            when (isSelected == true) {
                true -> MaterialTheme.colorScheme.primary
                false -> LocalColorScheme.current.textPrimary()
            },
        maxLines = 1,
    )
}

/**
 * With the default false add-destination flag, "12.50" takes the price slot, "15.00" is drawn
 * struck through below it, and "5 min" appears as the ETA line.
 */
@Preview(showBackground = true, name = "Fare Range Focus")
@Composable
fun PriceAndEtaPreview() {
    AppTheme {
        PriceAndEta(
            price = "12.50",
            fareRange = "15.00",
            eta = "5 min",
        )
    }
}

@Preview(showBackground = true, name = "Fare Range Focus")
@Composable
fun PriceAndScheduledPreview() {
    // isSchedule true replaces the ETA line with the translated "scheduled" text even though no
    // eta is passed.
    AppTheme {
        PriceAndEta(
            price = "12.50",
            isSchedule = true,
        )
    }
}

@Preview(showBackground = true, name = "Service item no borders")
@Composable
fun ServiceFilterItemPreview() {
    AppTheme {
        // Only the sample description and eta are used, so the row shows a name with no
        // description or badge, and an ETA with no price.
        val filter = getDefaultServiceFilter()
        Row {
            ServiceInfo(
                serviceName = filter.description.orEmpty(),
            )
            PriceAndEta(
                eta = filter.eta,
            )
        }
    }
}

/**
 * Builds the right-hand column, whose lines stack in order: an action or price, then an optional
 * struck-through fare, then an ETA or scheduled label. All Boolean flags are nullable and are
 * tested with == true, so null behaves like false.
 */
@Composable
fun PriceAndEta(
    price: String? = null,
    fareRange: String? = null,
    eta: String? = null,
    shouldShowAddDestinationButton: Boolean? = false,
    isSelected: Boolean? = false,
    isSchedule: Boolean? = false,
    onFareEstimateClick: () -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        // The estimate-fare action takes priority: when it is shown, the price is hidden even if
        // one was given.
        if (shouldShowAddDestinationButton == true) {
            AppText(
                modifier =
                    Modifier
                        .clickable {
                            onFareEstimateClick()
                        }.padding(bottom = DimensionTokens.spacingSmall()),
                text = LocalTranslations.current.getString("estimate_fare"),
                textStyle = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.primary,
                maxLines = 1,
            )
        } else if (!price.isNullOrBlank()) {
            AnimatedPrice(
                modifier = Modifier.padding(bottom = DimensionTokens.spacingSmall()),
                price = price,
                isSelected = isSelected,
            )
        }

        // The struck-through fare is independent of the branch above, so it can still appear under
        // the estimate-fare action.
        if (!fareRange.isNullOrBlank()) {
            AppText(
                text = fareRange,
                maxLines = 1,
                textStyle =
                    MaterialTheme.typography
                        .bodySmall
                        .copy(color = LocalColorScheme.current.textTertiary(), textDecoration = TextDecoration.LineThrough),
            )
        }
        // Scheduling wins over eta: for example isSchedule = true and eta = "5 min" shows only the
        // scheduled label, and the spacer is added only when this line is drawn.
        if (isSchedule == true || !eta.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(DimensionTokens.spacingSmall()))
            AppText(
                text =
                    when (isSchedule) {
                        true -> LocalTranslations.current.getString("scheduled")
                        else -> eta.orEmpty()
                    },
                color = LocalColorScheme.current.textSecondary(),
                maxLines = 1,
                textStyle = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Loads the service icon from iconUrl with Coil, cross-fading it in and applying
 * RotateTransformation with 90f before display.
 */
@Composable
fun ServiceIcon(
    modifier: Modifier = Modifier,
    iconUrl: String = "",
    fallbackRes: Int = R.drawable.ic_service_placeholder,
) {
    val context: Context = LocalContext.current
    // The request is rebuilt on every recomposition of this composable, because it is not wrapped
    // in remember.
    val imageRequest =
        ImageRequest
            .Builder(context)
            .data(iconUrl)
            .crossfade(true)
            .transformations(RotateTransformation(90f))
            .build()

    // The same drawable is used for the placeholder, error and fallback states, so a loading,
    // failed or missing icon all look alike; FillWidth scales the image to the modifier's width.
    AsyncImage(
        model = imageRequest,
        contentDescription = null,
        modifier = modifier,
        placeholder = painterResource(fallbackRes),
        error = painterResource(fallbackRes),
        fallback = painterResource(fallbackRes),
        contentScale = ContentScale.FillWidth,
    )
}

/**
 * Lays out the service name and optional badge on one row, with an optional description of up to
 * two lines below.
 */
@Composable
fun ServiceInfo(
    modifier: Modifier = Modifier,
    serviceName: String = "",
    serviceDesc: String = "",
    serviceBenefit: String = "",
) {
    // The caller's modifier is shadowed by a copy with end padding appended, so the text always
    // keeps a small gap from whatever sits to its right.
    val modifier =
        modifier.padding(
            end = DimensionTokens.spacingSmall(),
        )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A weight with fill = false lets a long name shrink and ellipsize to leave room for
            // the badge, without stretching a short name across the row.
            AppText(
                modifier = Modifier.weight(1f, false),
                text = serviceName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                textStyle = MaterialTheme.typography.titleMedium,
            )
            // The badge uses isNotEmpty while the description below uses isNotBlank, so a
            // whitespace-only benefit still draws a badge but a whitespace-only description draws
            // nothing.
            if (serviceBenefit.isNotEmpty()) {
                Spacer(Modifier.width(DimensionTokens.spacingSmall()))
                SubscriptionBadge(modifier = Modifier, text = serviceBenefit)
            }
        }

        if (serviceDesc.isNotBlank()) {
            Spacer(modifier = Modifier.height(DimensionTokens.spacingSmall()))
            AppText(
                text = serviceDesc,
                color = LocalColorScheme.current.textSecondary(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                textStyle = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Preview(showBackground = true, name = "Full Implementation Focus")
@Composable
fun ServiceInfoPreview() {
    AppTheme {
        ServiceInfo(
            serviceName = "Economy Ride",
            serviceDesc = "Affordable everyday rides",
            serviceBenefit = "Cashback",
        )
    }
}

/**
 * Draws one selectable row of fixed height. The whole box is clickable and its background switches
 * to surfaceVariant when option.isSelected is true.
 */
@Composable
fun ServiceSelectionItem(
    option: ServiceFilterUiModel,
    isSchedule: Boolean = false,
    onClick: () -> Unit = {},
    onFareEstimateClick: () -> Unit = {},
) {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(ComponentDimensionTokens.serviceItemHeight())
                .background(
                    if (option.isSelected) {
                        MaterialTheme.colorScheme.surfaceVariant
                    } else {
                        MaterialTheme.colorScheme.surface
                    },
                ).clickable {
                    onClick()
                },
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth(),
        ) {
            // Leading-edge indicator shown for the selected service
            Box(
                modifier =
                    Modifier
                        .height(ComponentDimensionTokens.serviceItemHeight())
                        .width(DimensionTokens.spacingSmall()),
            ) {
                if (option.isSelected) {
                    VerticalDivider(
                        modifier = Modifier.fillMaxHeight(),
                        thickness = DimensionTokens.dividerThickness(),
                        color = MaterialTheme.colorScheme.primary,
                    )
                }
            }

            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = DimensionTokens.spacingLarge(),
                            vertical = DimensionTokens.spacingMedium(),
                        ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon has a fixed size taken from the dimension tokens, and ServiceInfo below
                // takes weight 1f. As a result, the icon and the price column keep their space and
                // the text area absorbs any width that is left.
                ServiceIcon(
                    modifier =
                        Modifier.size(
                            width = DimensionTokens.serviceIconWidth(),
                            height = DimensionTokens.serviceIconHeight(),
                        ),
                    iconUrl = option.serviceIconUrl,
                )
                Spacer(modifier = Modifier.width(DimensionTokens.contentSpacing()))
                ServiceInfo(
                    modifier = Modifier.weight(1f),
                    serviceName = option.serviceName,
                    serviceDesc = option.serviceDescription,
                    serviceBenefit = option.subscriptionBenefit,
                )
                Spacer(modifier = Modifier.width(DimensionTokens.contentSpacing()))
                // Scheduling comes from the screen-wide isSchedule argument and not from the
                // option, so every row switches to the scheduled label together.
                PriceAndEta(
                    price = option.fareEstimate,
                    fareRange = option.strikethroughFare,
                    eta = option.eta,
                    shouldShowAddDestinationButton = option.shouldShowAddDestinationButton,
                    isSelected = option.isSelected,
                    isSchedule = isSchedule,
                    onFareEstimateClick = onFareEstimateClick,
                )
            }
        }
    }
}

/**
 * Hosts the list of options and forwards fare-estimate taps unchanged to the caller.
 */
@Composable
fun ServiceSelectionScreen(
    viewModel: ServiceSelectionViewModel,
    onServiceFilterClick: (ServiceFilter?, Boolean) -> Unit = { _, _ -> },
    onFareEstimateClick: () -> Unit = {},
) {
    // collectAsState recomposes the list whenever the view model emits new state, which is how a
    // selection made in onServiceFilterClick comes back as an updated isSelected.
    val uiState by viewModel.uiState.collectAsState()

    LazyColumn(
        modifier = Modifier,
    ) {
        // Rows are keyed only by position, and the click passes the index rather than the option.
        // The view model therefore has to interpret the index against the same serviceFilters list
        // that was rendered.
        itemsIndexed(uiState.serviceFilters) { index, option ->
            ServiceSelectionItem(
                option = option,
                isSchedule = uiState.isScheduleEnabled,
                onClick = {
                    viewModel.onServiceFilterClick(index, onServiceFilterClick)
                },
                onFareEstimateClick = onFareEstimateClick,
            )
        }
    }
}

/**
 * Draws a small pill with a primary-coloured dot followed by one line of label text.
 */
@Composable
fun SubscriptionBadge(
    modifier: Modifier = Modifier,
    text: String,
) {
    // Modifier order matters here: the two shadows are applied before clip, so they are drawn
    // around the rounded shape rather than cut off by it. The padding comes last, so it insets the
    // dot and text inside the border and background.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier =
            modifier
                .shadow(
                    elevation = DimensionTokens.spacingExtraSmall(),
                    spotColor = Color(0x0F101828),
                    ambientColor = Color(0x0F101828),
                ).shadow(
                    elevation = DimensionTokens.spacingSmall(),
                    spotColor = Color(0x1A101828),
                    ambientColor = Color(0x1A101828),
                ).clip(RoundedCornerShape(DimensionTokens.spacingMedium()))
                .border(
                    width = DimensionTokens.borderWidth(),
                    color = Color(0xFFF3F4F6),
                    shape = RoundedCornerShape(DimensionTokens.spacingMedium()),
                ).background(
                    color = Color(0xFFFFFFFF),
                    shape = RoundedCornerShape(DimensionTokens.spacingMedium()),
                ).padding(
                    start = DimensionTokens.dividerThickness(),
                    top = DimensionTokens.spacingExtraSmall(),
                    end = DimensionTokens.contentSpacing(),
                    bottom = DimensionTokens.spacingExtraSmall(),
                ),
    ) {
        // The colour is read here because the Canvas draw block is not a composable scope, so
        // MaterialTheme cannot be read inside it.
        val dotColor = MaterialTheme.colorScheme.primary
        Canvas(modifier = Modifier.size(size = DimensionTokens.badgeDotSize())) {
            drawCircle(color = dotColor)
        }
        Spacer(modifier = Modifier.width(width = DimensionTokens.badgeDotSpacing()))
        AppText(
            text = text,
            color = Color.Black,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            textStyle = MaterialTheme.typography.labelSmall,
        )
    }
}

@Preview(showBackground = true, name = "Benefit Badge Only - FIXED")
@Composable
fun BenefitBadgePreview() {
    AppTheme {
        SubscriptionBadge(text = "Cashback")
    }
}

/**
 * Returns a ServiceFilter with every listed property set to a fixed sample value; it is used by
 * ServiceFilterItemPreview.
 */
fun getDefaultServiceFilter(): ServiceFilter =
    ServiceFilter().apply {
        param = "easygo"
        enabled = true
        warning = ""
        disabledWarn = ""
        description = "Economy Ride"
        eta = "5 min"
        icon = ""
        iconSelector = ""
        paymentMethods = emptyList()
        discount = null
        destinationRequired = false
        illustrativeCost = "low"
        promotionId = null
        surgePriceMultiplier = 1.0
        discrimination = 1.0
        oneTapEnabled = false
        pickup = null
        destination = null
        extraFilters = emptyList()
        fareEstimate = null
        isOrder = false
        dynamicServiceStatus = ""
        serviceBenefit = null
        // The sample lists both the on-demand and the schedule fulfillment values, so it stands
        // for a service offered in both modes.
        fulfillmentType =
            listOf(
                FulfillmentType.ON_DEMAND.value,
                FulfillmentType.SCHEDULE.value,
            )
        isShowNegativeSurge = false
        negativeSurgeVariant = 0
    }
