/*
 * Builds the Compose screen for entering a new payment card. Under a connection banner and
 * toolbar, a ConstraintLayout stacks the card number field, the expiry and CVV row, the holder
 * name field, the card brand logos, a security note and the add button. All field text, error
 * flags, error messages and tooltip flags live in MutableState objects owned by AddCardViewModel.
 * The composables read these states to render, and the change handlers write them back, which
 * drives recomposition. Focusing a field sends a tracking event through the view model, and the
 * add action is handed to the caller through onAddCardClick.
 */
@file:JvmName("AddCardScreenKt")

package me.com.bravono.v2.ui.wallet.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.utils.MaskVisualTransformation
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v2.common.utils.CardBinChecker
import me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel
import me.com.bravono.v3.extensions.connectionAwarePadding
import me.com.bravono.v3.extensions.navigationBarsPadding
import me.com.synetra.components.CircleButton
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.ZalneviaToolTip
import me.com.synetra.components.ZalneviaToolbar
import me.com.synetra.components.ToolTipPosition
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.components.primaryInputTextFieldsFormatAble
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.AppIcons
import me.com.synetra.theme.common.AppImages
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.CornerTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * Lays out the expiry and CVV fields side by side, each given weight 1f without forced fill. Both
 * fields read and write state held by viewModel, so the row keeps no state of its own. Each
 * trailing info icon toggles its own tooltip and clears the other, so clicks on the icons leave at
 * most one of the two open.
 */
