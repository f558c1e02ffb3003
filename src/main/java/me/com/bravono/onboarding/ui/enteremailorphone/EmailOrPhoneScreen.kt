/*
 * Builds the Compose login screen where a user types a phone number or email, picks a country dial
 * code from a bottom sheet, or signs in with Facebook. LoginContainer lays out a network banner, a
 * header, the input column and a continue button in a ConstraintLayout, and feeds them the view
 * model's flows and LiveData. AddNumberOrEmailView keeps its own copy of the typed text and pushes
 * each accepted edit to the view model. On every recomposition it also works out email mode and,
 * for digit input, stores the value with the dial code in front. The flag, arrow and dial-code
 * views all toggle the same country sheet, and FacebookButton keeps a login callback registered
 * only while it is composed.
 */
package me.com.bravono.onboarding.ui.enteremailorphone

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.models.CountryCode
import me.com.bravono.onboarding.utlis.Idle
import me.com.bravono.onboarding.utlis.Loading
import me.com.bravono.onboarding.utlis.compose.TopAppBarScreen
import me.com.bravono.onboarding.utlis.compose.continueButtonForOnboarding
import me.com.bravono.onboarding.utlis.compose.getKeyboardOption
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v2.ui.theme.AppTheme
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.colorError
import me.com.synetra.theme.common.colorPrimary
import me.com.synetra.theme.common.colorTextPrimary
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as PassengerTheme
import me.com.bravono.R
import tracking.ViewTracker

/**
 * The country sheet arrives as the material ModalBottomSheetState in state; the second sheet used
 * here is a separate material3 state created inside this function.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginContainer(
    phone: State<String>,
    selectedCountryState: CountryCode?,
    scope: CoroutineScope,
    state: ModalBottomSheetState,
    viewModel: EmailOrPhoneViewModel,
    isNumberViewOnly: Boolean
) {
    // The collected value controls both the button colour and whether it can be clicked; it is
    // trimmed, so input made only of spaces keeps the button disabled.
    val phoneNumberOrEmail by viewModel.phoneNumberOrEmail.collectAsState()
    // The flow starts as Idle, so the button spinner shows only after the view model emits
    // Loading.
    val uiState by viewModel.uiState.collectAsState(initial = Idle)
    // This is kept as a State object rather than delegated, so the sheet content receives the
    // holder and not a snapshot of its value.
    val locationState = viewModel.locationState.collectAsState()
    // This scope belongs to this composition and is the one passed down to the input view; the
    // scope parameter is not used for that.
    val coroutineScope = rememberCoroutineScope()
    val unSaveBottomSheetState = rememberModalBottomSheetState()
    val context = LocalContext.current
    // The completion handler gets a null throwable when hide finishes normally, so isNullOrEmpty
    // is true and nothing happens; the failure handler runs only when the job ends with an
    // exception whose message is non-empty.
    val hideUnSaveBottomSheet: () -> Unit = {
        coroutineScope.launch {
            unSaveBottomSheetState.hide()

        }.invokeOnCompletion {
            if (!it?.message.isNullOrEmpty()) {
                HideUnSaveBottomSheetFailureHandler(viewModel)(it)
            }
        }
    }

    // The initial value true keeps the offline banner hidden until the LiveData emits.
    val isNetworkConnected by viewModel.isNetworkConnected.observeAsState(true)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 21.dp)
        ) {
            val (header, content, continueButton, networkBanner) = createRefs()

            NetworkConnectionView(
                Modifier.constrainAs(networkBanner) {
                    top.linkTo(parent.top)
                },
                isNetworkConnected
            )

            Box(modifier = Modifier.constrainAs(header) {
                // When offline, the header moves down under the banner; when online, it sits at
                // the top of the parent over the space the banner would use.
                top.linkTo(if (isNetworkConnected) parent.top else networkBanner.bottom)
            }) {
                TopAppBarScreen(
                    if (isNumberViewOnly) viewModel.getLocalizedString("enter_mobile_number")
                    else viewModel.getLocalizedString("login_number_or_email"),
                    false
                ) {
                    // A new action object is built and invoked each time TopAppBarScreen calls
                    // this lambda.
                    LoginContainerModeSelectedAction(viewModel)()
                }
            }

            Column(
                modifier = Modifier
                    .padding(start = 16.dp, end = 19.dp)
                    .constrainAs(content) {
                        top.linkTo(header.bottom)
                    }
            ) {
                AddNumberOrEmailView(
                    isNumberViewOnly,
                    phone,
                    selectedCountryState,
                    coroutineScope,
                    state,
                    viewModel
                )
            }

            Box(modifier = Modifier.constrainAs(continueButton) {
                bottom.linkTo(parent.bottom)
            }) {
                // onClick gets the view model's phoneNumberOrEmail holder itself, not the
                // collected string used for the colour and clickability checks below.
                continueButtonForOnboarding(
                    onClick = LoginContainerSubmitAction(viewModel.phoneNumberOrEmail, viewModel),
                    text = viewModel.getLocalizedString("continue_title"),
                    color = if (phoneNumberOrEmail?.trim()?.isNotEmpty() == true) {
                        colorPrimary
                    } else {
                        AppColors.disabledButtonColor
                    },
                    doClickable = phoneNumberOrEmail?.trim()?.isNotEmpty() == true,
                    showLoading = uiState == Loading
                )
            }

            // The sheet content is wrapped in the passenger theme, and LoginContainerSheetContent
            // returns a composable that is invoked right away.
            PassengerTheme {
                LoginContainerSheetContent(
                    locationState,
                    hideUnSaveBottomSheet,
                    unSaveBottomSheetState,
                    viewModel,
                    context
                )()
            }
        }
    }
}


/**
 * This is a local composable that shares its name with the material Divider, which is why the
 * material one is written with its full package name further down.
 */
