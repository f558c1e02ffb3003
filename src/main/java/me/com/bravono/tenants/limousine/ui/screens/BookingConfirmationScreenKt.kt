/*
 * Builds the booking confirmation page from a BookingConfirmationResponse. Nullable ride details
 * and payment records are turned into display values, with empty-string, zero or default
 * fallbacks. BookingConfirmationScreen stacks Header, SuccessMessage, DetailsCard, an optional
 * FareBreakDown and ManageBookingFooter in one scrolling column, and the other composables here
 * are its building blocks. Date parsing, payment method, card icon and booking type all come from
 * the caller, and the close and manage-booking actions are only passed down as callbacks.
 */
package me.com.bravono.tenants.limousine.ui.screens

import me.com.synetra.theme.common.AppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import app.booking2.DetailsCardData
import app.booking2.FareBreakDownData
import me.com.bravono.tenants.limousine.data.model.BookingConfirmationResponse
import me.com.bravono.tenants.limousine.ui.components.FareBreakDown
import me.com.synetra.components.ZalneviaToolbar
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.theme.common.ElevationTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.RadiusTokens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as LimousineTheme
import unnamed.DetailsCard
import java.util.Locale

/**
 * Booking confirmation page: header, success message with animation, ride details,
 * fare breakdown (when payment records exist) and a "manage booking" footer.
 */
@Composable
fun BookingConfirmationScreen(
    bookingConfirmationResponse: BookingConfirmationResponse,
    onManageBookingClick: () -> Unit,
    onCloseClicked: () -> Unit,
    extractDateAndTime: (String) -> Pair<String, String>,
    paymentMethod: String,
    cardBrandIconRes: Int,
    bookingType: String,
) {
    // A missing ride-details object or a missing date both become an empty string, which is still
    // handed to extractDateAndTime, so that function has to cope with "" as input.
    val bookingDate = bookingConfirmationResponse.bookingRideDetails?.date ?: ""
    // Only a null list hides the fare section; an empty list still shows it, with every amount
    // falling back to 0.0 and the currency to an empty string.
    val paymentRecords = bookingConfirmationResponse.paymentRecord

    LimousineTheme {
        // The whole page scrolls as one column, so long addresses or a fare section taller than
        // the screen push the footer down rather than being clipped.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(Color.White)
        ) {
            Header(onCloseClicked)
            val serviceType = bookingConfirmationResponse.bookingRideDetails?.serviceType
            // A null service type uses SuccessMessage's default title instead of passing null,
            // since headerTitle.toString() on a null value would show the text "null".
            if (serviceType != null) SuccessMessage(serviceType.toString()) else SuccessMessage()
            // Each missing ride field falls back on its own: text fields become empty strings and
            // duration becomes 0.0, so a partial response still renders a card.
            DetailsCard(
                Modifier.padding(horizontal = 20.dp),
                DetailsCardData(
                    bookingCategory = bookingConfirmationResponse.bookingRideDetails?.serviceType ?: "",
                    date = extractDateAndTime(bookingDate),
                    title1 = bookingConfirmationResponse.bookingRideDetails?.pickup?.title ?: "",
                    address1 = bookingConfirmationResponse.bookingRideDetails?.pickup?.address ?: "",
                    title2 = bookingConfirmationResponse.bookingRideDetails?.dropoff?.title ?: "",
                    address2 = bookingConfirmationResponse.bookingRideDetails?.dropoff?.address ?: "",
                    status = bookingConfirmationResponse.bookingRideDetails?.status ?: "",
                    duration = bookingConfirmationResponse.bookingRideDetails?.duration ?: 0.0,
                    bookingType = bookingType,
                )
            )
            if (paymentRecords != null) {
                // Only the first payment record is read, and the arguments are positional, so
                // their order has to match FareBreakDownData's constructor. Amounts use "%.2f"
                // with the default locale, so a total of 12.5 becomes "12.50", or "12,50" under a
                // comma-decimal locale. The tax percentage is truncated by toInt, so 7.9 shows as
                // 7.
                FareBreakDown(
                    Modifier.padding(horizontal = 20.dp, vertical = 20.dp),
                    FareBreakDownData(
                        paymentMethod,
                        "%.2f".format(paymentRecords.firstOrNull()?.total ?: 0.0),
                        paymentRecords.firstOrNull()?.currency ?: "",
                        "%.2f".format(paymentRecords.firstOrNull()?.baseAmount ?: 0.0),
                        paymentRecords.firstOrNull()?.taxPercentage?.toInt() ?: 0,
                        "%.2f".format(paymentRecords.firstOrNull()?.taxAmount ?: 0.0),
                        // Parsed back to a number, so the decimal separator must be a dot
                        paymentRecords.firstOrNull()?.let {
                            "%.2f".format(Locale.US, it.discount).toDouble()
                        } ?: 0.0,
                        cardBrandIconRes,
                    )
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            ManageBookingFooter(onManageBookingClick)
        }
    }
}


/**
 * Shows a toolbar with no navigation icon, a title taken from a string resource, and the close
 * button as its only action, which calls onCloseClicked. It applies LimousineTheme itself, so it
 * is themed even when used outside BookingConfirmationScreen.
 */
@Composable
fun Header(
    onCloseClicked: () -> Unit
) {
    LimousineTheme {
        Box(modifier = Modifier.fillMaxWidth()) {
            ZalneviaToolbar(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                navigationIcon = null,
                actions = { HeaderCloseContent(onCloseClicked) },
                title = stringResource(2131951897),
            )
        }
    }
}

/**
 * The "Limousine" default applies only when the argument is omitted; an explicit null reaches
 * toString and is shown as "null". The title is inserted as a format argument of a string resource
 * and is capped at two lines.
 */
@Composable
fun SuccessMessage(headerTitle: String? = "Limousine") {
    LimousineTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Plays a looping animation from a raw resource above the centred message text.
            LottieView(2131886095)
            Text(
                text = stringResource(2131951899, headerTitle.toString()),
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = MaterialTheme.typography.titleMedium.copy(
                    lineHeight = 28.sp
                )
            )
        }
    }
}

