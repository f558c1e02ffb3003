/*
 * Draws a read-only transaction detail page from strings the caller passes in. A white full-screen
 * column stacks a header, an amount row, an ID row, a time row, a date row and an optional
 * download row. Labels come from viewModel.translate with fixed keys, and null values show as
 * empty text. User actions go back to the same view model: the back icon calls onBackPressed and
 * the download control sends event 2. A connection flag observed from the view model drives a
 * banner and is also passed to statusBarsPaddingIf on the header.
 */
package me.com.bravono.walletrevamp.ui.walletdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.foundation.Image
import me.com.bravono.R
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.AppTypography

/**
 * Puts the translated date label at the start and the date at the end, both pinned to the top. An
 * 8 dp divider goes under the label. This row has only top padding and no start or end padding, so
 * its content spans the full width, unlike the ID and time rows.
 */
@Composable
fun DateLayout(viewModel: WalletDetailViewModel, date: String?) {

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 16.dp)
    ) {

        val (titleDate, txtLblDate, divider) = createRefs()

        Text(
            text = viewModel.translate("wallet_detail_date"),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .constrainAs(titleDate)
                {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
            style = AppTypography.labelStyle()
        )

        Text(
            text = date ?: "",
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .constrainAs(txtLblDate)
                {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                },
            style = AppTypography.valueStyle(),
        )

        // The divider is anchored below the label, not the date text, so its vertical position
        // follows the label's height alone.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .background(AppColors.dividerColor())
                .constrainAs(divider)
                {
                    top.linkTo(titleDate.bottom)
                }
        )
    }
}

/**
 * A tappable control whose whole area sends event 2 to the view model. Behind it, the dotted
 * drawable is stretched with FillBounds to whatever size the icon and label measure to. The icon
 * sits at the start and the credit-note label follows it, both centered vertically in the box.
 */
@Composable
fun DownloadIcon(modifier: Modifier, viewModel: WalletDetailViewModel) {

    ConstraintLayout(
        modifier = modifier
            .paint(painter = painterResource(id = R.drawable.bg_dot_line), contentScale = ContentScale.FillBounds)
            .clickable { viewModel.sendEvent(2) }
    ) {
        val (image, title) = createRefs()

        Image(
            painter = painterResource(id = R.drawable.ic_download),
            contentDescription = "",
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .constrainAs(image)
                {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                })

        // The padding is applied before constrainAs, so it enlarges the text's measured box. The
        // wrapping parent, and with it the stretched background, therefore grows by 2 dp above and
        // below and 10 dp past the text's end.
        Text(
            text = viewModel.translate("wallet_detail_credit_note"),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(
                    top = 2.dp,
                    end = 10.dp,
                    bottom = 2.dp
                )
                .constrainAs(title)
                {
                    start.linkTo(image.end)
                    centerVerticallyTo(parent)
                },
            style = AppTypography.actionStyle()
        )
    }
}

/**
 * Emits nothing when showDownload is false, so the column then ends at the date row. Otherwise it
 * places the translated download label at the start and DownloadIcon at the end. Both are aligned
 * to the bottom so their lower edges line up even if the icon's box is taller than the label.
 */
@Composable
fun DownloadLayout(viewModel: WalletDetailViewModel, showDownload: Boolean) {

    if (showDownload) {
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            start = 20.dp,
                            top = 24.dp,
                            end = 20.dp
                        )
                )
                {

                    val (txtDownload, btnDownload) = createRefs()

                    Text(
                        text = viewModel.translate("wallet_detail_download"),
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .constrainAs(txtDownload)
                            {
                                start.linkTo(parent.start)
                                bottom.linkTo(parent.bottom)
                            },
                        style = AppTypography.labelStyle()
                    )

                    DownloadIcon(
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .constrainAs(btnDownload)
                            {
                                end.linkTo(parent.end)
                                bottom.linkTo(parent.bottom)
                            },
                        viewModel = viewModel
                    )
                }

    }
}

/**
 * Lays out a back icon at the top start that calls onBackPressed, a title, and a 1 dp divider. The
 * caller's modifier supplies width, padding and status-bar handling; this function adds none of
 * its own.
 */
@Composable
fun Header(modifier: Modifier = Modifier, viewModel: WalletDetailViewModel) {

    ConstraintLayout(
        modifier = modifier
    )
    {

        val (header, title, divider) = createRefs()

        Image(
            painter = painterResource(id = R.drawable.ic_back_icon),
            contentDescription = "",
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .constrainAs(header)
                {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
                .clickable(onClick = viewModel::onBackPressed))

        Text(
            text = viewModel.translate("wallet_transaction_details"),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .constrainAs(title)
                {
                    // centerTo(parent) centers the title across the whole box, not in the space
                    // after the icon, so the icon's width does not shift it.
                    centerTo(parent)
                },
            style = AppTypography.valueStyle()

        )

        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppColors.dividerColor())
                .constrainAs(divider)
                {
                    // The divider sits 16 dp below the icon's bottom, so the header's height
                    // depends on the icon drawable, not the title text.
                    top.linkTo(header.bottom, 16.dp)
                })
    }
}

