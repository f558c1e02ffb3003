/*
 * Builds the wallet top-up amount entry UI in Compose. It shows a heading, then a card with
 * subtract and add buttons around an editable amount field, and a row of up to four preset amount
 * chips. All state lives in WalletTopUpAmountViewModel. The composables read amountText,
 * errorMessage, checkedState and topUpOptions, and send edits back through onAmountChanged,
 * amountUpdater, incrementAmount and decrementAmount. A FocusRequester created in EnterAmountCard
 * is passed down to the text field, so the card can move focus there when checkedState is raised.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import me.com.bravono.R
import me.com.bravono.models.PriceAdjustment
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import strings.toCurrencyLabel
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.AppTypography

/**
 * Emits the heading and the card one after the other with no container of its own, so the caller's
 * layout decides how they stack.
 */
@Composable
fun EnterTopUpAmountView(viewModel: WalletTopUpAmountViewModel) {
    AddAmountText(viewModel)
    // the amount card is always laid out left-to-right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        EnterAmountCard(viewModel)
    }
}

/**
 * The heading text comes from viewModel.translate with the wallet_top_up_add_amount key, not from
 * an Android string resource.
 */
@Composable
fun AddAmountText(viewModel: WalletTopUpAmountViewModel){
    Text(
        text = viewModel.translate("wallet_top_up_add_amount"),
        modifier = Modifier.padding(start = 20.dp, top = 32.dp),
        style = AppTypography.addAmountStyle()
    )
}

@Composable
fun EnterAmountCard(viewModel: WalletTopUpAmountViewModel) {
    val inputService = LocalTextInputService.current
    // The requester is remembered so the same instance survives recomposition. That matters
    // because this instance is attached to the amount TextField's modifier further down.
    val focusRequester = remember { FocusRequester() }
    // checkedState works as a one-shot trigger. While it is true, the effect enters composition
    // and runs once. Resetting the flag to false removes the effect, so setting it true again
    // starts a fresh run.
    if (viewModel.checkedState.value) {
        LaunchedEffect(Unit) {
            // The keyboard is hidden before focus moves to the amount field. The effect runs after
            // the composition is applied, and by then the requester is attached to the field
            // inside the card.
            inputService?.hideSoftwareKeyboard()
            focusRequester.requestFocus()
            viewModel.checkedState.value = false
        }
    }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 20.dp, top = 16.dp, end = 20.dp),
        shape = RoundedCornerShape(size = 8.dp),
        backgroundColor = AppColors.cardBackground(),
        elevation = 2.dp

    ) {
        EnterAmountCardContent(viewModel,focusRequester)
    }
}
@Composable
fun EnterAmountCardContent(viewModel: WalletTopUpAmountViewModel, focusRequester: FocusRequester) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 12.dp, top = 24.dp, end = 12.dp, bottom = 24.dp)


    ) {
        // btn_subtxt is the subtract image, txt_subtxt the add image, latestItem the amount field,
        // and preconfiguredValues the chip row.
        val (btn_subtxt, txt_subtxt, latestItem, preconfiguredValues) = createRefs()
        Image(
            painter = painterResource(R.drawable.wallet_fake_btn_subtract),
            contentDescription = "",
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .constrainAs(btn_subtxt) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
                .clickable {
                    // Each tap delegates to decrementAmount; no bound is checked in this layout.
                    viewModel.decrementAmount()
                }
        )
        //latestItem should be between subtext and subtext
        TopUpAmountValueLayout(viewModel,
            modifier = Modifier
                .wrapContentHeight()
                .constrainAs(latestItem) {
                    // Linking to both the top and bottom of the subtract button centres the field
                    // vertically on it. fillToConstraints makes the width exactly the gap between
                    // the two buttons.
                    start.linkTo(btn_subtxt.end)
                    top.linkTo(btn_subtxt.top)
                    end.linkTo(txt_subtxt.start)
                    bottom.linkTo(btn_subtxt.bottom)
                    width = Dimension.fillToConstraints
                },focusRequester)
        Image(
            painter = painterResource(R.drawable.wallet_fake_btn_add),
            contentDescription = "",
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .constrainAs(txt_subtxt) {
                    // The add button is pinned to the top-end corner, mirroring the subtract
                    // button at top-start.
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                }
                .clickable {
                    // Each tap delegates to incrementAmount; no bound is checked in this layout.
                    viewModel.incrementAmount()
                }
        )
        PreConfiguredAmountsLayout(
            viewModel,
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .constrainAs(preconfiguredValues) {
                    // The chip row is only constrained vertically, 25dp below the subtract button.
                    top.linkTo(btn_subtxt.bottom, margin = 25.dp)

                }
        )
    }
}

