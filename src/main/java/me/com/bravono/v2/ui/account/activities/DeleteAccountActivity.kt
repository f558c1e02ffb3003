/*
 * Shows the account deletion confirmation screen and wires its buttons to an AccountPresenter,
 * which reports back through the ProgressCallback methods. The subtitle shows the current area's
 * deactivation grace period, or "30" when no area is set. Both the primary and the back button
 * only leave the screen; the secondary button starts the deletion. When the presenter reports
 * success, the activity hands the stored registration id to TokenProvider, logs the session out,
 * opens onboarding and closes itself.
 */
package me.com.bravono.v2.ui.account.activities

import android.os.Bundle
import android.widget.Toast
import callbacks.ProgressCallback
import com.norvevik.TokenProvider
import me.com.bravono.R
import me.com.bravono.databinding.ActionPanelBinding
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.domain.managers.SessionManager
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.utils.OnboardingLauncher
import me.com.bravono.v2.ui.account.interactors.AccountInteractor
import me.com.bravono.v2.ui.account.presenters.AccountPresenter

class DeleteAccountActivity : DeleteAccountBaseActivity(), ProgressCallback {

    override fun getScreenName(): String {
        return DeleteAccountActivity::class.simpleName.toString()
    }
    /**
     * Built in onCreate with this activity as its progress callback.
     */
    private lateinit var mPresenter: AccountPresenter
    private lateinit var binding: ActionPanelBinding
    /**
     * Fallback day count shown when AreaManager has no current area.
     */
    private val defaultGracePeriod = "30"

    override fun onSuccess() {
        // The order matters: the registration id is read from preferences before logout runs.
        unregisterToken()
        SessionManager.getInstance().logout(this@DeleteAccountActivity)
        // Onboarding is started before finish() so the user does not land on an empty task.
        OnboardingLauncher.start(this@DeleteAccountActivity,true)
        finish()
    }

    /**
     * message is a string resource id, which is resolved and shown as a short toast.
     */
    override fun onProgressValue(message: Int) {
        Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show()
    }

    override fun showProgress() {
        super.showProgress()
    }

    override fun dismissProgress() {
        super.dismissProgress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation must come before updateGracePeriodText and bindListeners, since both touch the
        // lateinit binding and would throw if it were unset.
        binding = ActionPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mPresenter = AccountPresenter(this, AccountInteractor())
        updateGracePeriodText()
        bindListeners()
        observeNetworkConnection(networkConnectionObserver, binding.composeView)
    }

    private fun updateGracePeriodText() {
        AreaManager.getInstance().currentArea?.let { area ->
            binding.subtitleText.text = getString(
                R.string.delete_account_grace_period_text,
                area.accountDeactivationGracePeriod.toString()
            )
        } ?: run {
            // Set default text if area is null
            binding.subtitleText.text = getString(
                R.string.delete_account_grace_period_text,
                defaultGracePeriod
            )
        }
    }

    private fun bindListeners() {
        binding.actionRow.backButton.setOnClickListener { this.onBackPressed() }
        // The secondary button is the destructive action; the result arrives later through
        // onSuccess.
        binding.secondaryButton.setOnClickListener {
            mPresenter.deleteAccount()
        }
        binding.primaryButton.setOnClickListener {
            onBackPressed()
        }
    }

    private fun unregisterToken() {
        TokenProvider.pushToken(applicationContext, AppPreferences.getRegistrationId())
    }
}