/**
 * Same shape as the ID row, with the translated time label at the start and the time value at the
 * end. Here both are vertically centered in the row instead of bottom-aligned. The top padding is
 * 16 dp instead of 24 dp.
 */
@Composable
fun TimeLayout(viewModel: WalletDetailViewModel, time: String?) {

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = 20.dp,
                top = 16.dp,
                end = 20.dp
            )
    )
    {

        val (titleTime, txtLblTime, divider) = createRefs()

        Text(
            text = viewModel.translate("wallet_detail_time"),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .constrainAs(titleTime)
                {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                },
            style = AppTypography.labelStyle()
        )

        Text(
            text = time ?: "",
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .constrainAs(txtLblTime)
                {
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                },
            style = AppTypography.valueStyle(),
        )

        // The divider hangs from the label's bottom, so the row's total height is set by the label
        // plus the 1 dp line.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppColors.dividerColor())
                .padding(top = 8.dp)
                .constrainAs(divider)
                {
                    top.linkTo(titleTime.bottom)
                }
        )
    }
}

/**
 * Puts the translated transaction ID label at the start and the ID at the end, with 20 dp side
 * padding and 24 dp above. Both texts share the parent's bottom edge, which keeps them on one line
 * even when their heights differ.
 */
@Composable
fun TransactionIdLayout(
    viewModel: WalletDetailViewModel,
    transactionId: String?
) {

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = 20.dp,
                top = 24.dp,
                end = 20.dp
            )
    )
    {

        val (titleTransactionId, txtLblTransactionId, divider) = createRefs()

        Text(
            text = viewModel.translate("transaction_id"),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .constrainAs(titleTransactionId)
                {
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                },
            style = AppTypography.labelStyle()
        )

        Text(
            text = transactionId ?: "",
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .constrainAs(txtLblTransactionId)
                {
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            style = AppTypography.valueStyle(),
        )

        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppColors.dividerColor())
                .padding(top = 8.dp)
                .constrainAs(divider)
                {
                    top.linkTo(titleTransactionId.bottom)
                }
        )
    }
}

/**
 * Shows the description and price in the same amount style. This is the only row whose labels do
 * not come from translate; both strings come straight from the caller.
 */
@Composable
fun TransactionValue(description: String?, price: String?) {

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 28.dp)
    )
    {

        val (titleDescription, txtLblAmount, divider) = createRefs()

        // With both horizontal sides linked and the default wrap-content width, the description is
        // centered between the parent's start and the price's start. For example, a short word
        // sits in the middle of the space left of the price, not flush at the start.
        Text(
            text = description ?: "",
            modifier = Modifier
                .wrapContentHeight()
                .constrainAs(titleDescription)
                {
                    start.linkTo(parent.start)
                    end.linkTo(txtLblAmount.start)
                    top.linkTo(parent.top)
                },
            style = AppTypography.amountStyle()
        )

        Text(
            text = price ?: "",
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .constrainAs(txtLblAmount)
                {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                },
            style = AppTypography.amountStyle().copy(textDirection = TextDirection.Ltr)
        )

        // This 8 dp divider hangs below the description only, so a taller price text does not move
        // it.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .background(AppColors.dividerColor())
                .constrainAs(divider)
                {
                    top.linkTo(titleDescription.bottom)
                }
        )
    }
}

@Composable
fun WalletDetailScreen(
    viewModel: WalletDetailViewModel,
    description: String?,
    price: String?,
    transactionId: String?,
    time: String?,
    date: String?,
    showDownload: Boolean
) {

    // observeAsState(false) yields false until the LiveData emits, and it recomposes this screen
    // on each later change. The same value feeds both the banner's isConnected and the header's
    // statusBarsPaddingIf.
    val isApiCancel = viewModel.networkConnectionObserver.observeAsState(false)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    )
    {

        // The banner always takes status-bar padding, while the header's status-bar padding
        // depends on the observed flag.
        NetworkConnectionView(
            modifier = Modifier.statusBarsPadding(),
            isConnected = isApiCancel.value
        )

        Header(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPaddingIf(isApiCancel.value)
                .wrapContentHeight()
                .padding(
                    start = DimensionTokens.horizontalPadding(),
                    top = DimensionTokens.topPadding(),
                    end = DimensionTokens.horizontalPadding()
                ),
            viewModel = viewModel
        )

        // The call order here fixes the vertical order of the rows. Each row supplies its own top
        // gap: 28, 24, 16 and 16 dp for the amount, ID, time and date rows, and 24 dp for the
        // download row when it is shown.
        TransactionValue(description = description, price = price)

        TransactionIdLayout(viewModel = viewModel, transactionId = transactionId)

        TimeLayout(viewModel, time)

        DateLayout(viewModel, date)

        // This is the last child, and it adds height only when showDownload is true.
        DownloadLayout(viewModel,showDownload)
    }

}
