package me.com.bravono.v3.helpcenter.presentation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.launch
import app.navigation.DarbNavigation
import me.com.bravono.deepLink.childNavigationRouter.HelpCenterRouter
import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.onboarding.utlis.showSnackbar
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v2.ui.sideMenu.WebViewActivityV2
import me.com.bravono.v3.helpcenter.data.models.HelpCenterEvent
import me.com.bravono.v3.helpcenter.data.models.PostZendeskId
import me.com.bravono.v3.helpcenter.data.models.SupportChatInfo
import me.com.bravono.v3.helpcenter.presentation.ui.components.rememberHelpCenterState
import me.com.bravono.v3.helpcenter.presentation.ui.components.rememberSupportInboxState
import me.com.bravono.v3.helpcenter.presentation.viewmodels.HelpCenterViewModel
import me.com.bravono.v3.reportanissue.presentation.ui.ReportAnIssueActivity
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity
import me.com.bravono.v3.ridehistory.presentation.ui.components.Screen
import me.com.raltatia.repos.TranslationManager
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Help centre v3: the help centre tree, the support inbox, a support chat and the about page, as
 * destinations of one NavHost. The first destination comes from the "start_destination" extra.
 */
class HelpCenterV3Activity : BaseHelpCenterActivity() {

    /** Written by HelpCenterV3ActivityMembersInjector. */
    lateinit var translationManager: TranslationManager

    val viewModel: HelpCenterViewModel by viewModels()

