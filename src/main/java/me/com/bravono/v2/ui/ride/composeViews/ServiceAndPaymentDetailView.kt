/*
 * Draws a two-row summary of a ride's service and payment method from four plain strings. The
 * first row shows the service icon and name. A one-dp divider follows. The second row shows a card
 * icon and the card number. The view holds no state, so recomposing with new strings redraws it
 * directly.
 */
package me.com.bravono.v2.ui.ride.composeViews

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import me.com.bravono.R
import me.com.bravono.infrastructure.service.utils.CardBrandUtils
import me.com.bravono.v2.ui.dashboard.composeViews.loadPicture
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.AppTypography

@Composable
fun ServiceAndPaymentDetailView(
    service : String,
    serviceIcon : String,
    cardNumber : String,
    cardIcon : String) {

    Column(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        Row(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // If loadPicture returns null, no image is emitted, and the row starts with the spacer
            // and the service name. The drawable passed here is the loading placeholder painter.
            loadPicture(false, serviceIcon, painterResource(R.drawable.ic_loading_image))?.let {
                // Rotation only changes how the image is drawn, not its layout. The image takes up
                // 50 by 35 dp but is painted turned 90 degrees. The following spacer is placed
                // after the unrotated 50 dp width.
                Image(
                    painter = it,
                    contentScale = ContentScale.FillWidth,
                    contentDescription = "car image",
                    modifier = Modifier
                        .rotate(90f)
                        .width(50.dp)
                        .height(35.dp)
                )
            }

            Spacer(modifier = Modifier.width(16.dp))
            // The 4 dp top padding shifts the text slightly down inside the vertically centred
            // row.
            Text(text = service,
                modifier = Modifier.padding(top = 4.dp),
                style = AppTypography.serviceTextStyle())

        }

        // A 1 dp-high spacer with a background colour serves as the divider line. It spans the
        // column's width inside its 16 dp side padding.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppColors.dividerColor())
        )

        // Unlike the first row, this row has no fillMaxWidth, so it is only as wide as its
        // content.
        Row(
            Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Without a card brand the generic card icon is shown
            Image(
                painter = painterResource(
                    if (cardIcon.isEmpty()) R.drawable.ic_pay_number else CardBrandUtils.getBrandIconRes(
                        cardIcon
                    )
                ),
                contentScale = ContentScale.FillWidth,
                contentDescription = "card drawable",
                modifier = Modifier
                    .width(24.dp)
                    .height(16.dp)
            )

            Spacer(modifier = Modifier.width(16.dp))
            Text(text = cardNumber,
                modifier = Modifier.padding(top = 4.dp),
                style = AppTypography.cardNumberTextStyle())
        }

    }
}

@Composable
fun ServiceAndPaymentDetailViewPreview() {
    // An empty cardIcon makes the preview show the generic card icon instead of a brand icon.
    ServiceAndPaymentDetailView(service = "Test service", serviceIcon = "", cardNumber = "xxxx5555", cardIcon = "")
}