//rows for preconfigured values
@Composable
fun PreConfiguredAmountsLayout(viewModel: WalletTopUpAmountViewModel, modifier: Modifier) {
    LazyRow(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(19.dp)) {
        val preconfiguredList = viewModel.topUpOptions
        if (preconfiguredList != null && !preconfiguredList.isEmpty()) {
            // At most four chips are shown: a list of 6 gives 4 and a list of 3 gives 3. A null or
            // empty list leaves the row empty.
            val numItems = if(preconfiguredList.size > 4 ) 4 else preconfiguredList.size
            // Each chip takes 20.4% of the row's width. Four chips therefore use 81.6% of the
            // width plus three 19dp gaps.
            items(numItems) { index ->
                PreConfiguredAmountsContent(viewModel, index, preconfiguredList, Modifier.fillParentMaxWidth(0.204f))
            }
        }
    }
}

@Composable
fun PreConfiguredAmountsContent(viewModel: WalletTopUpAmountViewModel, index: Int, denominations: ArrayList<PriceAdjustment>, modifier: Modifier) {
    // Selection is derived from errorMessage, which holds the last tapped option. A chip counts as
    // selected when its amount equals that option's amount, so two options with equal amounts
    // light up together.
    val isSelected = (denominations[index].amount == viewModel.errorMessage.value?.amount)
    // A tap stores the whole option in errorMessage, then passes its amount to amountUpdater as a
    // whole-number string. For example, 49.99 becomes "49" through toInt.
    Box(
        modifier = modifier
            .height(40.dp)
            .selectable(
                selected = isSelected,
                onClick = {
                    viewModel.errorMessage.value =
                        denominations[index]
                    viewModel.amountUpdater(
                        denominations[index].amount.toInt().toString()
                    )
                }
            ), contentAlignment = Alignment.Center
    ) {
        // The background swaps between the selected and unselected drawables. It is sized to the
        // 40dp box and scaled with Fit.
        Image(
            painter = if (isSelected) painterResource(id = R.drawable.wallet_topup_amount_selection_bg)
            else painterResource(id = R.drawable.wallet_topup_amount_unselection_bg),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Fit
        )
        // The label formats the amount as a Float with the view model's currencySymbol. Its style
        // also follows the selection.
        Text(
            text = CurrencyFormatter.format(
                denominations[index].amount.toFloat(),
                viewModel.currencySymbol
            ),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            style = if(isSelected) AppTypography.selectedAmountStyle() else AppTypography.amountStyle()
        )
    }
}

//field layout for amount
@Composable
fun TopUpAmountValueLayout(viewModel: WalletTopUpAmountViewModel, modifier: Modifier, focusRequester: FocusRequester) {
    ConstraintLayout(
        modifier = modifier
    ) {
        // editText is the amount field and extreme_lasttxt is the currency label to its right.
        val (extreme_lasttxt, editText) = createRefs()
        val focusManager = LocalFocusManager.current
        // The TextFieldValue is rebuilt on every recomposition from amountText, with the caret
        // collapsed at the end; "150" puts it at index 3. The field therefore shows whatever the
        // view model keeps after onAmountChanged, and the caret returns to the end. The Done
        // action clears focus with force set to true.
        TextField(
            value = TextFieldValue(viewModel.amountText.value, TextRange(viewModel.amountText.value!!.length)),
            onValueChange = {
                viewModel.onAmountChanged(it)
            },
            modifier = Modifier
                .constrainAs(editText) {
                    // The field stretches from the parent start to the label. The later offset
                    // shifts its drawing 10dp right without changing the space these constraints
                    // give it.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(extreme_lasttxt.start)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                }
                .background(AppColors.cardBackground())
                .focusRequester(focusRequester)
                .offset(x = 10.dp),
            placeholder = { Text(text = "0") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus(true)
                }
            ),
            singleLine = true,
            textStyle = TextStyle(color = AppColors.fieldText(), fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppTypography.fieldFont().fontFamily, textAlign = TextAlign.Center),
            colors = TextFieldDefaults.textFieldColors(
                textColor = AppColors.fieldText(),
                disabledTextColor = Color.Transparent,
                backgroundColor = AppColors.cardBackground(),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor  = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
        // The currency label comes from currencySymbol via toCurrencyLabel. It fills the space
        // between the field's end and the parent end.
        Text(
            text = viewModel.currencySymbol.toCurrencyLabel(),
            modifier = Modifier.constrainAs(extreme_lasttxt) {
                start.linkTo(editText.end)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            },
            style = AppTypography.labelStyle()
        )
        // A packed chain keeps the field and label together as one group, centred between the
        // parent edges instead of spread apart.
        createHorizontalChain(editText, extreme_lasttxt, chainStyle = ChainStyle.Packed)
    }
}
