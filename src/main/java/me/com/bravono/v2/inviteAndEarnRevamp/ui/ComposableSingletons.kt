/*
 * Holds two composable lambdas that draw invite-and-earn content from hard-coded literal arguments
 * rather than from any state. The screen lambda stacks a network banner, toolbar, texts, credit
 * details, promo code, share button and watermark from top to bottom in a full-size column. The
 * details lambda draws only the credit details view, with the same arguments the screen uses.
 * Every click handler is an empty lambda.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v2.inviteAndEarnRevamp.ui.components.Toolbar
import me.com.synetra.theme.common.AppColors

/**
 * Each nested object groups the lambdas for one screen or view, and each lambda is created once,
 * when its object is first used.
 */
internal object ComposableSingletons {

    internal object InviteAndEarnScreenKt {

        // Static sample content of the invite & earn screen
        val lambda1: @Composable () -> Unit = {
            Column(
                modifier = Modifier.fillMaxWidth().fillMaxHeight().background(AppColors.screenBackground),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                NetworkConnectionView(Modifier.fillMaxWidth(), false)

                // The empty back handler means pressing back here triggers nothing.
                Toolbar(title = "Invite & Earn", onBackClick = {})

                ReadyToWinText("Ready to win free credit")

                // The currency "SAR" and amount "10" repeat in the next call, so both views show
                // the same figures.
                ShareYourCodeText("Share your code, earn 10 SAR every ride your friend books", null, "JD", "SAR", "10")

                FreeCreditDetailsView(null, "Lets Start earning with rideko!", "JD", "SAR", "FREE CREDIT", null, "10")

                PromoCodeLayout("FRIENDDPKX397", {})

                ShareNowButton("Share Now", {})

                // The weight-1 spacer fills whatever height the fixed items leave, which pushes
                // the watermark to the bottom of the full-height column.
                Spacer(modifier = Modifier.weight(1f))

                WaterMarkIcon()
            }
        }
    }


    internal object FreeCreditDetailsViewKt {

        /**
         * These are the screen's exact arguments, so the view looks the same on its own as it does
         * inside the screen.
         */
        val lambda1: @Composable () -> Unit = {
            FreeCreditDetailsView(null, "Lets Start earning with rideko!", "JD", "SAR", "FREE CREDIT", null, "10")
        }
    }


}