@Composable
fun ExpiryDateAndCvvRow(modifier: Modifier, viewModel: AddCardViewModel) {
    // cardExpiry is the view model's own MutableState, passed to the change handler so that edits
    // land in the same object this row reads.
    val cardExpiry = viewModel.expiryDate
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(DimensionTokens.spacingLarge)
    ) {
        // The value is rebuilt from the stored string on each recomposition, with the selection
        // collapsed to the end. For stored text "12/3" the cursor sits at offset 4. Only the text
        // is stored, so a selection the user makes is replaced by the end position after the next
        // edit.
        primaryInputTextFieldsFormatAble(
            value = TextFieldValue(
                text = getExpiryDateText(cardExpiry),
                selection = TextRange(getExpiryDateText(cardExpiry).length)
            ),
            onValueChange = { onExpiryValueChange(viewModel, false, cardExpiry, it) },
            modifier = Modifier.fillMaxWidth().weight(1f, fill = false).onFocusChanged { onExpiryFocusChanged(viewModel, it) },
            shape = RoundedCornerShape(ComponentDimensionTokens.cornerRadius),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            isError = viewModel.expiryErrorVisible.value,
            errorMessage = viewModel.expiryErrorText.value,
            label = viewModel.getString("expiry"),
            contentPadding = PaddingValues(DimensionTokens.spacingLarge),
            placeholder = {
                ZalneviaText(
                    text = viewModel.getString("mm_yy"),
                    color = LocalColorScheme.current.placeholderText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            },
            trailingIcon = {
                Icon(
                    painter = painterResource(AppIcons.info),
                    contentDescription = "",
                    modifier = Modifier.clickable { viewModel.expiryTooltipVisible.value = !viewModel.expiryTooltipVisible.value; viewModel.cvvTooltipVisible.value = false },
                    tint = LocalColorScheme.current.primary
                )
            }
        )
        // Follows the same pattern as the expiry field: the CVV string lives in the view model.
        // The '*' masking applies only to display, so the stored text holds the typed digits.
        val cvv = viewModel.cvv
        primaryInputTextFieldsFormatAble(
            value = TextFieldValue(
                text = getCvvText(cvv),
                selection = TextRange(getCvvText(cvv).length)
            ),
            onValueChange = { onCvvValueChange(viewModel, cvv, it) },
            modifier = Modifier.fillMaxWidth().weight(1f, fill = false).onFocusChanged { if (it.isFocused) viewModel.trackEvent(CleverTapKeys.EventNames.cvv, "CVV") },
            shape = RoundedCornerShape(CornerTokens.inputField),
            visualTransformation = PasswordVisualTransformation('*'),
            isError = viewModel.cvvErrorVisible.value,
            errorMessage = viewModel.cvvErrorText.value,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            label = viewModel.getString("cvv_code"),
            contentPadding = PaddingValues(DimensionTokens.spacingLarge),
            placeholder = {
                ZalneviaText(
                    text = viewModel.getString("cvv_hint"),
                    color = LocalColorScheme.current.placeholderText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            },
            trailingIcon = {
                Icon(
                    painter = painterResource(AppIcons.info),
                    contentDescription = "",
                    modifier = Modifier.clickable { viewModel.cvvTooltipVisible.value = !viewModel.cvvTooltipVisible.value; viewModel.expiryTooltipVisible.value = false },
                    tint = LocalColorScheme.current.primary
                )
            }
        )
    }
}

/**
 * Thin accessors around a MutableState. When they are called during composition, the read
 * subscribes the caller to recomposition whenever the string changes.
 */
private fun getExpiryDateText(state: MutableState<String>): String = state.value
private fun setExpiryDateText(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Sends the expiry tracking event only when the field gains focus; losing focus sends nothing.
 */
private fun onExpiryFocusChanged(viewModel: AddCardViewModel, focusState: FocusState) {
    if (focusState.isFocused) {
        viewModel.trackEvent(CleverTapKeys.EventNames.expiry, "Expiry")
    }
}

/**
 * Handles each expiry edit. It clears the expiry error, then hands the new TextFieldValue to
 * viewModel.onExpiryTextChanged together with the current stored text, a setter that writes back
 * into cardExpiry and a setter for error visibility. It also passes a check that runs
 * matchesExpiryPattern on whatever cardExpiry holds at the moment the check is called. The only
 * caller passes false for initialValue, which is wrapped in a new MutableState on each call.
 */
private fun onExpiryValueChange(
    viewModel: AddCardViewModel,
    initialValue: Boolean,
    cardExpiry: MutableState<String>,
    text: TextFieldValue
) {
    // Clearing first means the error shown after an edit is only whatever gets set during or after
    // this call, never a stale message from earlier input.
    viewModel.expiryErrorText.value = ""
    viewModel.expiryErrorVisible.value = false
    viewModel.onExpiryTextChanged(
        text,
        mutableStateOf(initialValue),
        getExpiryDateText(cardExpiry),
        { updatedText -> setExpiryDateText(cardExpiry, updatedText) },
        { viewModel.expiryErrorVisible.value = it }) { viewModel.matchesExpiryPattern(getExpiryDateText(cardExpiry)) }
}

/**
 * Handles each CVV edit. Errors and tooltips are reset on every keystroke, but the text is stored
 * only when it has at most three characters. Typing a fourth digit onto "123" gives "1234", which
 * is dropped, so the field keeps showing "123".
 */
private fun onCvvValueChange(
    viewModel: AddCardViewModel,
    cvv: MutableState<String>,
    newText: TextFieldValue
) {
    // resetErrors receives setters for the CVV error text, the CVV error visibility and the
    // tooltips. The tooltip setter writes the same value to both the CVV and expiry tooltips, so
    // they end up both open or both closed.
    viewModel.resetErrors({ errorText -> viewModel.cvvErrorText.value = errorText }, { viewModel.cvvErrorVisible.value = it }) {
        viewModel.cvvTooltipVisible.value = it
        viewModel.expiryTooltipVisible.value = it
    }
    // Three characters is the cap. Shorter text, including an empty field after deleting, is
    // accepted and hides the CVV error.
    if (newText.text.length <= 3) {
        setCvvText(cvv, newText.text)
        viewModel.cvvErrorVisible.value = false
    }
}

/**
 * Accessors for the CVV string, with the same behaviour as the expiry accessors.
 */
private fun getCvvText(state: MutableState<String>): String = state.value
private fun setCvvText(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Shows the four brand logos in a fixed order, all at the same icon size and evenly spaced. It
 * takes no state, so it does not change with input.
 */
@Composable
internal fun ShowCardsTypeIcons(modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(DimensionTokens.spacingLarge)
    ) {
        Image(
            painter = painterResource(AppImages.visa),
            contentDescription = "",
            modifier = Modifier.width(ComponentDimensionTokens.cardIconWidth).height(ComponentDimensionTokens.cardIconHeight))
        Image(
            painter = painterResource(AppImages.mastercard),
            contentDescription = "",
            modifier = Modifier.width(ComponentDimensionTokens.cardIconWidth).height(ComponentDimensionTokens.cardIconHeight))
        Image(
            painter = painterResource(AppImages.mada),
            contentDescription = "",
            modifier = Modifier.width(ComponentDimensionTokens.cardIconWidth).height(ComponentDimensionTokens.cardIconHeight))
        Image(
            painter = painterResource(AppImages.amex),
            contentDescription = "",
            modifier = Modifier.width(ComponentDimensionTokens.cardIconWidth).height(ComponentDimensionTokens.cardIconHeight))
    }
}

/**
 * Accessors for the card number and holder name strings held by the view model, read during
 * composition to build the field values.
 */
private fun getCardNumberValue(state: MutableState<String>): String = state.value
private fun setCardNumberValue(state: MutableState<String>, value: String) {
    state.value = value
}

private fun getHolderNameValue(state: MutableState<String>): String = state.value
private fun setHolderNameValue(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Label used by the previews below; the live screen takes its card number label from
 * viewModel.getString("card_number").
 */
internal val cardNumberLabel = "Card number"

/** The mask of the card number field, as AddCardViewModel.cardNumberMask. */
internal val cardNumberMask = "#### #### #### #######"
/**
 * Placeholder text for the card number field, shared by the live field and the previews.
 */
private val cardNumberPlaceholder = "#### #### #### ####"

/**
 * Top-level add-card screen. Navigation and submission are left to the caller through onBackClick
 * and onAddCardClick. creditCardIconGetter is only passed on to the card number change handler.
 */
@Composable
fun AddCardScreen(viewModel: AddCardViewModel, creditCardIconGetter: CardBinChecker, onBackClick: () -> Unit, onAddCardClick: () -> Unit) {
    // Turns the connection LiveData into Compose state. The initial value is true, so until the
    // first emission arrives the screen renders as connected.
    val state = viewModel.networkConnectionObserver.observeAsState(initial = true)
    // A tap on the background that no child consumes calls viewModel.reset(), with no ripple.
    Box(
        modifier = Modifier.fillMaxSize().noRippleClickable { viewModel.reset() }
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            NetworkConnectionView(
                modifier = Modifier.statusBarsPadding(),
                isConnected = readBooleanState(state)
            )
            // The toolbar gets its top padding from connectionAwarePadding with the same flag the
            // banner uses, plus the status bar inset, so its position follows the connection
            // state.
            ZalneviaToolbar(
                modifier = Modifier.connectionAwarePadding(readBooleanState(state))
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .padding(start = DimensionTokens.spacingMedium, end = DimensionTokens.spacingMedium),
                navigationIcon = {
                    CircleButton(
                        modifier = Modifier.size(ComponentDimensionTokens.backButtonSize)
                            .background(LocalColorScheme.current.surface, CircleShape),
                        icon = AppImages.backArrow,
                        onClick = { onBackClick() }
                    )
                },
                actions = null,
                title = viewModel.getString("title_add_new_card")
            )
            // The card number sits at the top, the expiry row below it, the holder name below that
            // and the brand icons below the holder name. The add button is pinned to the bottom,
            // with the security note directly above it. The tooltips hang from the expiry row and
            // are declared after the holder name, so they draw over it.
            ConstraintLayout(
                modifier = Modifier.fillMaxSize().padding(horizontal = DimensionTokens.spacingXLarge)
            ) {
                // Eight references, one per constrained child; each one is used by exactly one
                // constrainAs below.
                val (cardNumberRef, expiryRowRef, holderNameRef, cardIconsRef, securityRowRef, addCardButtonRef, cvvTooltipRef, expiryTooltipRef) = createRefs()

                val cardNumber = viewModel.cardNumber
                // The view model's mask is applied through MaskVisualTransformation, which changes
                // only the displayed text, not the stored string. Edits go through
                // CardNumberInputHandler, built from the view model, the BIN checker and this same
                // state. The leading icon reads viewModel.cardIconRes, so it redraws whenever that
                // state changes.
                primaryInputTextFieldsFormatAble(
                    modifier = Modifier.fillMaxWidth()
                        .constrainAs(cardNumberRef) { top.linkTo(parent.top) }
                        .onFocusChanged {
                            // Tracking fires on each focus gain, so moving back into the field
                            // sends the event again.
                            if (it.isFocused) {
                                viewModel.trackEvent(CleverTapKeys.EventNames.cardNumber, "Card Number")
                            }
                        },
                    value = TextFieldValue(
                        text = getCardNumberValue(cardNumber),
                        selection = TextRange(getCardNumberValue(cardNumber).length)
                    ),
                    shape = RoundedCornerShape(CornerTokens.inputField),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    label = viewModel.getString("card_number"),
                    isError = viewModel.cardNumberErrorVisible.value,
                    errorMessage = viewModel.cardNumberErrorText.value,
                    contentPadding = PaddingValues(DimensionTokens.spacingLarge),
                    visualTransformation = MaskVisualTransformation(viewModel.cardNumberMask),
                    onValueChange = CardNumberInputHandler(viewModel, creditCardIconGetter, cardNumber),
                    placeholder = {
                        ZalneviaText(
                            text = cardNumberPlaceholder,
                            color = LocalColorScheme.current.placeholderText,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    },
                    leadingIcon = {
                        Image(
                            painter = painterResource(viewModel.cardIconRes.value),
                            contentDescription = ""
                        )
                    }
                )

                // The row spans the full width directly under the card number, and its fields read
                // and write the view model themselves.
                ExpiryDateAndCvvRow(
                    modifier = Modifier.fillMaxWidth().constrainAs(expiryRowRef) {
                        top.linkTo(cardNumberRef.bottom)
                    },
                    viewModel = viewModel
                )

                val holderName = viewModel.holderName
                // The holder name accepts any text with no length limit. Each edit stores the text
                // and hides the holder name error, but leaves the error text itself unchanged.
                primaryInputTextFieldsFormatAble(
                    modifier = Modifier.fillMaxWidth()
                        .constrainAs(holderNameRef) { top.linkTo(expiryRowRef.bottom) }
                        .onFocusChanged {
                            // Uses the same focus tracking as the card number field, under the
                            // card name event key.
                            if (it.isFocused) {
                                viewModel.trackEvent(CleverTapKeys.EventNames.cardName, "Holder Name")
                            }
                        },
                    value = TextFieldValue(
                        text = getHolderNameValue(holderName),
                        selection = TextRange(getHolderNameValue(holderName).length)
                    ),
                    shape = RoundedCornerShape(CornerTokens.inputField),
                    isError = viewModel.holderNameErrorVisible.value,
                    errorMessage = viewModel.holderNameErrorText.value,
                    label = viewModel.getString("holder_name_placeholder"),
                    contentPadding = PaddingValues(DimensionTokens.spacingLarge),
                    onValueChange = { newValue ->
                        setHolderNameValue(holderName, newValue.text)
                        viewModel.holderNameErrorVisible.value = false
                    },
                    placeholder = {
                        ZalneviaText(
                            text = viewModel.getString("holder_name"),
                            color = LocalColorScheme.current.placeholderText,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                )

                // The tooltips move by a different amount depending on whether error text is shown under the fields
                val tooltipOffset = if (!viewModel.cvvErrorVisible.value && !viewModel.expiryErrorVisible.value) {
                    -DimensionTokens.spacingMedium
                } else {
                    -DimensionTokens.spacingSmall
                }

                // The CVV tooltip aligns to the layout's end edge, on the CVV field's side, and
                // its top is placed from the expiry row's bottom using tooltipOffset. The offset
                // is -spacingMedium when neither the CVV nor the expiry error is visible, and
                // -spacingSmall when either one is.
                ErrorTooltip(
                    isVisible = viewModel.cvvTooltipVisible.value,
                    tooltipText = viewModel.getString("cvv_tool_tip_desc"),
                    modifier = Modifier.widthIn(max = ComponentDimensionTokens.tooltipMaxWidth)
                        .heightIn(min = ComponentDimensionTokens.tooltipMinHeight)
                        .constrainAs(cvvTooltipRef) {
                            top.linkTo(expiryRowRef.bottom, margin = tooltipOffset); end.linkTo(parent.end)
                        }
                )

                // The expiry tooltip aligns to the start edge, on the expiry field's side. It uses
                // the same vertical offset as the CVV tooltip and the centered arrow position.
                ErrorTooltip(
                    isVisible = viewModel.expiryTooltipVisible.value,
                    tooltipText = viewModel.getString("expiry_tool_tip_desc"),
                    modifier = Modifier.widthIn(max = ComponentDimensionTokens.tooltipMaxWidth)
                        .heightIn(min = ComponentDimensionTokens.tooltipMinHeight)
                        .constrainAs(expiryTooltipRef) {
                            top.linkTo(expiryRowRef.bottom, margin = tooltipOffset); start.linkTo(parent.start)
                        },
                    isCentered = true
                )

                // The icons fill the width under the holder name and take only the height they
                // need.
                ShowCardsTypeIcons(
                    Modifier.constrainAs(cardIconsRef) { top.linkTo(holderNameRef.bottom) }
                        .fillMaxWidth()
                        .wrapContentHeight()
                )

                // The security note is anchored to the top of the add button rather than to the
                // fields, so it stays just above the button whatever height the fields take.
                Row(
                    modifier = Modifier.fillMaxWidth().constrainAs(securityRowRef) {
                        bottom.linkTo(addCardButtonRef.top)
                    },
                    horizontalArrangement = Arrangement.Center
                ) {
                    Image(
                        painter = painterResource(AppIcons.security),
                        contentDescription = "",
                        modifier = Modifier.size(ComponentDimensionTokens.smallIconSize).padding(end = DimensionTokens.spacingXSmall)
                    )
                    ZalneviaText(
                        text = viewModel.getString("security_label"),
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                // The enabled state comes from viewModel.isFormComplete, and the click only
                // forwards to onAddCardClick, so submitting the card is up to the caller. The
                // navigationBarsPadding used here is the project extension that takes a spacing
                // value.
                primaryButton(
                    text = viewModel.getString("subscription_add_card"),
                    onClick = { onAddCardClick() },
                    enabled = viewModel.isFormComplete,
                    modifier = Modifier.fillMaxWidth().navigationBarsPadding(DimensionTokens.spacingLarge).constrainAs(addCardButtonRef) { bottom.linkTo(parent.bottom) }
                )
            }
        }
    }
}

/**
 * Reads the value during composition, so callers recompose when the connection status changes.
 */
private fun readBooleanState(state: State<Boolean>): Boolean = state.value

/**
 * Renders nothing when isVisible is false, which leaves the constraint reference passed in its
 * modifier without content. Otherwise it shows a title-only tooltip in surface-colored text on the
 * tooltip background. The arrow sits at top center when isCentered is set and at top end by
 * default.
 */
@Composable
fun ErrorTooltip(
    isVisible: Boolean,
    tooltipText: String,
    modifier: Modifier,
    isCentered: Boolean = false
) {
    if (isVisible) {
        val textStyle = MaterialTheme.typography.titleSmall.copy(color = LocalColorScheme.current.surface)
        val tooltipPosition = if (isCentered) ToolTipPosition.TOP_CENTER else ToolTipPosition.TOP_END
        ZalneviaToolTip(
            modifier = modifier,
            title = tooltipText,
            titleStyle = textStyle,
            caption = null,
            toolTipColor = LocalColorScheme.current.tooltipBackground,
            icon = null,
            position = tooltipPosition
        )
    }
}

/**
 * Static preview of the card field in its error state with an empty value; edits are ignored.
 */
@Preview
@Composable
fun PreviewAddCardFieldErrorState() {
    AppTheme {
        primaryInputTextFieldsFormatAble(
            value = TextFieldValue(""),
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            isError = true,
            shape = RoundedCornerShape(CornerTokens.inputField),
            label = cardNumberLabel,
            errorMessage = "",
            contentPadding = PaddingValues(DimensionTokens.spacingLarge),
            placeholder = { ZalneviaText(text = cardNumberPlaceholder) }
        )
    }
}

/**
 * Preview with a filled card number. The spaces are part of the text itself, because this preview
 * applies no mask transformation.
 */
@Preview
@Composable
fun PreviewAddCardFieldValueAdded() {
    AppTheme {
        primaryInputTextFieldsFormatAble(
            value = TextFieldValue("1234 5678 9012 3456"),
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            isError = false,
            shape = RoundedCornerShape(CornerTokens.inputField),
            label = cardNumberLabel,
            errorMessage = "",
            contentPadding = PaddingValues(DimensionTokens.spacingLarge),
            placeholder = { ZalneviaText(text = cardNumberPlaceholder) }
        )
    }
}

/**
 * Preview of the brand logo row on its own.
 */
@Preview
@Composable
fun PreviewCardRow() {
    AppTheme {
        ShowCardsTypeIcons(Modifier)
    }
}

/**
 * Preview of the expiry field holding a value, using the same corner radius token as the live
 * expiry field.
 */
@Preview
@Composable
fun PreviewExpiryDateWithValue() {
    AppTheme {
        primaryInputTextFieldsFormatAble(
            value = TextFieldValue("12/30"),
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            isError = false,
            shape = RoundedCornerShape(ComponentDimensionTokens.cornerRadius),
            label = "Expiry",
            errorMessage = "",
            contentPadding = PaddingValues(DimensionTokens.spacingLarge)
        )
    }
}
