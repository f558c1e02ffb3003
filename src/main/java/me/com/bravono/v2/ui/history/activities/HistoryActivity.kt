/*
 * Shows the user's past rides as a paged list, with separate loading, empty, network-error and
 * session-expired states. onCreate builds the list and a RideHistoryPresenter that receives this
 * activity as its HistoryView, then asks for the first page. The presenter's results come back
 * through the HistoryView callbacks, which update the adapter and the message views. currentPage
 * is shared by the first load, Retry and load-more, and it advances only after a page loads. Taps
 * on adapter rows open ride details, rebook the ride or return to the ride in progress.
 */
package me.com.bravono.v2.ui.history.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import me.com.bravono.R
import me.com.bravono.databinding.ActivityHistoryBinding
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.models.RideHistory
import me.com.bravono.onboarding.utlis.showShortToast
import me.com.bravono.presentation.shared.activity.BaseActivity
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.utils.UuidProvider
import app.ride.request.RideRequestHolder
import me.com.bravono.utils.AppNavigator
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.history.adapters.RideHistoryAdapter
import me.com.bravono.v2.ui.history.common.LoadMoreAdapter
import me.com.bravono.v2.ui.history.common.RideStatusResolver
import me.com.bravono.v2.ui.history.common.NotifyingLinearLayoutManager
import me.com.bravono.v2.ui.history.interactors.RideHistoryInteractor
import me.com.bravono.v2.ui.history.presenters.RideHistoryPresenter
import me.com.bravono.v2.ui.ride.activities.RideDetailsActivity
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v3.MainActivity
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import historyview.HistoryView
import androidx.recyclerview.widget.DividerItemDecoration
import decoration.RecyclerItemDecoration
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker

class HistoryActivity : BaseActivity(), HistoryView, RideHistoryAdapter.OnRideHistoryClickListener {

    private lateinit var binding: ActivityHistoryBinding
    private lateinit var presenter: RideHistoryPresenter
    /**
     * Page number for the next request. It starts at PAGE_START and only onHistoryLoaded
     * increments it, so a failed request is asked for again with the same number. For example,
     * after pages 0 and 1 load, it holds 2.
     */
    private var currentPage: Int = 0
    private lateinit var adapter: RideHistoryAdapter
    private var emptyMessageRes: Int = 0

    @Inject
    lateinit var fdmStatusHandler: RideStatusResolver

    @Inject
    lateinit var translationManager: TranslationManager

