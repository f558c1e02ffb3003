/*
 * Builds the free-credit section as a padded column with a painted background. The column holds a
 * white row with a QR image beside a credit panel, followed by a title row with a trailing image.
 * FreeCreditDetailsView passes its inputs down unchanged: the bitmap goes to QrCodeImage, the
 * currency labels, area, credit label and value go through QrCodeParentLayout to FreeCreditLayout,
 * and the title goes to LetStartEarningWithZalneviaLayout. Positioning inside each
 * ConstraintLayout is handed to this package's constraint objects and classes, and those that take
 * a sibling's reference need it from the same createRefs call. None of these composables hold
 * state, and all text arrives as ready strings.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.Image
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import me.com.bravono.R
import me.com.bravono.models.Area
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Every display string arrives already resolved, so formatting of the credit value and
 * localisation belong to the caller. A null bitmap gives a white QR placeholder, and a null area
 * gives the riyal label.
 */
@Composable
fun FreeCreditDetailsView(
    bitmap: Bitmap?,
    letsStartEarning: String,
    currencyDinar: String,
    currencyRiyal: String,
    freeCredit: String,
    area: Area?,
    freeCreditValue: String
) {
    // The painter comes after padding and sizing, so the background image covers only the padded
    // content area. FillHeight scales it to the column's height, so horizontally it may be cropped
    // or may not reach the edges.
    Column(
        modifier = Modifier
            .padding(
                start = DimensionTokens.screenPadding,
                top = DimensionTokens.screenPadding,
                end = DimensionTokens.screenPadding
            )
            .fillMaxWidth()
            .wrapContentSize()
            .paint(
                painter = painterResource(id = 2131231386),
                contentScale = ContentScale.FillHeight
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Emitted first, so the QR row sits above the title row, and the column centres both
        // horizontally.
        QrCodeParentLayout(
            qrCodeBitmap = bitmap,
            currencyDinar = currencyDinar,
            currencyRiyal = currencyRiyal,
            freeCredit = freeCredit,
            area = area,
            freeCreditValue = freeCreditValue
        )
        LetStartEarningWithZalneviaLayout(letsStartEarning)
    }
}

@Composable
fun QrCodeImage(
    modifier: Modifier,
    bitmap: Bitmap?
) {
    // A null bitmap yields an empty white Box with the same modifier, so the size and constraints
    // still reserve the QR slot and the row keeps its shape.
    if (bitmap == null) {
        Box(
            modifier = modifier
                .background(
                    Color.White
                )
        )
    } else {
        // A new BitmapPainter wraps the bitmap on each recomposition. FillBounds stretches it to
        // the square set by the size modifier, ignoring the bitmap's aspect ratio.
        Image(
            painter = BitmapPainter(bitmap.asImageBitmap()),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.FillBounds
        )
    }
}

@Composable
fun QrCodeParentLayout(
    qrCodeBitmap: Bitmap?,
    currencyDinar: String,
    currencyRiyal: String,
    freeCredit: String,
    area: Area?,
    freeCreditValue: String
) {
    // The white background is applied after padding, so the painted column shows through the
    // padding margin while the row itself is white.
    ConstraintLayout(
        modifier = Modifier
            .padding(
                start = DimensionTokens.screenPadding,
                top = DimensionTokens.sectionSpacing,
                end = DimensionTokens.screenPadding
            )
            .fillMaxWidth()
            .background(Color.White)
    ) {

        // Both refs come from one call because FreeCreditLayoutConstraints anchors the credit
        // panel to qr's end edge.
        val (qr, layout) = createRefs()

        // Padding precedes size, so the slot reserved for the QR is qrCodeSize plus the start and
        // vertical image padding. QrImageConstraints keeps that slot at the parent's start,
        // centred vertically.
        QrCodeImage(
            modifier = Modifier
                .padding(
                    start = DimensionTokens.itemSpacing,
                    top = DimensionTokens.imagePadding,
                    bottom = DimensionTokens.imagePadding
                )
                .size(ComponentDimensionTokens.qrCodeSize)
                .constrainAs(
                    qr,
                    QrImageConstraints
                ),
            bitmap = qrCodeBitmap
        )
        // FreeCreditLayoutConstraints stretches the panel from the QR's end to the parent's end
        // and from the parent's top to its bottom, inset by innerPadding. The padding here adds
        // further top and bottom space inside those bounds.
        FreeCreditLayout(
            modifier = Modifier
                .padding(
                    top = DimensionTokens.innerPadding,
                    bottom = DimensionTokens.innerPadding
                )
                .constrainAs(
                    layout,
                    FreeCreditLayoutConstraints(qr)
                ),
            currencyDinar = currencyDinar,
            currencyRiyal = currencyRiyal,
            freeCredit = freeCredit,
            area = area,
            freeCreditValue = freeCreditValue
        )

    }
}

@Composable
fun FreeCreditLayout(
    modifier: Modifier,
    currencyDinar: String,
    currencyRiyal: String,
    freeCredit: String,
    area: Area?,
    freeCreditValue: String
) {

    // The panel's own background colour from the extended scheme is drawn over the white row.
    ConstraintLayout(
        modifier = modifier
            .background(LocalColorScheme.current.backgroundColor)
    ) {

        // value is the anchor: currency sits after it and label below it, so all three refs must
        // come from this single call.
        val (value, currency, label) = createRefs()

        // Shown exactly as given, with no number formatting applied here.
        ZalneviaText(
            text = freeCreditValue,
            modifier = Modifier.constrainAs(value, FreeCreditValueConstraints),
            style = AppTypography.bodyStyle.copy(color = MaterialTheme.colorScheme.onSurface)
        )

        // The comparison is an exact string match. A null area, or an area with any other code
        // such as SAR, gives currencyRiyal.
        ZalneviaText(
            // Areas billed in JOD show the dinar label, all others the riyal label
            text = if (area?.currencyCode == "JOD") currencyDinar else currencyRiyal,
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(
                    currency,
                    CurrencyConstraints(value)
                ),
            style = AppTypography.labelStyle.copy(color = MaterialTheme.colorScheme.onSurface)
        )


        // FreeCreditLabelConstraints starts this label at the panel's start and pulls its top 6dp
        // up into value's bottom, so the two lines sit tighter.
        ZalneviaText(
            text = freeCredit,
            modifier = Modifier.constrainAs(
                label,
                FreeCreditLabelConstraints(value)
            ),
            style = AppTypography.bodyStyle.copy(color = MaterialTheme.colorScheme.onSurface)
        )
    }

}

@Composable
fun LetStartEarningWithZalneviaLayout(
    letsStartEarning: String
) {
    // The bottom padding of sectionSpacing closes the whole column, and the smaller itemSpacing on
    // top keeps this row close to the QR row.
    ConstraintLayout(
        modifier = Modifier
            .padding(
                start = DimensionTokens.screenPadding,
                top = DimensionTokens.itemSpacing,
                end = DimensionTokens.screenPadding,
                bottom = DimensionTokens.sectionSpacing
            )
            .fillMaxWidth()
    ) {

        // text is constrained against image's start, so both refs must share this call.
        val (text, image) = createRefs()

        // The width fills from the parent's start to the image's start minus contentGap, so a long
        // title wraps in that span instead of running under the image.
        ZalneviaText(
            text = letsStartEarning,
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(
                    text,
                    LetStartEarningTextConstraints(image)
                ),
            style = AppTypography.titleStyle.copy(color = LocalColorScheme.current.titleColor)
        )

        // Its constraint object pins it to the parent's end and centres it vertically. Its
        // intrinsic size decides how much width the title keeps.
        Image(
            painter = painterResource(id = 2131231385),
            contentDescription = null,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentSize()
                .constrainAs(image, ZalneviaImageConstraints)
        )
    }
}

/**
 * Uses a null bitmap and a null area, so the preview shows the white QR placeholder and the riyal
 * label SAR next to the value 10.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewFreeCreditDetailsView() {
    AppTheme {
        FreeCreditDetailsView(
            bitmap = null,
            letsStartEarning = stringResource(id = R.string.lets_start_earning_with_zalnevia),
            currencyDinar = "Jd",
            currencyRiyal = "SAR",
            freeCredit = stringResource(id = R.string.free_credit),
            area = null,
            freeCreditValue = "10"
        )
    }
}