/**
 * Loads a Lottie composition from a raw resource id and animates it in an endless loop. Progress
 * is passed as a lambda, so each frame reads the animated value at draw time rather than at
 * composition time. The view is fixed at 135 by 115 dp, and Crop scaling fills that box, trimming
 * edges when the animation's aspect ratio differs.
 */
@Composable
fun LottieView(animationRes: Int) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(animationRes))
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever
    )
    LottieAnimation(
        composition,
        { progress },
        Modifier
            .width(135.dp)
            .height(115.dp),
        contentScale = ContentScale.Crop
    )
}

/**
 * Draws a white panel with rounded top corners and square bottom corners under a medium shadow. It
 * holds one full-width primary button that calls onManageBookingClick.
 */
@Composable
fun ManageBookingFooter(
    onManageBookingClick: () -> Unit
) {
    // The shadow is applied before the background and uses the same top-rounded shape, so the
    // shadow follows the curved top edge and the white fill is drawn inside that shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = ElevationTokens.medium,
                spotColor = LocalColorScheme.current.shadow,
                ambientColor = LocalColorScheme.current.shadow,
                shape = RoundedCornerShape(
                    topStart = RadiusTokens.large,
                    topEnd = RadiusTokens.large,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
            .background(
                color = Color.White,
                shape = RoundedCornerShape(
                    topStart = RadiusTokens.large,
                    topEnd = RadiusTokens.large,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
        ) {
            // The 20 dp padding sits outside the button's own 12 dp vertical content padding,
            // keeping the button clear of the panel's rounded edges.
            primaryButton(
                stringResource(2131953226),
                { onManageBookingClick() },
                Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                contentPadding = PaddingValues(vertical = 12.dp)
            )
        }
    }

}
