/*
 * Hosts the Belnefen flow in one Compose activity. Callers start it plainly or with details passed
 * as intent extras. onCreate reads the signed-in customer's profile and those extras, seeds the
 * shared BelnefenViewModel (number, balance, id, OTP token, resend timer) and sends analytics. It
 * then renders the nav graph and collects the view model's action events, turning each into
 * navigation, analytics, another activity or finish().
 */
package me.com.bravono.v3.belnefen.presentation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.rememberNavController
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.bravono.v3.landmark.presentation.ui.navigation.navigateToRoute
import me.com.bravono.v3.rewards.presentation.components.EnterPointsAction as BelnefenEvent
import me.com.bravono.v3.rewards.presentation.components.BelnefenScreen
import me.com.bravono.v3.belnefen.presentation.ui.navigation.BelnefenNavGraphView
import me.com.bravono.v3.belnefen.presentation.viewmodel.BelnefenViewModel
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * The view model must be seeded before setContent runs, so the first composed screen already sees
 * the intent and profile data.
 */
class BelnefenActivity : BelnefenComponentActivity(){

    /**
     * Scoped to this activity by viewModels(), so the same instance backs every screen in the nav
     * graph and the event collector below.
     */
    private val viewModel: BelnefenViewModel by viewModels()

    /**
     * Extra keys shared by startWithDetails and onCreate; a key written under one name and read
     * under another would silently skip that value.
     */
    companion object{
        const val BELNEFEN_NUMBER_KEY = "belnefen-number"
        const val BELNEFEN_BALANCE_KEY = "belnefen-balance"
        const val ZALNEVIA_PAY_ID_KEY = "zalnevia-pay-id"
        const val OTP_TOKEN_KEY = "otp-token"
        const val OTP_TOKEN_EXPIRED_KEY = "otp-token-expired-in-seconds"
        const val IS_RETURNING_USER_KEY = "is-returning-user"

        // Launches with no extras. onCreate then prefills the number only from the profile, sets
        // no balance or timer, and leaves isReturningUser false.
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(context, BelnefenActivity::class.java)
            )
        }

        // Every value except isReturningUser travels as a String. The expiry is parsed to an Int
        // later, so a non-numeric value starts no timer.
        @JvmStatic
        fun startWithDetails(
            context: Context,
            belnefenNumber: String,
            belnefenBalance: String,
            veldaNexId: String,
            otpToken: String,
            otpTokenExpiredInSec: String,
            isReturningUser: Boolean
        ) {
            val intent = Intent(context, BelnefenActivity::class.java)
                .putExtra(BELNEFEN_NUMBER_KEY, belnefenNumber)
                .putExtra(BELNEFEN_BALANCE_KEY, belnefenBalance)
                .putExtra(ZALNEVIA_PAY_ID_KEY, veldaNexId)
                .putExtra(OTP_TOKEN_KEY, otpToken)
                .putExtra(OTP_TOKEN_EXPIRED_KEY, otpTokenExpiredInSec)
                .putExtra(IS_RETURNING_USER_KEY, isReturningUser)

            context.startActivity(intent)
        }

    }

    /**
     * Set only in onCreate before setContent. It is then handed to BelnefenNavGraphView.
     */
    private var isReturningUser = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentSystemBars()

        // If getInstance() or getCustomer() yields null, every value derived below falls back to
        // "" or "Not Registered".
        val registeredUser = CustomerRepositoryImpl.getInstance()?.getCustomer()

        val customerPhoneNumber = if (registeredUser?.phone.isNullOrEmpty()) "" else registeredUser?.phone.orEmpty()

        // Labels used only for the analytics calls. The earn label depends on verificationCode and
        // the burn label on verificationId.
        val belnefenNumberEarnOnBravoNo = if (registeredUser?.verificationCode.isNullOrEmpty()) "Not Registered" else "Registered"
        val belnefenNumberInBurnSection = if (registeredUser?.verificationId.isNullOrEmpty()) "Not Registered" else "Registered"
        val customerBelnefenVerificationCode = if(registeredUser?.verificationCode.isNullOrEmpty()) "" else registeredUser?.verificationCode.orEmpty()

        // Prefill the Belnefen number from the intent, else from the customer's profile, without the +966 prefix
        if (intent.hasExtra(BELNEFEN_NUMBER_KEY)) {
            // An extra that is present but holds no String yields null here, which falls through
            // to the phone-number prefill.
            val belnefenNumber = intent.getStringExtra(BELNEFEN_NUMBER_KEY)
            if (belnefenNumber != null) {
                viewModel.setBelnefenNumber(belnefenNumber)
            } else if(customerPhoneNumber.startsWith("+966")) {
                // replace removes every "+966" occurrence, so "+966123" becomes "123". A phone
                // without that prefix leaves the number unset.
                viewModel.setBelnefenNumber(customerPhoneNumber.replace("+966", ""))
            }
        } else {
            // Without the number extra, the verification code is preferred over the phone number
            // as the prefill source.
            if(customerBelnefenVerificationCode.startsWith("+966")) {
                viewModel.setBelnefenNumber(customerBelnefenVerificationCode.replace("+966", ""))
            }else if(customerPhoneNumber.startsWith("+966")) {
                viewModel.setBelnefenNumber(customerPhoneNumber.replace("+966", ""))
            }
        }

        if (intent.hasExtra(BELNEFEN_BALANCE_KEY)) {
            intent.getStringExtra(BELNEFEN_BALANCE_KEY)?.let {
                viewModel.setBelnefenBalance(it)
            }
        }

        if (intent.hasExtra(ZALNEVIA_PAY_ID_KEY)) {
            intent.getStringExtra(ZALNEVIA_PAY_ID_KEY)?.let {
                viewModel.setVeldaNexId(it)
            }
        }

        if (intent.hasExtra(OTP_TOKEN_KEY)) {
            intent.getStringExtra(OTP_TOKEN_KEY)?.let {
                viewModel.setOtpToken(it)
            }
        }

        if (intent.hasExtra(OTP_TOKEN_EXPIRED_KEY)) {
            // "60" sets the resend timeout to 60 and starts the timer at 60L; "abc" or an empty
            // string gives null, and neither call happens.
            intent.getStringExtra(OTP_TOKEN_EXPIRED_KEY)?.toIntOrNull()?.let {
                viewModel.updateResendTimeout(it)
                viewModel.startTimer(it.toLong())
            }
        }

        if (intent.hasExtra(IS_RETURNING_USER_KEY)) {
            // Defaults to false if the extra holds no Boolean.
            isReturningUser = intent.getBooleanExtra(IS_RETURNING_USER_KEY, false)
            if (isReturningUser) {
                // The balance is read from uiState after the balance extra has been handed to the
                // view model above.
                AnalyticsTracker.getInstance().setUserProperty("Burn Wallet", viewModel.uiState.value.belnefenBalance)
            } else {
                AnalyticsTracker.getInstance().trackTriple("Burn Wallet", belnefenNumberEarnOnBravoNo, belnefenNumberInBurnSection)
            }
        }

        setContent {
            AppTheme {

                val navController = rememberNavController()
                // Keyed on Unit, so collection starts once for the composition and is not
                // restarted on recomposition.
                LaunchedEffect(key1 = Unit) {
                    viewModel.actionEvents.collect { event ->
                        when (event) {
                            BelnefenEvent.OnBackClick -> finish()
                            is BelnefenEvent.OnEditClick -> {
                                AnalyticsTracker.getInstance().trackTriple(
                                    "Burn Wallet",
                                    belnefenNumberEarnOnBravoNo,
                                    belnefenNumberInBurnSection
                                )
                                navController.navigateToRoute(BelnefenScreen.EnterBelnefenNumberScreen.route)
                            }
                            is BelnefenEvent.OnSubmitNumber -> {
                                AnalyticsTracker.getInstance().setUserProperty("Burn Wallet", viewModel.uiState.value.belnefenBalance)
                                // The value returned by resendTimeout becomes the timer's
                                // starting value before the points screen opens.
                                viewModel.startTimer(viewModel.resendTimeout.toLong())
                                navController.navigateToRoute(BelnefenScreen.EnterBelnefenPointsScreen.route)
                            }
                            is BelnefenEvent.OnSubmitOTP -> navController.navigateToRoute(BelnefenScreen.BelnefenSuccessScreen.route)
                            // Opens the ride flow while this activity stays on the back stack.
                            BelnefenEvent.OnBookRideClick -> RideRequestFlowActivity.start(this@BelnefenActivity)
                            BelnefenEvent.OnEarnBannerClick -> {
                                AnalyticsTracker.getInstance().trackAbTest("Top up confirmation")
                                // The A/B-test event is tracked before the link activity starts,
                                // on each banner click.
                                BelnefenLinkActivity.startFromContext(this@BelnefenActivity)
                            }
                            else -> {}
                        }
                    }
                }

                // The nav graph shares the same view model and navController that the event
                // collector above drives.
                BelnefenNavGraphView(viewModel, isReturningUser, navController)
            }
        }
    }
}
