/*
 * Renders the payment-method step of the wallet top-up: a translated heading and then, only when
 * the view model's balanceState holds true, a tappable row for adding a debit or credit card. Both
 * composables get their text through viewModel.translate. A tap on the row reaches the view model
 * only as event 2 through sendEvent, so whatever observes that event decides what happens next.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

import androidx.compose.ui.unit.Dp

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout

import me.com.bravono.R
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.AppTypography

@Composable
fun ChoosePaymentMethodScreen(viewModel: WalletTopUpAmountViewModel) {
    ChoosePaymentMethodText(viewModel = viewModel)
    // The comparison with true hides the card row when balanceState is false or null.
    if (viewModel.balanceState.value == true) {
        AddCreditOrDebitCardLayout(viewModel)
    }
}

@Composable
fun ChoosePaymentMethodText(viewModel: WalletTopUpAmountViewModel) {
    Text(
        text = viewModel.translate("wallet_top_up_choose_payment_method"),
        modifier = Modifier
            .padding(
                start = Dp(20.0f),
                top = Dp(44.0f),
                end = Dp(20.0f)
            ),
        style = AppTypography.titleTextStyle()
    )
}

@Composable
fun AddCreditOrDebitCardLayout(viewModel: WalletTopUpAmountViewModel) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = Dp(20.0f), top = Dp(25.0f), end = Dp(20.0f))
            .clickable {onAddCardClick(viewModel)},
    ) {
        val (startsImage, startsText, endsImage, bottomDivider) = createRefs()

        Image(
            painter = painterResource(id = R.drawable.ic_card),
            contentDescription = "",
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .constrainAs(startsImage) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
        )

        Text(
            text = viewModel.translate("add_debit_credit_card"),
            modifier = Modifier
                .constrainAs(startsText) {
                    top.linkTo(parent.top)
                    // The label starts 14dp after the card icon's end. The offset then moves it up
                    // 3dp when drawn, without changing its constraint.
                    start.linkTo(startsImage.end, Dp(14f))
                }
                .offset(y = -Dp(3f)),
            style = AppTypography.bodyTextStyle()
        )

        Image(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = "",
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .constrainAs(endsImage) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                }
        )

        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(Dp(1f))
                .background(AppColors.dividerColor())
                .constrainAs(bottomDivider) {
                    // The divider hangs 12dp below the card icon's bottom, so the icon's height,
                    // not the label's, sets where the row ends.
                    top.linkTo(startsImage.bottom, Dp(12f))
                }
        )
    }
}

private fun onAddCardClick(viewModel: WalletTopUpAmountViewModel) {
    // The tap sends only the event number, with no data.
    viewModel.sendEvent(2)
}
