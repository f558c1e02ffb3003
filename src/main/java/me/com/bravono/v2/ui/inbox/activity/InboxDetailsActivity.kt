/*
 * Displays one inbox message passed in through the launching intent, and lets the user apply its
 * voucher to a promo ride. onCreate inflates the layout, registers the insets listener and click
 * handlers, then fills the views once from the parceled InboxItem. Which voucher controls appear
 * depends on the item's state and on the voucher id stored in AppPreferences. Pressing the primary
 * button writes that id, so the same item opened again shows the applied state. The toolbar's top
 * margin follows both the window insets and the shared connectivity LiveData.
 */
package me.com.bravono.v2.ui.inbox.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import javax.inject.Inject
import me.com.bravono.R
import me.com.bravono.databinding.DetailCardBinding
import me.com.bravono.domain.managers.ActiveRideManager
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.onboarding.utlis.showSnackbar
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.v2.common.extensions.loadImage
import me.com.bravono.v2.common.utils.DateHelper
import me.com.bravono.v2.ui.inbox.database.InboxEntity
import me.com.bravono.v2.ui.inbox.models.InboxItem
import me.com.bravono.v2.ui.ride.utils.RideFeature
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import me.com.bravono.v3.MainActivity
import me.com.bravono.v3.extensions.dpToPx
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.bravono.v3.extensions.setWindowInsetsListener
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity
import me.com.bravono.v3.ridehistory.presentation.ui.components.Screen
import me.com.raltatia.repos.TranslationManager
import app.ride.request.RideRequestHolder
import strings.toDisplayText

class InboxDetailsActivity : InboxDetailsBaseActivity() {

    private lateinit var binding: DetailCardBinding
    /**
     * Null when the activity is started without the extra; every read uses safe calls, so the
     * views then get empty text or keep their layout defaults.
     */
    private var inboxItem: InboxItem? = null
    /**
     * Holds the observer last registered by the insets listener so it can be removed before a new
     * one is added; otherwise each insets pass would add another observer to the same LiveData.
     */
    private var networkObserver: Observer<Boolean>? = null

    @Inject
    lateinit var translationManager: TranslationManager


    override fun getScreenName(): String = "InboxDetailsActivity"

    // ─── Lifecycle ──────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)

        binding = DetailCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupStatusBarInsets()

        // Toolbar title
        binding.includedFooter.titleText.text = getString(R.string.ui_heading_inbox_details)

        setClickListeners()
        populateInboxItem()