@Composable
fun Divider(orText: String) {
    Row(modifier = Modifier
        .padding(bottom = 23.dp)
        .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)){

        // Both line boxes have weight 2f, so they split the width left after the text equally.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .weight(2f)) {
            LeftLinearGradientLine()
        }
        Text(
            text = orText,
            modifier = Modifier.wrapContentSize(Alignment.BottomCenter),
            fontWeight = FontWeight.Normal,
            fontFamily = AppTheme.fontFamily(),
            style = TextStyle(color = colorTextPrimary, fontSize = 16.sp)
        )
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .weight(2f)) {
            RightLinearGradientLine()
        }
    }
}

@Composable
fun AddNumberOrEmailView(
    isNumberViewOnly : Boolean,
    phoneOrEmail: State<String>,
    selectedCountryState: CountryCode?,
    coroutineScope: CoroutineScope,
    state: ModalBottomSheetState,
    viewModel: EmailOrPhoneViewModel

) {
    val view = LocalView.current

    // The remember call is seeded once from phoneOrEmail; later changes to that state do not reset
    // what is shown in the field.
    var input by remember{ mutableStateOf(phoneOrEmail.value)}

    // Holds the colour of the underline drawn below the row, switched by focus.
    var colorId by remember{ mutableStateOf(AppColors.dividerColor())}

    // Set to false once the text holds a non-digit, which hides the flag, arrow and dial code.
    var showFlagView by remember{ mutableStateOf(true)}

    val keyboardOptions = getKeyboardOption(isNumberViewOnly)

    Column (modifier = Modifier
        .fillMaxWidth()
    ){

        // The description appears only in number-only mode, so the phone description string is the
        // one shown.
        if (isNumberViewOnly) EnterEmailOrNumberDescription(
            if(isNumberViewOnly)viewModel.getLocalizedString("enter_phone_description") else viewModel.getLocalizedString(
                "enter_phone_or_email_description"
            )

        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .onGloballyPositioned {
                    // Reports this row to the view tracker under "EmailOrPhone" on every layout
                    // pass.
                    ViewTracker.trackView(
                        "EmailOrPhone", view, it, false
                    )
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showFlagView) {
                FlagIcon(selectedCountryState, coroutineScope, state)
                DropDownIcon(coroutineScope, state)


                CountryCodeText(selectedCountryState, viewModel, coroutineScope, state)

            }
            TextField(
                value = input,
                onValueChange = {
                    if (isNumberViewOnly) {
                        // In number-only mode an edit that adds any non-digit is dropped and the
                        // field keeps its old text; isDigitsOnly("") is true, so clearing the
                        // field is accepted.
                        if (TextUtils.isDigitsOnly(it)) {
                            input = it
                            viewModel.setPhoneNumberOrEmail(input
                            )
                            viewModel.clearError()

                            // Update the visibility state based on the entered character
                            showFlagView = TextUtils.isDigitsOnly(it)

                        }
                    } else {
                        // In mixed mode every edit is kept; typing "a" hides the country picker,
                        // and deleting back to "" or "123" shows it again.
                        input = it
                        viewModel.setPhoneNumberOrEmail(input
                        )
                        viewModel.clearError()
                        showFlagView = TextUtils.isDigitsOnly(it)
                    }

                },
                modifier = Modifier
                    .background(Color.White)
                    .onFocusChanged {
                        // The underline turns primary while the field has focus and goes back to
                        // the divider colour when focus leaves.
                        colorId = if (it.isFocused) colorPrimary else AppColors.dividerColor()
                    },
                textStyle = AppTheme.inputTextStyle(),
                placeholder = { },
                keyboardOptions = keyboardOptions,
                singleLine = true,
                maxLines = 1,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = colorTextPrimary,
                    disabledTextColor = Color.Transparent,
                    backgroundColor = Color.White,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )


            )

            // This runs during composition, after onValueChange has stored the raw text, and
            // replaces it with the prefixed value: dial code "+44" and input "7700" give
            // "+447700", and with no country it stays "7700". The blank check matters because
            // isDigitsOnly("") is true; without it, an empty field would store the dial code alone
            // and enable the continue button.
            if (TextUtils.isDigitsOnly(input) && input.isNotBlank()) {
                viewModel.setPhoneNumberOrEmail((selectedCountryState?.dialCode ?: "") + input)
            }

            // Any non-digit switches the view model to email mode; an empty field counts as number
            // mode.
            viewModel.isEmailMode = !TextUtils.isDigitsOnly(input)
        }

        // Draws the underline in colorId, 2 dp thick, below the whole input row.
        androidx.compose.material.Divider(
            thickness = 2.dp,
            color = colorId
        )
        NumberValidationMessage(viewModel)

        // The "or" divider and the Facebook option appear only when both email and phone are
        // allowed.
        if(isNumberViewOnly.not()) {
            Divider(viewModel.getLocalizedString("or_title"))
            FacebookButton(

                continueWithFBText = viewModel.getLocalizedString("continue_with_facebook"),
                onAuthComplete = { token ->
                    AnalyticsTracker.getInstance().trackEventName("Facebook Option Clicked")
                    viewModel.startSocialLogin(token)
                }, onAuthError = {
                    viewModel.onFacebookException(it)
                }
            )
        }
    }
}