    lateinit var navController: NavHostController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val startDestination = intent?.getStringExtra(EXTRA_START_DESTINATION)
            ?: HelpCenterDestination.HELP_CENTER_SCREEN.name
        setContent {
            AppTheme {
                navController = rememberNavController()
                val helpCenterState = rememberHelpCenterState(viewModel)
                val supportInboxState = rememberSupportInboxState(viewModel)
                NavHost(navController = navController, startDestination = startDestination) {
                    composable(HelpCenterDestination.HELP_CENTER_SCREEN.name) {
                        HelpCenterNavContent(this@HelpCenterV3Activity, helpCenterState)(it)
                    }
                    composable(HelpCenterDestination.ABOUT_US_SCREEN.name) {
                        HelpCenterAboutNavContent(this@HelpCenterV3Activity)(it)
                    }
                    composable(HelpCenterDestination.SUPPORT_INBOX_SCREEN.name) {
                        SupportInboxNavContent(this@HelpCenterV3Activity, supportInboxState)(it)
                    }
                    composable(HelpCenterDestination.SUPPORT_CHAT_SCREEN.name) {
                        SupportChatNavContent(this@HelpCenterV3Activity, supportInboxState)(it)
                    }
                }
                // The topics (and the link they route) are taken once the navigation above exists.
                androidx.compose.runtime.LaunchedEffect(navController) { collectHelpCenterResponse(this@HelpCenterV3Activity) }
            }
        }
        observeEvents()
    }

    /** Runs the navigation and messages the view model asks for while the screen is started. */
    private fun observeEvents() {
        // The picked ride's flows hold their last ride: collected once, so a return here opens it not again.
        lifecycleScope.launch { observeRideHistoryDetails() }
        lifecycleScope.launch { observeRideDetails() }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.refreshEventsFlow.collect { navigateBack() } }
                launch {
                    viewModel.rideHistoryEventsFlow.collect {
                        RideHistoryActivity.start(this@HelpCenterV3Activity, it, Screen.RideDetailsScreen.route)
                    }
                }
                launch {
                    viewModel.reportEventsFlow.collect {
                        RideHistoryActivity.start(this@HelpCenterV3Activity, null, Screen.RideHistoryScreen.route)
                    }
                }
                launch { viewModel.callbackEventsFlow.collect { openRideRequestFlow() } }
                launch { viewModel.ridesRefreshEventsFlow.collect { viewModel.getRidesHistory() } }
                launch {
                    viewModel.selectedIssueFlow.collect { items ->
                        if (items != null) {
                            ReportAnIssueActivity.start(this@HelpCenterV3Activity, items, null, "", false)
                        }
                    }
                }
                launch {
                    viewModel.inboxEvents.collect {
                        navController.navigate(HelpCenterDestination.SUPPORT_INBOX_SCREEN.name)
                    }
                }
                launch {
                    viewModel.linkEventsFlow.collect { url ->
                        WebViewActivityV2.startWithTitleString(this@HelpCenterV3Activity, "", url)
                    }
                }
                launch { viewModel.errorEventsFlow.collect { showSnackbar(it.orEmpty()) } }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** A support agent replied by push; the open inbox and chat reload for it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSupportChatPush(event: PostZendeskId) {
        viewModel.onAction(HelpCenterEvent.SetMessageFromPush(event))
    }

    /** A help-centre link the app was opened with opens the part it names once the topics are in. */
    fun updateHelpCenterResponse(response: HelpCenterResponse) {
        val link = DarbNavigation.navigationModel ?: return
        HelpCenterRouter.route(link, response) { callback, ticketId ->
            DarbNavigation.navigationModel = null
            when (callback) {
                "helpCenterSupportInbox" -> navController.navigate(HelpCenterDestination.SUPPORT_INBOX_SCREEN.name)
                "helpCenterSupportInboxDetail" -> {
                    intent.putExtra("zendesk_id", ticketId)
                    navController.navigate(HelpCenterDestination.SUPPORT_CHAT_SCREEN.name)
                }
                "helpCenterHandbook" -> viewModel.onAction(
                    HelpCenterEvent.OnReportAnIssue(response.listItems?.filterNotNull(), "Zalnevia Handbook")
                )
            }
        }
    }

    /** Pops the current destination; on the first one the screen closes. */
    fun navigateBack() {
        if (!navController.popBackStack()) finish()
    }

    fun returnToDashboard() {
        RideRequestFlowActivity.startFlow(this)
        finish()
    }

    /** A finished ride of the recent ones: its details, as a cancelled one's open. */
    fun openRideHistoryDetail(ride: RideHistoryResponse) {
        RideHistoryActivity.start(this, ride, Screen.RideDetailsScreen.route)
    }

    /** The ride a support chat names, fetched by its id: its details. */
    fun openRideDetailsInMain(ride: RideHistoryResponse) = openRideHistoryDetail(ride)

    fun openAbout() {
        navController.navigate(HelpCenterDestination.ABOUT_US_SCREEN.name)
    }

    fun openRideRequestFlow() {
        RideRequestFlowActivity.startFlow(this)
    }

    companion object {
        const val EXTRA_START_DESTINATION = "start_destination"

        /**
         * Opens the given destination; a support chat also gets the ticket it shows, as the extras
         * SupportChatNavContent reads.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, startDestination: String? = null, supportChatInfo: SupportChatInfo? = null) {
            val intent = Intent(context, HelpCenterV3Activity::class.java)
            startDestination?.let { intent.putExtra(EXTRA_START_DESTINATION, it) }
            supportChatInfo?.let { info ->
                intent.putExtra("zendesk_id", info.zendeskID)
                intent.putExtra("mongo_id", info.mongoId)
                intent.putExtra("screen_name", info.screenName)
                intent.putExtra("reason", info.reason)
                intent.putExtra("rideId", info.rideID)
                intent.putExtra("created_at", info.createdAt)
                intent.putStringArrayListExtra("images", info.images)
                intent.putExtra("auto_gen_msg_key", info.autoGeneratedMsgKey)
                intent.putExtra("is_internal_ticket", info.isInternalTicket == true)
                intent.putExtra("is_auto_reply_enabled", info.isAutoResponseEnabled == true)
                intent.putExtra("auto_reply_message", info.autoResponseMessage)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startFromFragment(fragment: Fragment) {
            fragment.startActivity(Intent(fragment.requireContext(), HelpCenterV3Activity::class.java))
        }
    }
}