        // Shows the network connection state
        observeNetworkConnection(networkConnectionObserver, binding.composeView)
    }

    // ─── Data binding ────────────────────────────────────────────────────────

    private fun populateInboxItem() {
        inboxItem = intent?.getParcelableExtra(extraInboxItemKey)

        // An item with isUsing true gets its relative time with the flag set to true. One with
        // isUsing false and a non-empty voucherCode gets the flag set to false. Both also get
        // voucher controls from bindActionButtons, while plain messages get only the time.
        when {
            inboxItem?.isUsing == true -> {
                binding.priceText.text = inboxItem?.let { DateHelper.getRelativeTime(it.createdAt, true) }
                bindActionButtons(inboxItem)
            }

            inboxItem?.voucherCode?.isNotEmpty() == true -> {
                bindActionButtons(inboxItem)
                binding.priceText.text = inboxItem?.let { DateHelper.getRelativeTime(it.createdAt, false) }
            }

            else -> {
                binding.priceText.text = inboxItem?.let { DateHelper.getRelativeTime(it.createdAt, false) }
            }
        }

        // A null item also counts as not active, so the title row is shown with empty text.
        if (inboxItem?.isActive != true) {
            binding.dateText.visibility = View.VISIBLE
            binding.dateText.text = inboxItem?.title?.toDisplayText()
        } else {
            binding.dateText.visibility = View.GONE
        }


        binding.detailText4.text = inboxItem?.description?.toDisplayText()

        bindTitle()

        // Only types 1, 2 and 5 change the image; any other type leaves imageView at its layout
        // visibility.
        when (inboxItem?.type) {
            1 -> {
                binding.imageView.visibility = View.GONE
            }

            2, 5 -> {
                val url = inboxItem?.url
                // A null url leaves the current visibility unchanged, whereas an empty url hides
                // the image explicitly.
                if (url != null) {
                    if (url.length > 0) {
                        binding.imageView.visibility = View.VISIBLE
                        binding.imageView.loadImage(url)
                    } else {
                        binding.imageView.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Puts the deeplink text in detailText3 only when it is non-blank; otherwise the view keeps
     * its layout visibility.
     */
    private fun bindTitle() {
        val tv = binding.detailText3
        if (!inboxItem?.deeplink.isNullOrBlank()) {
            tv.visibility = View.VISIBLE
            tv.setText(inboxItem?.deeplink)
        }
    }

    private fun setClickListeners() {
        binding.includedFooter.backButton.setOnClickListener { onBackPressed() }

        // While hasOngoingRide() reports a ride, only a translated snackbar is shown and nothing
        // is saved or changed.
        binding.primaryButton.setOnClickListener { view ->
            if (hasOngoingRide()) {
                showSnackbar(
                    message = translationManager.getTranslation("promo_applied_failed_ride_inprogress")
                )
                return@setOnClickListener
            }

            // Save active voucher, switch to the promo ride feature and go to the next screen
            AppPreferences.setActiveVoucher(inboxItem?.voucherCode, inboxItem?.uniqueId)
            RideRequestHolder.initialize(this).rideFeature = RideFeature.PROMO

            // These four changes match the active-voucher branch of bindActionButtons, so the
            // screen looks the same as it will when reopened for this voucher.
            binding.primaryButton.visibility = View.GONE
            binding.detailText1.visibility = View.VISIBLE
            binding.headerText.visibility = View.VISIBLE
            binding.badgeImage.visibility = View.VISIBLE
            openNextScreen()
        }
    }

    private fun openNextScreen() {
        // Set before either navigation path is chosen.
        MainActivity.isRideOngoing = true
        val activeRideManager= ActiveRideManager.getInstance()
        // With at most one active ride, the user goes straight to destination selection; with
        // several rides, the user goes to the ride history list instead.
        if (!activeRideManager.hasMultipleRides()) {
            MainActivity.startAtScreen(this, screen = NavigationItem.DestinationSelection)
        } else {
            RideHistoryActivity.start(this, startDestination = Screen.RideHistoryScreen.route)
        }
    }

    // The toolbar's top margin follows the status bar inset (at least 12 dp)
    // while connected, and is 0 otherwise.
    private fun setupStatusBarInsets() {
        // Each insets dispatch rebuilds the margin observer with the new height. For example, if
        // 12 dp converts to 36 px, a status bar top of 24 px yields 36, while 80 px stays 80.
        binding.root.setWindowInsetsListener { statusBar, _ ->
            val minPx = dpToPx(12)
            val statusBarHeight = statusBar.top.coerceAtLeast(minPx)

            // Removing the previous observer first keeps exactly one margin observer attached to
            // the connectivity LiveData.
            networkObserver?.let { networkConnectionObserver.removeObserver(it) }
            networkObserver = Observer<Boolean> { isConnected ->
                setToolbarTopMargin(statusBarHeight = statusBarHeight, isConnected)
            }.also { networkConnectionObserver.observe(this, it) }
        }
    }

    private fun hasOngoingRide(): Boolean {
        // Either an in-memory ride id or a non-blank persisted active ride id counts as an ongoing
        // ride.
        return ActiveRideManager.getInstance().rideId != null || RidePreferences.getActiveRideID().isNotBlank()
    }

    /**
     * Shows one of three states, checked in order. A used voucher wins even if it is also the
     * stored active voucher. Next comes the applied state for the stored voucher id, and otherwise
     * the apply button.
     */
    fun bindActionButtons(item: InboxItem?) {

        when {

            item?.state == InboxEntity.FACTORY.usedLabel -> {
                binding.detailText2.visibility = View.VISIBLE
            }

            AppPreferences.getActiveVoucherId(this) == item?.uniqueId -> {
                binding.detailText1.visibility = View.VISIBLE
                binding.headerText.visibility = View.VISIBLE
                binding.badgeImage.visibility = View.VISIBLE
            }

            else -> {
                binding.primaryButton.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Shared by start() and populateInboxItem, so the extra is written and read under the same
         * key.
         */
        private const val extraInboxItemKey = "EXTRA_INBOX_ITEM"

        @JvmStatic
        fun start(context: Context, inboxItem: InboxItem) {
            val intent = Intent(context, InboxDetailsActivity::class.java)
                .putExtra(extraInboxItemKey, inboxItem)
            context.startActivity(intent)
        }

        /**
         * The second parameter carries the connection state: true applies the status bar height as
         * the top margin, and false sets it to 0. Assigning layoutParams back makes the toolbar
         * pick up the new margin.
         */
        private fun InboxDetailsActivity.setToolbarTopMargin(statusBarHeight: Int, bottomMargin: Boolean) {
            val header = binding.includedFooter.toolbar
            val params = header.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = if (bottomMargin) statusBarHeight else 0
            header.layoutParams = params
        }

    }
}