    /**
     * Lets login navigation run at most once for this activity instance, even if several requests
     * report an invalid session.
     */
    private val sessionInvalidHandled = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AnalyticsTracker.getInstance().trackHistoryOpened()
        AnalyticsTracker.getInstance().trackHistoryViewed()
        // initViews assigns the lateinit presenter and adapter, which the click listeners and view
        // callbacks below depend on.
        initViews()
        setupClickListeners()
        observeNetworkConnection(networkConnectionObserver, binding.networkStatusView)
    }

    override fun onStart() {
        super.onStart()
        UxCamTracker.tagScreen(ScreenTags.RIDE_HISTORY_SCREEN)
    }

    private fun setupClickListeners() {
        // Reloads currentPage, which is the page that failed, because a failure leaves the counter
        // unchanged.
        binding.btnRetry.setOnClickListener { v: View ->
            presenter.loadHistory(currentPage)
        }
        binding.btnBack.setOnClickListener { v: View ->
            onBackPressed()
        }
    }

    private fun initViews() {
        val interactor = RideHistoryInteractor()
        presenter = RideHistoryPresenter(this, interactor)
        currentPage = PAGE_START
        binding.txtTitle.text = translationManager.getTranslation("my_rides")
        emptyMessageRes = R.string.ride_history_empty_message
        binding.recyclerView.layoutManager = NotifyingLinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(RecyclerItemDecoration(this, 8))
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // The load-more listener reads currentPage each time it fires, so it always asks for the
        // page after the last one that loaded.
        adapter = RideHistoryAdapter(
            binding.recyclerView,
            this,
            fdmStatusHandler,
            translationManager,
            object : LoadMoreAdapter.OnLoadMoreListener {
                override fun onLoadMore() {
                    presenter.loadMoreHistory(currentPage)
                }
            })
        binding.recyclerView.setAdapter(adapter)
        presenter.loadHistory(currentPage)
        // This is false when the extra is absent, as it is from launchFromFragment. launch sets it
        // to true unless the caller passes false.
        val showRideAlert = intent.getBooleanExtra(RIDE_ALERT_KEY, false)
        if (showRideAlert) {
            // A null translation becomes empty toast text instead of failing.
            showShortToast(translationManager.getTranslation("cant_create_ride") ?: "")
        }
    }

    /**
     * The full-screen spinner and the hidden message and Retry button apply only while no rows are
     * shown. Later pages leave the current list untouched.
     */
    override fun showProgress() {
        if (isAdapterEmpty()) {
            binding.progressBar.visibility = View.VISIBLE
            binding.txtMessage.visibility = View.GONE
            binding.btnRetry.visibility = View.GONE
        }
    }

    override fun getScreenName(): String = "HistoryActivity"

    /**
     * The counter is bumped after the items are handed over. A first load of page 0 leaves
     * currentPage at 1 for the next load-more.
     */
    override fun onHistoryLoaded(historyList: ArrayList<RideHistory>) {
        adapter.updateItems(historyList)
        updateEmptyState()
        ++currentPage
    }

    override fun dismissProgress() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * A failure reported here shows the inline error with Retry, while onLoadError only shows a
     * toast. All three error callbacks call resetLoading on the adapter first.
     */
    override fun onHistoryError() {
        adapter.resetLoading()
        showNetworkError()
    }

    override fun onLoadError() {
        adapter.resetLoading()
        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show()
    }

    override fun onSessionInvalid() {
        adapter.resetLoading()
        showSessionInvalid()
    }

    private fun showNetworkError() {
        // Clears the empty-list icon, because updateEmptyState may have set it on this same
        // txtMessage view.
        binding.txtMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.txtMessage.setText(R.string.network_error)
        binding.txtMessage.visibility = View.VISIBLE
        binding.btnRetry.visibility = View.VISIBLE
    }

    /**
     * An empty adapter shows the icon and empty message and hides the list. Otherwise it logs the
     * loaded event and shows the list. It runs after each successful load.
     */
    private fun updateEmptyState() {
        if (isAdapterEmpty()) {
            binding.txtMessage.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_ride_history_empty,
                0,
                0
            )
            binding.txtMessage.setText(emptyMessageRes)
            binding.txtMessage.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            AnalyticsTracker.getInstance().trackHistoryLoaded()
            binding.txtMessage.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    private fun isAdapterEmpty(): Boolean = adapter.isDataEmpty()

    /**
     * Clears the session UUID on every finish call, including the order-cancelled back path.
     */
    override fun finish() {
        UuidProvider.clearSessionUuid()
        super.finish()
    }

    // RideHistoryAdapter.OnRideHistoryClickListener implementation
    override fun onRideDetails(history: RideHistory) {
        val rideId = history.id
        RideDetailsActivity.startForRide(this, rideId)
    }

    /**
     * Prepares the shared ride request with the current area and the old pickup, which stays null
     * if there was none. The drop-off is copied only when the destination exists and has a
     * non-empty geohash. Otherwise it stays as RideRequestHolder.initialize left it. Then it opens
     * the booking screen with this ride.
     */
    override fun onRebook(history: RideHistory) {
        val rideRequest = RideRequestHolder.initialize(this)
        rideRequest.rideArea = AreaManager.getInstance().currentArea
        val pickupAddress = if (history.pickupAddress != null) AddressV2.convertToAddressV2(history.pickupAddress!!) else null
        rideRequest.pickupAddress = pickupAddress
        val destination = history.destinationAddress
        if (destination != null && destination.geohash.length > 0) {
            rideRequest.dropOffAddress = AddressV2.convertToAddressV2(destination)
        }
        MainActivity.launch(this, route = NavigationItem.RideBookingScreen.route, rideHistory = history)
    }

    override fun onRideInProgress(history: RideHistory) {
        MainActivity.launch(this, history.id)
    }

    private fun showSessionInvalid() {
        // getAndSet returns the previous value, so only the first call sees false and navigates.
        // Later calls do nothing.
        if (!sessionInvalidHandled.getAndSet(true)) {
            val extras = Bundle()
            extras.putBoolean(SESSION_INVALID_KEY, true)
            AppNavigator.navigateToLogin(this, true, extras, true, 1)
        }
    }

    override fun onBackPressed() {
        // When the activity is started by launchWithOrderCancelled, which clears the task, Back
        // opens the ride request flow and then finishes. Otherwise Back behaves as normal.
        if (intent.getBooleanExtra(ORDER_CANCELLED_KEY, false)) {
            RideRequestFlowActivity.launch(this)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val TAB_POSITION_KEY = "tabPosition"
        private const val ORDER_CANCELLED_KEY = "orderCancelled"
        private const val PAGE_START = 0
        const val SESSION_INVALID_KEY = "sessionInvalid"

        const val RIDE_ALERT_KEY: String = "ride_alert"
        private const val TAB_ORDERS = 1

        /**
         * Returns a plain instance made by its constructor. It is not started through an Intent.
         */
        @JvmStatic
        fun create(): HistoryActivity {
            return HistoryActivity()
        }

        @JvmStatic
        fun launch(activity: Activity, rideAlert: Boolean = true) {
            val intent = Intent(activity, HistoryActivity::class.java)
            intent.putExtra(RIDE_ALERT_KEY, rideAlert)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun launchFromFragment(fragment: Fragment) {
            fragment.startActivity(Intent(fragment.context, HistoryActivity::class.java))
        }

        @JvmStatic
        fun launchWithOrderCancelled(fragment: Fragment) {
            // NEW_TASK together with CLEAR_TASK makes this activity the only one in its task. That
            // is why onBackPressed sends the user on to the ride request flow instead of leaving
            // nothing behind.
            val intent = Intent(fragment.context, HistoryActivity::class.java)
                .putExtra(TAB_POSITION_KEY, TAB_ORDERS)
                .putExtra(ORDER_CANCELLED_KEY, true)
                .setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
            fragment.startActivity(intent)
        }
    }
}
