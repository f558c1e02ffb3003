/*
 * Lists the user's saved HyperPay cards plus an optional Tabby entry, and handles choosing,
 * deleting and removing them. Loading goes through PaymentMethodsPresenter, which calls showCards
 * to rebuild the adapter. The adapter's callbacks either act at once (choosing a card, checking
 * Tabby status) or open a confirmation dialog whose first button performs the removal. A pending
 * removal is carried from the adapter callback to the dialog in selectedCard and forRemove, so
 * these must be set before showRemoveConfirmDialog. Nearly every success or failure path ends in
 * setupViews, which reloads the list.
 */
package me.com.bravono.v2.ui.wallet.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.startup.ConfigHolder
import decoration.RecyclerItemDecoration
import me.com.bravono.R
import me.com.bravono.databinding.SwipeListBinding
import me.com.bravono.domain.managers.HyperPayCardManager
import me.com.bravono.domain.managers.TabbyPayManager
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.models.TabbyPayRemoveResponse
import me.com.bravono.presentation.shared.activity.BaseActivity
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.utils.AppConstants
import me.com.bravono.utils.UuidProvider
import me.com.bravono.utils.androidComponents.ToastHelper
import me.com.bravono.v2.common.ActivityNavigationFlowAndLanding
import me.com.bravono.v2.common.dialogs.GenericDialogFragment
import me.com.bravono.v2.common.dialogs.ResponseMessageBottomSheetFragment
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import me.com.bravono.v2.ui.tabbyPay.interactors.TabbyPayRemoveInteractor
import me.com.bravono.v2.ui.tabbyPay.presenters.TabbyPayRemovePresenter
import me.com.bravono.v2.ui.tabbyPay.views.TabbyPayRemoveView
import me.com.bravono.v2.ui.wallet.adapters.HyperPayCardsAdapter
import me.com.bravono.v2.ui.wallet.interactors.InteractorConstants
import me.com.bravono.v2.ui.wallet.presenters.PaymentMethodsPresenter
import me.com.bravono.v2.ui.wallet.views.SavedCardsView
import me.com.bravono.v3.extensions.dpToPx
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.bravono.v3.extensions.setWindowInsetsListener
import app.ride.request.RideRequestHolder
import app.ui.SnackbarHelper

