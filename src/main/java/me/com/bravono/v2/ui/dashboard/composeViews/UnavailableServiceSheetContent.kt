/*
 * Builds the body of a sheet that tells the user a service is unavailable: a close icon at the top
 * right, a centered title and message, and a full-width button. The icon tap and the button both
 * call the same onDismiss callback, so closing the sheet is left to the caller. A preview renders
 * it with resource strings and a close drawable.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import me.com.bravono.R
import me.com.synetra.components.ZalneviaText

import me.com.synetra.theme.common.AppColors

/**
 * Every text is passed in by the caller, and iconId must name a drawable resource. Nothing here
 * hides the sheet itself; only onDismiss does.
 */
@Composable
fun UnavailableServiceSheetContent(
    title: String,
    message: String,
    buttonText: String,
    @DrawableRes iconId: Int,
    onDismiss: () -> Unit
) {
    // The white background comes before the 16dp padding, so the padding area is white as well.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Because clickable comes before the size modifiers, the tap area is the 22dp box. Align
        // End moves this one child to the right edge of a column that otherwise centers its
        // children.
        Image(
            painter = painterResource(id = iconId),
            contentDescription = "dismiss Icon ",
            modifier = Modifier
                .clickable { onDismiss() }
                .width(22.dp)
                .height(22.dp)
                .align(Alignment.End),
            contentScale = ContentScale.FillWidth
        )

        // The title has no fillMaxWidth, so the column's centering places it. TextAlign.Center
        // only matters once it wraps.
        ZalneviaText(
            text = title,
            modifier = Modifier
                .padding(top = 10.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )

        // fillMaxWidth lets TextAlign.Center center each wrapped line across the full width. The
        // line height of 19.2sp is 15sp × 1.28.
        Text(
            text = message,
            modifier = Modifier
                .padding(top = 17.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = AppColors.mediumGray,
                fontSize = 15.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.sheet_body_regular)),
                lineHeight = 19.2.sp
            )
        )

        // The 50dp top padding sits outside the 50dp button height, so the gap stays the same
        // size. The clip rounds the button's corners to 8dp.
        Button(
            onClick = { onDismiss() },
            modifier = Modifier
                .padding(top = 50.dp)
                .fillMaxWidth()
                .height(50.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppColors.purple
            )
        ) {
            Text(
                text = buttonText,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.sheet_body_regular))
                )
            )
        }
    }
}

/**
 * This preview renders only with showBackground. The onDismiss lambda is empty, so taps do nothing
 * in it.
 */
@Preview(showBackground = true)
@Composable
fun UnavailableServiceSheetContentPreview() {
    UnavailableServiceSheetContent(
        title = stringResource(R.string.no_service_title),
        message = stringResource(R.string.no_service_message),
        buttonText = stringResource(R.string.select_other_ar),
        iconId = R.drawable.ic_close,
        onDismiss = {}
    )
}
