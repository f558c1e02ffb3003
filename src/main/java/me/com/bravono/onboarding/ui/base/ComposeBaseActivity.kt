/*
 * Base activity for Compose screens that shows content inside the app theme and reacts to a
 * ViewModel's UI states. onCreate sets the content, attaches the location helper, starts
 * collecting viewModel.errorEvents, then calls onViewReady and initTracking in that order.
 * Collected states drive a reused loading dialog, an error dialog or a toast. The error dialog's
 * button handler reads the error code back from the dialog's bundle. launchForResult opens
 * AddCardActivity and reports OK results to onResultOk.
 */
package me.com.bravono.onboarding.ui.base

import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import me.com.synetra.dialogs.ActionDialogBottomSheet

import me.com.bravono.R
import me.com.bravono.infrastructure.service.location.LocationHelperFragment
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapEventTracker
import me.com.bravono.infrastructure.service.utils.LocaleContextUtils
import me.com.bravono.infrastructure.service.utils.core.DialogUtils
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.NetworkError
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs
import me.com.bravono.utils.OnboardingLauncher
import me.com.bravono.v2.common.ActivityNavigationFlowAndLanding
import me.com.bravono.v2.common.dialogs.GenericDialogFragment
import me.com.bravono.v2.ui.Launcher
import me.com.bravono.v2.ui.LaunchType
import me.com.bravono.v2.ui.wallet.activities.AddCardActivity

import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Base activity class for Compose-based screens.
 * Handles:
 * - Theme initialization
 * - Tracking setup (Clevertap/Analytics)
 * - Loading & error dialogs
 * - Observing ViewModel events and showing UI
 */
abstract class ComposeBaseActivity<VM : BaseViewModel> : AppCompatActivity(), CTPushNotificationListener,
    GenericDialogFragment.GenericDialogCallback, Launcher {

    /**
     * observeEvents reads this inside onCreate, so subclasses must have it ready by then.
     */
    protected abstract val viewModel: VM
    /**
     * Set at the start of onCreate. showLoader and onDialogButtonOneClick use it, so calling them
     * earlier fails on the uninitialized lateinit.
     */
    protected lateinit var context: Context
    private var loadingDialog: Dialog? = null
    private var errorDialog: GenericDialogFragment? = null
    private var actionDialog: ActionDialogBottomSheet? = null

    /**
     * The JVM accessors are renamed so the property does not clash with Activity's own
     * isResumed(). It is true only between onResume and onPause.
     */
    @get:JvmName("isScreenResumed")
    @set:JvmName("setScreenResumed")
    protected var isResumed: Boolean = false

    /** Screen content, shown inside the app theme */
    @Composable
    open fun Content() {
        InitUi()
    }

    /** Screen content for subclasses that build their UI in InitUi */
    @Composable
    open fun InitUi() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        setContent {
            AppTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = Color.White) { Content() }
            }
        }
        LocationHelperFragment.getOrCreateForActivity(this)
        // Launched before onViewReady, so states emitted during subclass setup already have a
        // collector.
        observeEvents()
        onViewReady()
        initTracking()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun attachBaseContext(newBase: Context?) {
        // Every base context is wrapped by LocaleContextUtils before the activity uses it. A null
        // base is passed on unchanged.
        super.attachBaseContext(newBase?.let { LocaleContextUtils.createLocalizedContext(it) })
    }

    open fun onViewReady() {
        // Optional hook for subclasses
    }

    /** Setup analytics and CleverTap tracking */
    private fun initTracking() {
        AnalyticsTracker.getInstance().setScreenNameAndDimension(screenName)
        val cleverTapAPI = CleverTapEventTracker.instance.cleverTapApi
        // Registers this activity as the push listener only when the tracker has a CleverTap
        // instance.
        cleverTapAPI?.setCTPushNotificationListener(this)
    }

    open fun handleBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    abstract val screenName: String?

    /** Observe ViewModel events and display UI accordingly */
    open fun observeEvents() {
        lifecycleScope.launch {
            // Runs in lifecycleScope, so it keeps collecting while paused and stops on destroy.
            // Despite the name, the flow also carries loading states: EmptyState shows the loader
            // and SuccessState hides it.
            viewModel.errorEvents.collect { event ->
                when (event) {
                    is EmptyState -> showLoader()
                    is SuccessState -> dismissLoader()
                    is DetailedError -> showError(
                        viewModel.translate("error_title_without_colon"), event
                    )

                    is NetworkError -> Toast.makeText(
                        this@ComposeBaseActivity,
                        event.message,
                        Toast.LENGTH_SHORT
                    ).show()
                    else -> Unit
                }
            }
        }
    }

    /** Show a loading indicator (spinner/dialog) */
    open fun showLoader() {
        // The dialog is created once and reused, and it is shown only when it is not already
        // visible, so repeated EmptyState events do not stack dialogs.
        if (loadingDialog == null) loadingDialog =
            ProgressDialogs.create(context, "")
        if (loadingDialog?.isShowing == false) loadingDialog?.show()
    }

    /** Hide the loading indicator */
    open fun dismissLoader() {
        // Dismissal is posted to the main thread in a new scope, so callers on any thread can use
        // it.
        CoroutineScope(Dispatchers.Main).launch {
            DialogUtils.dismissDialog(loadingDialog)
        }
    }

    /** Show an error dialog */
    fun showError(title: String, errorState: DetailedError) {
        // A null detail still shows the dialog; only an empty detail or an empty message skips it.
        if (errorState.detail?.isEmpty() == true || errorState.error.isEmpty()) return
        val extras = Bundle()
        // Stored under "code" so that onDialogButtonOneClick can read it back.
        extras.putString("code", errorState.detail)
        errorDialog = GenericDialogFragment.createWithText(
            title,
            errorState.error,
            R.string.dismiss,
            0,
            false,
            extras
        )
        errorDialog?.apply {
            // Adding with commitAllowingStateLoss avoids the exception commit throws after the
            // activity state is saved.
            supportFragmentManager.beginTransaction().add(this, null).commitAllowingStateLoss()
        }

    }

    /** Handle dialog button click */
    override fun onDialogButtonOneClick(bundle: Bundle?) {
        val errorCode = bundle?.getString("code")
        // The two listed codes dismiss the dialog and start onboarding. Any other code, or a
        // missing bundle, only dismisses it.
        when (errorCode) {
            "40024", "40054" -> {
                errorDialog?.dismiss()
                OnboardingLauncher.start(context, true)
            }

            else -> {
                errorDialog?.dismiss()
            }
        }
    }

    override fun onNotificationClickedPayloadReceived(payload: HashMap<String, Any>?) {

    }

    /**
     * For AddCreditCard, paramsMap must hold an ActivityNavigationFlowAndLanding under
     * "activityFlow", because a null map or a missing entry fails the cast. Other launch types do
     * nothing.
     */
    override fun launchForResult(paramsMap: HashMap<Any, Any?>?, type: LaunchType) {
            val intent: Intent
            when(type) {
                LaunchType.AddCreditCard ->{
                    intent = Intent(this, AddCardActivity::class.java)
                    val activityFlow: ActivityNavigationFlowAndLanding =
                        paramsMap?.get("activityFlow") as ActivityNavigationFlowAndLanding
                    intent.putExtra("activityFlow", activityFlow)
                    // activityLauncher is initialized during construction, so it is already
                    // registered here although it is declared further down.
                    activityLauncher.launch(intent)
                }

                else -> {

                }
            }

    }

    /** Activity result launcher for sub-flows */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // Cancelled and other result codes are ignored.
                onResultOk()
            }
        }

    open fun onResultOk() {

    }

}