/**
 * Shows the dial code as clickable text and records the country in the view model.
 */
@Composable
fun CountryCodeText(
    country: CountryCode?,
    viewModel: EmailOrPhoneViewModel,
    coroutineScope: CoroutineScope,
    state: ModalBottomSheetState
) {
    // When the country or its dial code is null, no text is shown.
    country?.dialCode?.let { countryCode ->
        Text(text = countryCode, modifier = Modifier
            .clickable { setCountryBottomSheetVisibility(coroutineScope, state) }
            .padding(start = 9.dp), style = AppTheme.inputTextStyle())
    }

    // Called during composition on every recomposition, null included, so the view model always
    // holds the country currently passed in.
    viewModel.setSelectedCountry(country)
}

@Composable
fun DropDownIcon(
    coroutineScope: CoroutineScope,
    state: ModalBottomSheetState
) {

    // The 42 dp height matches the flag image so the row stays aligned.
    Image(
        painter = painterResource(R.drawable.ic_drop_down),
        contentDescription = "",
        modifier = Modifier
            .clickable { setCountryBottomSheetVisibility(coroutineScope, state) }
            .height(42.dp)
            .padding(start = 6.dp),
        alignment = Alignment.CenterStart
    )
}

@Composable
fun FlagIcon(
    country: CountryCode?,
    coroutineScope: CoroutineScope,
    state: ModalBottomSheetState
) {

    // rememberSaveable keeps the last flag string across configuration changes.
    var flagIcon by rememberSaveable { mutableStateOf(country?.imageStr) }
    // A non-null flag string always replaces the saved one; with no flag string, nothing is drawn.
    country?.imageStr?.let { flag ->
        flagIcon = flag
        // The Base64 flag string is decoded again into a bitmap on each recomposition.
        val decodedImageBytes = Base64.decode(flagIcon, Base64.DEFAULT)

        val bitmap = BitmapFactory.decodeByteArray(decodedImageBytes, 0, decodedImageBytes.size)!!

        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .clickable { setCountryBottomSheetVisibility(coroutineScope, state) }
                .size(42.dp), alignment = Alignment.CenterStart
        )
    }
}

/**
 * This is a plain function, not a composable, so click lambdas can call it; it launches a
 * coroutine because show and hide suspend while the sheet animates.
 */
fun setCountryBottomSheetVisibility(
    coroutineScope: CoroutineScope,
    state: ModalBottomSheetState
) {
    coroutineScope.launch {
        // Toggles the sheet, so one tap opens a closed sheet and a second tap on any of the three
        // views closes it.
        if (state.isVisible) {
            state.hide()
        } else {
            state.show()
        }
    }
}