class MyCardsActivity : BaseActivity(),
    SavedCardsView,
    TabbyPayRemoveView,
    ResponseMessageBottomSheetFragment.ResponseCallback,
    HyperPayCardsAdapter.Callbacks,
    GenericDialogFragment.GenericDialogCallback {

    companion object {
        /**
         * Starts the screen from a fragment using the fragment's context, without extra flags.
         */
        @JvmStatic
        fun start(fragment: Fragment) {
            val intent = Intent(fragment.context, MyCardsActivity::class.java)
            fragment.startActivity(intent)
        }

        /**
         * Adds FLAG_ACTIVITY_CLEAR_TOP, so if this screen is already in the task, the activities
         * above it are closed and that instance is brought back.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MyCardsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        /**
         * Passed to AddCardActivity and matched in onActivityResult to reload the list after a
         * card is added.
         */
        const val REQUEST_CODE_ADD_CARD = 101
        private const val DIALOG_TAG = "dialog"
    }

    private lateinit var binding: SwipeListBinding

    /**
     * Must be assigned before setupViews runs, since setupViews starts loading through it at once.
     */
    private lateinit var mPresenter: PaymentMethodsPresenter
    /**
     * Replaced with a new instance on every showCards call, so comparing it with the
     * RecyclerView's adapter checks against the latest list.
     */
    private lateinit var mHyperPayCardsAdapter: HyperPayCardsAdapter


    /**
     * Card awaiting delete confirmation; set by onCardRemoveRequested and read by
     * onDialogButtonOneClick, which does nothing when it is null.
     */
    private var selectedCard: HyperPayCardRecord? = null
    private var confirmDialog: GenericDialogFragment? = null
    /**
     * Holds the Tabby token read from config in the last showCards call; a Tabby removal is only
     * sent when this is neither null nor blank.
     */
    private var selectedCardId: String? = null
    private var errorDialog: ResponseMessageBottomSheetFragment?=null
    /**
     * Marks the pending confirmation as a Tabby removal. It is cleared by the cancel button, and
     * by the confirm button only when the Tabby removal is sent.
     */
    private var forRemove: Boolean = false
    /**
     * Last top inset from the window insets listener, kept so network changes can reapply it
     * without waiting for new insets.
     */
    private var toolbarTopInset: Int = 0
    /**
     * Null until the network observer first reports, so applyToolbarTopMargin leaves the margin
     * alone until the state is known.
     */
    private var networkAvailable: Boolean? = null
    /**
     * Prevents registering a second network observer, since the insets listener can run many
     * times.
     */
    private var networkObserverAdded: Boolean = false

    /**
     * Built lazily, so the Tabby remove presenter and its interactor are only created once a Tabby
     * removal is confirmed.
     */
    private val presenterNew by lazy {
        TabbyPayRemovePresenter(this, TabbyPayRemoveInteractor())
    }

    /**
     * Sets up the layout and insets and tags the screen. It then creates the presenter before
     * calling setupViews, because setupViews triggers the first card load through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)
        binding = SwipeListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupInsets()
        AnalyticsTracker.getInstance().trackRefreshConfig()

        // UXCam tagging: Screen name
        UxCamTracker.tagScreen(ScreenTags.MY_CARDS_SCREEN)

        mPresenter = PaymentMethodsPresenter(this, InteractorConstants())
        setupViews()

        val connectivity = this.networkConnectionObserver
        this.observeNetworkConnection(connectivity, binding.composeTitle)

    }

    /**
     * The top inset goes to the toolbar margin and the bottom inset to the list's bottom padding,
     * each raised to at least dpToPx(12).
     */
    private fun setupInsets() {
        val root = binding.root
        root.setWindowInsetsListener { statusBarInsets, navigationBarInsets ->
            val topPadding = dpToPx(12)
            // For example, if dpToPx(12) yields 36 and the status bar is 24 px tall, topInset is
            // 36; with a 96 px status bar it is 96.
            val topInset = statusBarInsets.top.coerceAtLeast(topPadding)
            val bottomInset = navigationBarInsets.bottom.coerceAtLeast(topPadding)

            // Only the bottom padding changes; the list's left, top and right padding are kept.
            binding.recyclerMenu.setPadding(
                binding.recyclerMenu.paddingLeft,
                binding.recyclerMenu.paddingTop,
                binding.recyclerMenu.paddingRight,
                bottomInset
            )

            toolbarTopInset = topInset
            applyToolbarTopMargin()
            // The observer is registered after toolbarTopInset is set, so the first reported
            // network state is applied with an inset already computed.
            if (!networkObserverAdded) {
                networkObserverAdded = true
                networkConnectionObserver.observe(this@MyCardsActivity) { hasNetwork ->
                    networkAvailable = hasNetwork
                    applyToolbarTopMargin()
                }
            }
        }
    }

    private fun applyToolbarTopMargin() {
        val hasNetwork = networkAvailable ?: return
        // When offline, the toolbar gets no top margin; when online, it gets the stored inset.
        binding.includedHeader.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = if (!hasNetwork) 0 else toolbarTopInset
        }
    }

    /**
     * Starts a card reload and resets the header and the add-card listener. It is called again
     * after most removals and errors to refresh the list, reassigning the same listeners each
     * time.
     */
    private fun setupViews() {
        mPresenter.retryLoadCreditCards()
        binding.includedHeader.titleText.text = ""
        binding.includedHeader.backButton.setOnClickListener { onBackPressed() }
        // Clears the analytics session and logs two events. It then opens AddCardActivity for a
        // result with REQUEST_CODE_ADD_CARD.
        binding.textOne.setOnClickListener {
            AnalyticsTracker.getInstance().clearSession()
            EventTracker.trackEvent(CleverTapKeys.EventNames.addCardEvents(), TrackingEvent("mycards_screen", "AddCard"))
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.myCardsAdd,
                TrackingEvent("mycards_screen", "MyCardsAdd")
            )
            AddCardActivity.launchFromActivity(
                this,
                ActivityNavigationFlowAndLanding.cards(),
                REQUEST_CODE_ADD_CARD

            )
        }
    }

    /**
     * Deletes a HyperPay card. On success it also clears the card from RideRequestHolder and the
     * stored last HyperPay id, then reloads the list.
     */
    private fun deleteHyperPayCard(card: HyperPayCardRecord) {

        showProgress()
        val manager = HyperPayCardManager()
        manager.deleteCard(card, object : HyperPayCardManager.HyperPayCardListener {
            override fun onSuccess(record: HyperPayCardRecord, message: String) {
                RideRequestHolder.initialize(this@MyCardsActivity).clearCard()
                AppPreferences.clearLastPaymentHyperCcId()
                dismissProgress()
                setupViews()
            }

            override fun onFailure(record: HyperPayCardRecord, code: Int) {
                dismissProgress()
                // Code -1 is shown as no internet; any other failure code shows a server error.
                if (code == -1) {
                    SnackbarHelper.showSnackbar(binding.container, getString(R.string.no_internet))
                } else {
                    SnackbarHelper.showSnackbar(binding.container, getString(R.string.server_error))
                }
            }
        })
    }

    /**
     * Sends the card through HyperPayCardManager.registerCard. On success it reloads the list and
     * records the card as the preferred payment for rides; failures show the same snackbars as
     * deletion.
     */
    private fun removeCard(cardRecord: HyperPayCardRecord) {
        showProgress()
        // Drops any card left pending from an earlier remove request, so a later confirmation
        // finds nothing to delete.
        selectedCard = null
        val manager = HyperPayCardManager()
        manager.registerCard(cardRecord, object : HyperPayCardManager.HyperPayRegistrationListener {
            override fun onSuccess(
                registrationRecord: HyperPayCardRecord?,
                deleteRecord: HyperPayCardRecord?
            ) {
                dismissProgress()
                setupViews()
                // Remember the card as the preferred payment method
                AppPreferences.setLastPaymentHyperCcId(cardRecord.registrationID)
                RidePreferences.setFavPaymentMethod("ccard")
                RideRequestHolder.initialize(this@MyCardsActivity).setSelectedCard(cardRecord)
            }

            override fun onFailure(
                registrationRecord: HyperPayCardRecord?,
                deleteRecord: HyperPayCardRecord?,
                code: Int
            ) {
                dismissProgress()
                if (code == -1) {
                    SnackbarHelper.showSnackbar(binding.container, getString(R.string.no_internet))
                } else {
                    SnackbarHelper.showSnackbar(binding.container, getString(R.string.server_error))
                }
            }
        })
    }

    /**
     * Rebuilds the adapter from the loaded cards and the Tabby token on each load, and records the
     * card count through setRating.
     */
    override fun showCards(existingCards: List<HyperPayCardRecord>) {
        AnalyticsTracker.getInstance().setRating(existingCards.size)
        // The branch yields the config's tabbyToken as it is, or null when it is unset.
        val tabbyId: String? = if (ConfigHolder.getConfig().tabbyToken != null) {
            ConfigHolder.getConfig().tabbyToken
        } else {
            null
        }

        // Stored so the confirm dialog can tell whether there is a Tabby entry to remove.
        selectedCardId = tabbyId
        mHyperPayCardsAdapter = HyperPayCardsAdapter(this, existingCards, tabbyId, this)
        binding.recyclerMenu.layoutManager = LinearLayoutManager(this)
        binding.recyclerMenu.itemAnimator = DefaultItemAnimator()
        // showCards runs on every reload, so the decoration is added only on the first call and
        // not added again.
        if (binding.recyclerMenu.itemDecorationCount == 0) {
            binding.recyclerMenu.addItemDecoration(RecyclerItemDecoration(this, 2))
        }
        binding.recyclerMenu.adapter = mHyperPayCardsAdapter

    }

    /**
     * Reloads the cards only when the add-card screen returns RESULT_OK and the cached payment
     * service matches HyperPay's lower-case name. Cancelled results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_CODE_ADD_CARD -> {
                        // Reload the cards after a card was added
                        if (ConfigHolder.getCachedPaymentService() == AppConstants.PaymentService.HYPERPAY.nameLowerCase()) {
                            mPresenter.retryLoadCreditCards()
                        }
                    }

                }
            }
            Activity.RESULT_CANCELED -> {}
        }
    }

    override fun hideLoading() {
        dismissProgress()
    }

    override fun showLoading() {
        showProgress()
    }

    /**
     * Picking a card in the list goes straight to removeCard, with no confirmation.
     */
    override fun onCardSelected(card: HyperPayCardRecord) {
        removeCard(card)
    }

    /**
     * Called when a bottom sheet from this screen is acknowledged; reloads the list.
     */
    override fun onResponseAcknowledged() {
        setupViews()
    }


    /**
     * Checks the Tabby status for the given id. A non-blank reply hides the cards and marks Tabby
     * as the favourite payment method; on success the list is reloaded either way.
     */
    private fun removeTabbyCard(tabbyId: String?) {
        showProgress()

        val tabbyPayManager = TabbyPayManager()

        tabbyPayManager.fetchTabbyStatus(tabbyId, object : TabbyPayManager.TabbyListener {
            override fun onSuccess(s: String?) {
                dismissProgress()

                if (s != null && s.isNotBlank()) {
                    // hideCards is only called when the RecyclerView still shows the current
                    // adapter.
                    if (binding.recyclerMenu.adapter == mHyperPayCardsAdapter) {
                        mHyperPayCardsAdapter.hideCards()
                        RidePreferences.setFavPaymentMethod("tabby")
                    }
                }
                setupViews()
            }

            override fun onFailure(s: String?, code: Int) {
                dismissProgress()
                if (code == -1) {
                    SnackbarHelper.showSnackbar(binding.container, getString(R.string.no_internet))
                } else {
                    // Server failures use a bottom sheet instead of a snackbar, and its callback
                    // reloads the list again when acknowledged.
                    errorDialog = ResponseMessageBottomSheetFragment.newInstance(
                        getString(R.string.server_error),
                        "",
                        getString(R.string.ok),

                    )
                    errorDialog?.show(supportFragmentManager, null)
                    errorDialog?.setCallback(this@MyCardsActivity)
                    setupViews()
                }
            }
        })
    }

    /**
     * Shows a no-internet toast; no other request is started from here.
     */
    override fun retry() {
        ToastHelper.showToast(this, getString(R.string.no_internet))
    }

    /**
     * With a null message, errorDialog becomes null and no sheet is shown, but the list is still
     * reloaded.
     */
    override fun onFail(errorMessage: String?) {
        dismissProgress()
        errorDialog = errorMessage?.let {
            ResponseMessageBottomSheetFragment.newInstance(
                errorMessage,
                "",
                getString(R.string.ok),
            )
        }
        errorDialog?.show(supportFragmentManager, null)
        errorDialog?.setCallback(this@MyCardsActivity)
        setupViews()
    }

    /**
     * Shows the response message when one is present. It then clears the stored Tabby token even
     * when no message came back, and reloads.
     */
    override fun onSuccess(response: TabbyPayRemoveResponse?) {
        dismissProgress()
        errorDialog= response?.message?.let {
            ResponseMessageBottomSheetFragment.newInstance(
                it,
                "",
                getString(R.string.ok),
            )
        }
        errorDialog?.show(supportFragmentManager, null)
        errorDialog?.setCallback(this@MyCardsActivity)

        AppPreferences.setTabbyPayToken("")

        setupViews()

    }


    /**
     * Not-logged-in reports from the presenter are ignored on this screen.
     */
    override fun onNotLoggedIn() {}


    /**
     * Remembers the card so the confirm button knows which HyperPay card to delete.
     */
    override fun onCardRemoveRequested(card: HyperPayCardRecord) {
        selectedCard = card
        showRemoveConfirmDialog()
    }

    /**
     * Sets forRemove so the confirm button takes the Tabby removal branch.
     */
    override fun onFooterSkipped() {
        forRemove = true
        showRemoveConfirmDialog()
    }

    /**
     * Unlike the skip action, this path runs at once without a confirmation dialog.
     */
    override fun onFooterClicked(tabbyId: String?) {
        removeTabbyCard(tabbyId)
    }

    /**
     * Builds the confirmation dialog from resource ids in a Bundle. The same dialog serves both
     * HyperPay and Tabby removals, and the button callbacks decide which one applies.
     */
    private fun showRemoveConfirmDialog() {

        val bundle = Bundle().apply {
            putInt("title_id", R.string.remove)
            putInt("message_id", 0)
            putInt("button_one_id", R.string.remove_now)
            putInt(
                "button_one_background_color",
                R.color.color_favourite
            )
            putInt(
                "button_one_text_color",
                R.color.color_white
            )
            putInt("button_two_id", R.string.cancel)
            putInt(
                "button_two_background_color",
                R.color.color_white
            )
            putInt(
                "button_two_text_color",
                R.color.color_black
            )
            putBoolean("is_cancelable", false)
        }
        confirmDialog = GenericDialogFragment.createFromArgs(bundle)
        confirmDialog?.show(supportFragmentManager, DIALOG_TAG)
    }

    /**
     * If forRemove is set but no Tabby token was loaded, the flag stays set and the HyperPay
     * branch is tried instead, which needs selectedCard.
     */
    override fun onDialogButtonOneClick(data: Bundle?) {
        confirmDialog?.dismissAllowingStateLoss()
        // A pending Tabby removal takes precedence over deleting a HyperPay card
        if (forRemove && !selectedCardId.isNullOrBlank()) {
            presenterNew.tabbyPayRemove()
            forRemove = false
        } else if (ConfigHolder.getCachedPaymentService() == AppConstants.PaymentService.HYPERPAY.nameLowerCase()) {
            // Returns without action when no card was chosen for removal.
            val selected = selectedCard ?: return
            deleteHyperPayCard(selected)
        }
    }

    /**
     * Cancelling drops a pending Tabby removal. selectedCard is left unchanged and is replaced on
     * the next remove request.
     */
    override fun onDialogButtonTwoClick() {
        confirmDialog?.dismissAllowingStateLoss()
        forRemove = false
    }


    override fun getScreenName(): String? {
        return "MyCardsActivity"
    }

    /**
     * Clears the session UUID each time the screen finishes.
     */
    override fun finish() {
        UuidProvider.clearSessionUuid()
        super.finish()
    }
}
