/*
 * Inbox screen that shows a progress bar, a message list or an icon-and-text empty state,
 * switching among them as InboxPresenter calls back through InboxListener. The presenter is built
 * in onCreate with three drawable and text pairs and the inbox repository, and onResume asks it to
 * fetch again each time the screen returns. The toolbar back button and system back both close the
 * screen and bring up the ride request flow. Window insets set the list's bottom padding and
 * register a network observer that moves the toolbar's top margin.
 */
package me.com.bravono.v2.ui.inbox.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.inbox.listener.InboxListener
import app.sampling.RandomPicker
import me.com.bravono.R
import me.com.bravono.databinding.ListFragmentBinding
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.utils.OnboardingLauncher
import me.com.bravono.utils.UuidProvider
import me.com.bravono.v2.ui.inbox.adapter.InboxEntityAdapter
import me.com.bravono.v2.ui.inbox.database.InboxEntity
import me.com.bravono.v2.ui.inbox.database.InboxEntityRepository
import me.com.bravono.v2.ui.inbox.presenters.InboxPresenter
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v3.extensions.dpToPx
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.bravono.v3.extensions.setWindowInsetsListener

class InboxActivity : InboxBaseActivity(), InboxListener {
    companion object {
        /**
         * Passed to OnboardingLauncher when the user is not logged in.
         */
        private const val REQUEST_CODE = 1

        @JvmStatic
        fun launchFromActivity(activity: Activity) {
            val intent = Intent(activity, InboxActivity::class.java)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun launchFromFragment(fragment: Fragment) {
            val intent = Intent(fragment.context, InboxActivity::class.java)
            fragment.startActivity(intent)
        }
    }

    private lateinit var binding: ListFragmentBinding
    /**
     * Kept so each insets pass can remove the observer it registered before, leaving one live
     * observer on the connectivity data.
     */
    private var networkObserver: Observer<Boolean>? = null

    private lateinit var mPresenter: InboxPresenter

    override fun getScreenName(): String = "InboxActivity"

    /**
     * Clears the session UUID on every way out, including goToRideRequest, which calls finish.
     */
    override fun finish() {
        UuidProvider.clearSessionUuid()
        super.finish()
    }

    override fun onCreate(bundle: Bundle?) {
        setTransparentSystemBars()
        super.onCreate(bundle)
        binding = ListFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindowInsets()
        EventTracker.trackEvent(
            CleverTapKeys.EventNames.notificationScreen,
            TrackingEvent("menu_screen", "Notification"),
        )

        binding.includedFooter.titleText.text = getString(R.string.activity_inbox_title)
        binding.includedFooter.backButton.setOnClickListener {
            goToRideRequest()
        }

        // System back does the same as the toolbar back button instead of only closing this
        // screen.
        onBackPressedDispatcher.addCallback {
            goToRideRequest()
        }

        mPresenter = InboxPresenter(this, this, RandomPicker()
                .add(R.drawable.scene_inbox_no_messages_one,
                        R.string.activity_inbox_message_one)
                .add(R.drawable.scene_inbox_no_messages_two,
                        R.string.activity_inbox_message_two)
                .add(R.drawable.scene_inbox_no_messages_three,
                        R.string.activity_inbox_message_three),
                InboxEntityRepository.getInstance(this))

        observeNetworkConnection(networkConnectionObserver, binding.composeView)
    }

    private fun goToRideRequest() {
        finish()
        // SINGLE_TOP reuses the ride request activity if it is already at the top of its task
        // rather than stacking a new copy.
        startActivity(Intent(this@InboxActivity, RideRequestFlowActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }

    private fun setupWindowInsets() {
        binding.root.setWindowInsetsListener { statusBars, navBars ->
            val horizontalPadding = dpToPx(12)
            // Both paddings are floored at dpToPx(12); if that is 36 px, a 24 px status bar gives
            // 36 and a 72 px one keeps 72.
            val topPadding = statusBars.top.coerceAtLeast(horizontalPadding)
            val bottomPadding = navBars.bottom.coerceAtLeast(horizontalPadding)

            binding.itemList.setPadding(
                binding.itemList.paddingLeft,
                binding.itemList.paddingTop,
                binding.itemList.paddingRight,
                bottomPadding,
            )
            // Insets can be dispatched many times, so the earlier observer is removed before a new
            // one captures the latest topPadding.
            networkObserver?.let { networkConnectionObserver.removeObserver(it) }
            networkObserver = Observer<Boolean> { connected ->
                val toolbarParams = binding.includedFooter.toolbar.layoutParams as ViewGroup.MarginLayoutParams
                // While offline the toolbar has no top margin; once connected it is pushed down by
                // topPadding.
                toolbarParams.topMargin = if (!connected) 0 else topPadding
                binding.includedFooter.toolbar.layoutParams = toolbarParams
            }.also { networkConnectionObserver.observe(this, it) }
        }
    }

    override fun onNotLoggedIn() {
        OnboardingLauncher.start(this, false, null, true, REQUEST_CODE)
    }

    override fun onResume() {
        super.onResume()
        mPresenter.fetchActivePromotions()
    }

    override fun onStart() {
        super.onStart()
        UxCamTracker.tagScreen(ScreenTags.NOTIFICATIONS_SCREEN)
    }

    /**
     * Empty state: hides progress and list, and shows the given icon above the given text.
     */
    override fun onRangeChanged(iconRes: Int, textRes: Int) {
        binding.progressBar.visibility = View.GONE
        binding.itemList.visibility = View.GONE
        binding.titleText.visibility = View.VISIBLE
        binding.subtitleText.visibility = View.VISIBLE
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0)
        binding.titleText.setText(textRes)
    }

    /**
     * Same empty state as onRangeChanged, plus a short toast with the error message.
     */
    override fun onInboxUpdated(iconRes: Int, textRes: Int, errorMessage: String) {
        onRangeChanged(iconRes, textRes)
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * Loading state: only the progress bar stays visible.
     */
    override fun onRefresh() {
        binding.titleText.visibility = View.GONE
        binding.subtitleText.visibility = View.GONE
        binding.itemList.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun onMessagesReceived(entities: List<InboxEntity>) {
        binding.progressBar.visibility = View.GONE
        binding.titleText.visibility = View.GONE
        binding.subtitleText.visibility = View.GONE
        binding.itemList.visibility = View.VISIBLE
        // A new adapter is built for every delivered list, replacing the previous one.
        binding.itemList.adapter = InboxEntityAdapter(this, entities, InboxEntityRepository.getInstance(this))
    }
}
