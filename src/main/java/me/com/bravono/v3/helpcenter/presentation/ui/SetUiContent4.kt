package me.com.bravono.v3.helpcenter.presentation.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import me.com.bravono.v3.helpcenter.data.models.HelpCenterEvent
import me.com.bravono.v3.helpcenter.data.models.SupportChatInfo
import me.com.bravono.v3.helpcenter.presentation.ui.components.SupportInboxState
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Same screen wiring as SetUiContent3, but first copies the launching intent's extras into the
 * view model.
 */
internal class SetUiContent4(
    private val activity: HelpCenterV3Activity,
    private val supportInboxState: SupportInboxState
) {
    /**
     * This runs during composition, so the actions below are sent again each time this content is
     * composed.
     */
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val intent = activity.intent
        // With no intent or no extras, nothing is sent and the screen is still drawn.
        if (intent != null && intent.extras != null) {
            // Absent string or list extras become null. The boolean flags fall back to false when
            // their key is missing.
            val supportChatInfo = SupportChatInfo(
                zendeskId = activity.intent
                    ?.getStringExtra("zendesk_id"),
                activity.intent?.getStringExtra("mongo_id"),
                activity.intent?.getStringExtra("screen_name"),
                activity.intent?.getStringExtra("reason"),
                activity.intent?.getStringExtra("rideId"),
                activity.intent?.getStringExtra("created_at"),
                activity.intent?.getStringArrayListExtra("images"),
                autoGenMsgKey = activity.intent
                    ?.getStringExtra("auto_gen_msg_key"),
                isInternalTicket = activity.intent?.getBooleanExtra("is_internal_ticket", false),
                isAutoReplyEnabled = activity.intent?.getBooleanExtra("is_auto_reply_enabled", false),
                autoReplyMessage = activity.intent?.getStringExtra("auto_reply_message")
            )
            // The full info is sent first. The separate id actions follow, each only when its id
            // is present.
            activity.viewModel
                .onAction(HelpCenterEvent.SetSupportChatInfo(supportChatInfo))
            val zendeskId = supportChatInfo.zendeskId
            if (zendeskId != null) {
                activity.viewModel
                    .onAction(HelpCenterEvent.SetZendeskId(zendeskId))
            }
            val mongoId = supportChatInfo.mongoId
            if (mongoId != null) {
                activity.viewModel
                    .onAction(HelpCenterEvent.SetMongoId(mongoId))
            }
        }
        // Drawn whether or not any extras were applied.
        AppTheme(SetUiScreenContent4(activity, supportInboxState))
    }
}
