/*
 * Shows a screen that offers ways to top up the wallet. On creation it inflates the layout,
 * records an analytics event and wires the option and back buttons. It then hides the Qitaf option
 * when the current area has Qitaf disabled. Each option click opens the activity for the matching
 * top-up flow.
 */
package me.com.bravono.v2.ui.wallet.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.stc_qitaf_choose_topup_method.*
import me.com.bravono.R
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.v2.common.ActivityNavigationFlowAndLanding
import me.com.bravono.v2.ui.qitaf.activities.QitafMobileNumberActivity
import me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpAmountActivity

class ChooseTopupMethodActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Starts the screen with no extras, since onCreate reads nothing from its intent.
            context.startActivity(Intent(context, ChooseTopupMethodActivity::class.java))
        }
    }

    private fun initListeners() {
        txtMethodWallet.setOnClickListener {
            WalletTopUpAmountActivity.launch(this, ActivityNavigationFlowAndLanding.wallet())
        }
        txtMethodQitaf.setOnClickListener {
            QitafMobileNumberActivity.launchFromActivity(this)
        }
        backButton.setOnClickListener {
            // Sends the on-screen back button through the same handling as the system back key.
            onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.stc_qitaf_choose_topup_method)
        AnalyticsTracker.getInstance().trackChooseTopupMethodOpened()
        // Listeners are attached before the Qitaf check, so hidden views still have a click
        // listener, and setting them to GONE is what takes the option away.
        initListeners()
        // Hide the Qitaf option where the current area does not support it
        if (!AreaManager.getInstance().currentArea.isQitafEnabled) {
            txtMethodQitaf.visibility = View.GONE
            qitafNavigation.visibility = View.GONE
        }
    }
}