/**
 * Shows the error message only when progressLiveData is true; both false and a LiveData that has
 * not emitted count as hidden.
 */
@Composable
fun NumberValidationMessage(viewModel: EmailOrPhoneViewModel) {

    val errorColor = colorError
    val messageState by viewModel.errorMessage.collectAsState()
    val isValidState by viewModel.progressLiveData.observeAsState()
    // When hidden, the icon is tinted transparent rather than removed, so the row keeps its height
    // and the layout below does not jump.
    val color = if (isValidState != true) Color.Transparent else errorColor
    // The text is dropped entirely when hidden, even if errorMessage still holds a message.
    val displayText = if(isValidState==true) messageState else null

    Row(
        modifier = Modifier.padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(painter = painterResource(com.google.android.material.R.drawable.ic_mtrl_chip_checked_black),
            contentDescription = "Info Icon",
            tint = color
        )
        displayText?.let {
            Text(text = it
                , modifier = Modifier.padding(start = 4.dp), color = color
                , style = TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppTheme.fontFamily()
                )
            )
        }
    }
}


@Composable
fun FacebookButton(
    continueWithFBText: String,
    onAuthComplete: (AccessToken) -> Unit,
    onAuthError: (Exception) -> Unit
) {
    val scope = rememberCoroutineScope()
    // The login manager is looked up on every recomposition, but the callback manager is
    // remembered so the contract and the registration below use the same instance.
    val loginManager: LoginManager = LoginManager.getInstance()
    val callbackManager: CallbackManager = remember { CallbackManager.Factory.create() }
    // The result lambda is empty because the contract sends the login outcome to callbackManager,
    // which calls the callback registered below.
    val launcher = rememberLauncherForActivityResult(
            contract = loginManager.createLogInActivityResultContract(callbackManager,null),
            onResult = {
                // the result is delivered through the callback manager
        }
    )

    // The click action is remembered, so the same LongRef and launcher carry across
    // recompositions.
    val facebookLoginClick = remember { FacebookLoginClickAction(Ref.LongRef(), launcher) }

    // With the key Unit, the callback is registered once on entry and unregistered in onDispose
    // when the button leaves composition, so a disposed screen gets no more results.
    DisposableEffect(Unit) {
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            // A cancelled login does nothing, so the user stays on this screen with no error
            // shown.
            override fun onCancel() {
            }

            override fun onError(error: FacebookException) {
                onAuthError(error)
            }

            override fun onSuccess(result: LoginResult) {
                // The token is handled in the composition scope, so if the button has already left
                // composition when success arrives, the handler does not run.
                scope.launch {
                    onAuthComplete(result.accessToken)
                }
            }
        })
        onDispose {
            loginManager.unregisterCallback(callbackManager)
        }
    }

    Box(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = colorTextPrimary,
                shape = RoundedCornerShape(6.dp)
            )
            .fillMaxWidth()
            .background(Color.White)
            .height(53.dp)
            .noRippleClickable {

                // Uses a click modifier without a ripple, so tapping the bordered box shows no
                // touch feedback.
                facebookLoginClick()

            }
    ) {
        Row(modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Image(
                painter = painterResource(R.drawable.ic_icon_facebook_connect),
                contentDescription = ""
            )
            Text(
                text = continueWithFBText,
                modifier = Modifier.padding(start = 8.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.buttonTextStyle()
            )

        }
    }
}

/**
 * Uses the shared description style with the font size set to 15 sp.
 */
@Composable
fun EnterEmailOrNumberDescription(textDescription: String) {
    Text(text = textDescription
        , modifier = Modifier.padding(top = 5.dp ),
        style = AppTheme.descriptionStyle().copy(fontSize = 15.sp)
    )

}
/**
 * Fills its parent's 1 dp box and draws through LeftLinearGradientLineDrawer, giving the line to
 * the left of the "or" text.
 */
@Composable
fun LeftLinearGradientLine(){
    Box(modifier= Modifier
        .fillMaxSize()
        .height(1.dp)) {

        Canvas(
            modifier = Modifier.fillMaxSize(),
            onDraw = {
                LeftLinearGradientLineDrawer(this)
            }
        )
    }
}

/**
 * Draws the right-hand line with gradientLineDrawer, the same way the left line is drawn.
 */
@Composable
fun RightLinearGradientLine() {

    Box(modifier= Modifier
        .fillMaxSize()
        .height(1.dp)) {
        Canvas(
            modifier = Modifier.fillMaxSize(),
            onDraw = {
                gradientLineDrawer(this)
            }
        )
    }

}
