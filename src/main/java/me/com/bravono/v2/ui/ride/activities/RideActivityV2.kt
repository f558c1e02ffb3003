/*
 * Shows one ride or delivery order on a map with two bottom sheets, from the search for a driver
 * through arrival and trip to cancellation or finish. A RidePresenter, built in readIntentExtras,
 * drives the screen by calling the RideContract.RideView callbacks such as onRideCreated,
 * onPickupUpdated, onRideAccepted, onDriverArriving, onDriverArrived, onRideStarted and
 * onRideFinished. Each callback sets ObservableBoolean flags bound into the layouts, pushes values
 * into StateFlows read by the Compose views, and adds, moves or removes XMap markers before
 * refitting the camera. Cancelling goes from requestCancel to the presenter, then through one of
 * the cancel sheets back to cancelRide, and ends in onCancelRideResult, which either requests the
 * ride again or shows the cancellation reasons. mXMap exists only after onMapReady, and binding
 * only after onCreate has set the content view, so most methods need both to be in place.
 */
package me.com.bravono.v2.ui.ride.activities

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.layout.Column
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import baseview.BaseView
import chatevent.DriverMessageEvent
import chatsync.PendingChatEvent
import com.github.davidmoten.geo.GeoHash
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.databinding.ActRideV2Binding
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.domain.managers.ActiveRideManager
import me.com.bravono.domain.ride.model.RideModel
import me.com.bravono.domain.ride.model.RideRequestResult
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse
import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.AnimUtils
import me.com.bravono.infrastructure.service.utils.CardBrandUtils
import me.com.bravono.infrastructure.service.utils.core.ConnectivityReceiver
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger
import me.com.bravono.infrastructure.service.utils.core.GeoUtils
import me.com.bravono.infrastructure.service.utils.FareFormatter
import me.com.bravono.infrastructure.service.utils.core.DateUtils2
import me.com.bravono.infrastructure.service.utils.core.ViewUtils
import distance.GeoDistance
import me.com.bravono.models.AroundCar
import me.com.bravono.models.Message
import me.com.bravono.models.ServiceFilter
import me.com.bravono.models.TaxiPosition2
import me.com.bravono.presentation.base.bottomsheet.BottomSheet
import me.com.bravono.presentation.ride.chat.HandleMessagesService
import me.com.bravono.ridehailing.utils.RideMapUtils
import me.com.bravono.utils.ActivityLifecycleHelper
import me.com.bravono.utils.Utils
import me.com.bravono.utils.extensions.showBottomSheet
import me.com.bravono.v2.common.dialogs.ConfirmDialogFragment
import me.com.bravono.v2.common.extensions.loadImage
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.common.model.Wallet
import me.com.bravono.v2.common.model.PositionV2LatLng
import me.com.bravono.v2.common.model.Ride.RideDriver
import me.com.bravono.v2.common.utils.DateHelper
import me.com.bravono.v2.common.utils.SnackbarUtils
import me.com.bravono.v2.ui.cancel.ui.CancelBottomSheet
import me.com.bravono.v2.ui.cancel.ui.CancelBottomSheetFine
import me.com.bravono.v2.ui.cancel.ui.CancellationReasonsSheet
import me.com.bravono.v2.ui.cancel.ui.DriverCancelRideBottomSheet
import me.com.bravono.v2.ui.cancel.ui.SwitchEconomyBottomSheet
import me.com.bravono.v2.ui.chat.ChatActivity
import me.com.bravono.v2.ui.ride.composeViews.DriverDetailsView
import me.com.bravono.v2.ui.ride.composeViews.RideStateHorizontalLineView
import me.com.bravono.v2.ui.ride.composeViews.ServiceAndPaymentDetailView
import me.com.bravono.v2.ui.ride.fragments.RideFragment
import me.com.bravono.v2.ui.ride.interactors.RideInteractorV2
import me.com.bravono.v2.ui.ride.utils.RidePrefs
import me.com.bravono.v2.ui.ride.utils.setVisible
import me.com.bravono.v2.ui.sideMenu.helpcenter.activity.ReportIssueActivity
import me.com.bravono.v2.ui.sideMenu.helpcenter.interactors.HelpCenterInteractor
import me.com.bravono.v2.ui.sideMenu.helpcenter.presenters.HelpCenterPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rideaddress.RideAddresses
import ridecontract.RideContract
import ridecontract.RidePresenter
import me.com.bravono.v2.ui.ride.managers.RideHailingDataManagerV2
import app.velverel.CancelRidePayload
import ridemodel.RideModelV2
import xmap.XMap
import xmap.XMapFragment
import xmap.XMapReadyCallback
import xmapmodel.XMarker
import xmapmodel.XPolyline

/**
 * Acts as the ride view the presenter calls back, as the listener for the ride fragment and the
 * confirm dialogs, and as the map-ready callback for the map fragment it creates.
 */
class RideActivityV2 : BaseRideActivity(),
    RideContract.RideView,
    RideFragment.RideFragmentListener,
    ConfirmDialogFragment.ConfirmDialogListener,
    XMapReadyCallback,
    BaseView {

    /**
     * Assigned only in onMapReady, so every marker, polyline and camera call needs the map to be
     * ready first.
     */
    private lateinit var mXMap: XMap
    private lateinit var mXMapFragment: XMapFragment
    /**
     * Taken from the intent extra, or else from ActiveRideManager, or else from RidePrefs. It is
     * replaced in onRideAccepted and onRideCreated when the presenter reports a new ride id, and
     * the message service is restarted with the new id.
     */
    private lateinit var mRideId: String
    lateinit var mPresenter: RidePresenter
    /**
     * True whenever the EXTRA_STARTED_FROM extra is 0 or missing. The companion builders always
     * put 0, so rides started through them always count as started from the dashboard.
     */
    private var startedFromDashboard: Boolean = false
    /**
     * Set to true by the camera-move listener in onMapReady when a move starts with reason 1.
     */
    private var userMovedMap = false
    /**
     * Marks that the predefined-messages service could not be started, either because the screen
     * was in the background or because startService threw. onResume clears it and retries, and
     * onDriverArrived skips its own start while the flag is set.
     */
    private var servicePending = false
    private var connectivityReceiver: ConnectivityReceiver? = null
    /**
     * Goes from 0 to 1 once, so onPickupUpdated sends the pickup analytics event only on its first
     * call for this activity instance.
     */
    private var trackingCount = 0
    /**
     * Chooses order wording over ride wording in labels, headers and help-center lookups. It is
     * first read from the selected service filter in readIntentExtras and then overwritten from
     * each ride model the presenter delivers.
     */
    var isOrder = false
    /**
     * Arrival time from the ride model in onRideStarted, in seconds. showOrderOnTheWay later
     * passes it to showArrivalTime.
     */
    private var estimatedSeconds: Long? = null
    /**
     * Has to be initialized before onCreate reaches readIntentExtras, because updateCancelLabel
     * and showRideDataHeader translate text there.
     */
    lateinit var translationManager: TranslationManager
    /**
     * Built again on every showVelveRelDialog. The companion accessor returns null until it has
     * been built once.
     */
    private lateinit var cancelRideConfirmationDialog: CancelBottomSheet
    private var isRideSelected = false
    private lateinit var switchEconomyBottomSheet: SwitchEconomyBottomSheet
    private lateinit var driverCancelRideBottomSheet: DriverCancelRideBottomSheet
    /**
     * Passed to the cancel confirmation sheet, and reset to false whenever onRideCreated reports a
     * new ride.
     */
    private var isFineApplicable = false
    /**
     * Removed from the map in onRideStarted and onDriverArrived, but the reference stays set.
     * fitMapCamera still reads its position outside IN_RIDE, and onCancelRideResult moves the
     * camera to it.
     */
    private var pickupMarker: XMarker? = null
    /**
     * Set back to null when removed, so the next time the driver has another ride a fresh marker
     * is added.
     */
    private var anotherRideMarker: XMarker? = null
    /**
     * Holds only the latest route; drawRoutePolyline removes it before adding the next one.
     */
    private var routePolyline: XPolyline? = null
    /**
     * Created on the first driver position, then moved by animateDriverMarker. clearCarMarkers
     * does not touch it, because that method only clears carMarkers.
     */
    private var carMarker: XMarker? = null
    private var dropoffMarker: XMarker? = null
    lateinit var binding: ActRideV2Binding
    private lateinit var mHelpCenterPresenter: HelpCenterPresenter
    /**
     * Holds the result of BottomSheet.show for the driver-cancel sheet. When it is false, onResume
     * tries to show the sheet again.
     */
    private var canShowDriverCancelDialog = true
    /**
     * One-minute countdown that asks the presenter to showProgress when it runs out. It starts in
     * onStart, onRideCreated and onRideAccepted. It is cancelled by driver locations, cancel
     * results, request failures and onStop.
     */
    private val timerHolder = TimerHolder()
    /**
     * Nearby cars of the selected service, keyed by the car, as filled by RideMapUtils.showCars
     * and emptied by clearCarMarkers.
     */
    private val carMarkers = HashMap<AroundCar, XMarker>()
    /**
     * Makes the analytics event for a driver with another ride fire only on the first such update.
     */
    private var isFirstDriverLocation = true

    /**
     * Lazy because binding is set only in onCreate; the first access must come after
     * setContentView.
     */
    private val mBottomSheetBehavior: BottomSheetBehavior<View> by lazy {
        BottomSheetBehavior.from(binding.bottomSheetDriverDetails.root)
    }

    /**
     * First read in setupBottomSheets, which runs from readIntentExtras after binding is set.
     */
    private val mBottomSheetWaitBehavior: BottomSheetBehavior<View> by lazy {
        BottomSheetBehavior.from(binding.bottomSheetDriverWaits.root)
    }

    /**
     * The flags below are handed to the data-bound layouts in readIntentExtras, so setting one
     * updates the bound views without touching the views directly.
     */
    private val isTripActive = ObservableBoolean(false)
    private val isDriverFound = ObservableBoolean(false)
    private val isDriverArrived = ObservableBoolean(false)
    private val hasOffer = ObservableBoolean(false)
    /**
     * Starts true and is set to false only in onRideStarted.
     */
    private val isBeforeTripStart = ObservableBoolean(true)
    private val isPickupVisible = ObservableBoolean(false)
    /**
     * Starts true; onEtaTick, onDriverArrived and onRideStarted set it to false, and nothing here
     * sets it back.
     */
    private val isCancelable = ObservableBoolean(true)

    /**
     * Starts as an empty RideModelV2. DriverDetailsView reads it only through the read-only
     * rideState below.
     */
    private val rideStateFlow = MutableStateFlow(RideModelV2())
    private val rideState = rideStateFlow.asStateFlow()
    /**
     * Step shown by the progress line: 1 at first, 2 once the driver arrives, 3 when the trip
     * starts or the order is picked, 4 when the order is on its way.
     */
    private val rideStep = MutableStateFlow(1)
    /**
     * Number of steps in the progress line: 3 for rides. updateLineProgressForOrder raises it to 4
     * for orders, and nothing here lowers it again.
     */
    private val lineProgress = MutableStateFlow(3)
    /**
     * Plain copy of the step. showOrderPickedFlow checks for 2, meaning the driver has arrived, to
     * decide whether to show the picked phase first.
     */
    private var rideStatus: Int = 1
    /**
     * Fill of the current segment in the progress line; set to 1f when the trip starts or the
     * order is on its way.
     */
    private val progressFraction = MutableStateFlow(0f)
    /**
     * True only while the order-picked phase is shown, which lasts about five seconds in
     * showOrderPickedFlow.
     */
    private val isOrderPicked = MutableStateFlow(false)
    /**
     * Lets DriverDetailsView show the order tooltip. It is reset to true on each accepted ride,
     * and set to false ten seconds after startToolTipTimer or as soon as the user copies text,
     * opens the chat or opens a link.
     */
    private val shouldShowTooltip = MutableStateFlow(true)
    /**
     * Service filters saved in RidePrefs; the switch-to-economy flow looks up the one whose param
     * is easygo.
     */
    private var serviceFilters: ArrayList<ServiceFilter> = arrayListOf()

    companion object {
        // 60,000 ms counted in 1,000 ms ticks gives 60 ticks per run of TimerHolder. The ticks do
        // nothing; only the finish acts.
        private const val ONE_MINUTE_MS = 60_000L
        private const val ONE_SECOND_MS = 1000L
        // Notes sent with requestRideAgain after a cancel that asked to search again, either for
        // the same service or for economy.
        private const val RIDE_REREQUESTED_NOTE = "Ride Cancelled and Requested again"
        private const val ECONOMY_REREQUESTED_NOTE = "Ride Cancelled and Requested Economy Ride"

        // Intent Keys
        const val EXTRA_STARTED_FROM = "startedFrom"
        const val ACTION_RETURN_TO_DASHBOARD = "returnToDashboard"
        const val ACTION_RETURN_TO_CONFIRM_BOOKING = "returnToConfirmBooking"
        const val EXTRA_RIDE_ID = "rideId"
        // Read only by showRideDataHeader, which then shows the please-wait header instead of the
        // finding-driver one.
        private const val EXTRA_FROM_HISTORY = "fromHistory"

        // Defaults
        const val DEFAULT_STARTED_FROM = 0

        // UI Constants
        private const val PEEK_HEIGHT_RIDE_STARTED = 280
        private const val PEEK_HEIGHT_RIDE_REQUESTED = 300
        private const val PEEK_HEIGHT_DRIVER_ARRIVED = 340
        private const val PEEK_HEIGHT_INITIAL = 380

        // One tag shared by every ConfirmDialogFragment this screen adds. onDialogResult and
        // transactionDismiss find the dialog by this tag, and its purpose tells them which dialog
        // it is.
        private const val DIALOG_TAG = "TAG_DIALOG"
        // onDialogResult matches all three purposes, but in this class only
        // showDriverCancelledDialog attaches one, and it uses DRIVER_CANCELED_PURPOSE.
        private const val CONFIRM_CANCELLATION_PURPOSE = "PURPOSE_CONFIRM_RIDE_CANCELLATION"
        private const val FINE_WARNING_PURPOSE = "PURPOSE_AGREE_CANCELLATION_FINE_WARNING"
        private const val DRIVER_CANCELED_PURPOSE = "PURPOSE_RIDE_CANCELED_BY_DRIVER"

        // Compared with the type of help-center items: main_screen picks the top entry, and ride
        // or order picks its child for the current mode.
        private const val RIDE_KEY = "ride"
        private const val ORDER_KEY = "order"
        private const val MAIN_SCREEN_KEY = "main_screen"

        // Puts started-from 0, so the opened screen treats the ride as started from the dashboard.
        private fun createRideIntent(context: Context, rideId: String): Intent {
            val intent = Intent(context, RideActivityV2::class.java)
            intent.putExtra(EXTRA_RIDE_ID, rideId)
            intent.putExtra(EXTRA_STARTED_FROM, DEFAULT_STARTED_FROM)
            return intent
        }

        // Same as the ride intent, plus the history flag that changes only the waiting header.
        private fun createHistoryIntent(context: Context, rideId: String): Intent {
            val intent = Intent(context, RideActivityV2::class.java)
            intent.putExtra(EXTRA_RIDE_ID, rideId)
            intent.putExtra(EXTRA_FROM_HISTORY, true)
            intent.putExtra(EXTRA_STARTED_FROM, DEFAULT_STARTED_FROM)
            return intent
        }

        private fun startIntent(activity: Activity, intent: Intent) {
            activity.startActivity(intent)
        }

        // Does nothing when the fragment is not attached to an activity.
        private fun startFragmentIntentIfAdded(fragment: Fragment, intent: Intent) {
            if (fragment.isAdded) {
                fragment.startActivity(intent)
            }
        }

        @JvmStatic
        fun startRide(activity: Activity, rideId: String) {
            startIntent(activity, createRideIntent(activity, rideId))
        }

        @JvmStatic
        fun startRideFromFragment(fragment: Fragment, rideId: String) {
            // A fragment with no context yet starts nothing.
            val context = fragment.context
            if (context != null) {
                startFragmentIntentIfAdded(fragment, createRideIntent(context, rideId))
            }
        }

        @JvmStatic
        fun startRideWithFilters(fragment: Fragment, rideId: String, serviceFilter: ArrayList<ServiceFilter>) {
            val context = fragment.context
            if (context != null) {
                startFragmentIntentIfAdded(fragment, createRideIntent(context, rideId))
            }
        }

        @JvmStatic
        fun startRideFromHistory(activity: Activity, rideId: String) {
            startIntent(activity, createHistoryIntent(activity, rideId))
        }

        /** Form the ride booking screen calls: same as [startRide]. */
        @JvmStatic
        fun start(activity: Activity, rideId: String) = startRide(activity, rideId)

        /** Form the history and dashboard fragments call: same as [startRideFromFragment]. */
        @JvmStatic
        fun start(fragment: Fragment, rideId: String) = startRideFromFragment(fragment, rideId)

        // The screen's actions as CallDriverFunction, OpenChatFunction and WhatsAppChatFunction call them.
        @JvmStatic
        internal fun accessCallDriver(activity: RideActivityV2, text: String?) = activity.invokeCopyText(text ?: "")

        @JvmStatic
        internal fun accessStartChatActivity(activity: RideActivityV2) = activity.openChat()

        @JvmStatic
        internal fun accessStartWhatsAppChat(activity: RideActivityV2, url: String?, isH5: Boolean, orderId: String?, orderState: String?) =
            activity.openLink(url, isH5, orderId, orderState)

        // The ride-selected state and cancel sheet as CancelRideCountDownTimer reads and sets them.
        @JvmStatic
        internal fun accessIsRideSelected(activity: RideActivityV2) = activity.isRideSelected

        @JvmStatic
        internal fun accessSetRideSelected(activity: RideActivityV2, selected: Boolean) {
            activity.isRideSelected = selected
        }

        // Checks isInitialized first, so callers get null instead of an exception before
        // showVelveRelDialog has built the sheet once.
        @JvmStatic
        internal fun accessCancelRideConfirmationDialog(activity: RideActivityV2): CancelBottomSheet? =
            if (activity::cancelRideConfirmationDialog.isInitialized) activity.cancelRideConfirmationDialog else null
    }

    /**
     * Order matters here. The ride id is resolved first because the message service,
     * RideInteractorV2 and the presenter all take it. The ObservableBooleans are bound before the
     * sheets are set up. connectivityReceiver is created before setupListeners registers it. Both
     * presenters exist before any listener can call them.
     */
    private fun readIntentExtras() {
        intent.getStringExtra(EXTRA_RIDE_ID)?.let { mRideId = it } ?: run {
            // Used only when the intent carries no ride id: the active-ride manager wins over the
            // id saved in RidePrefs.
            mRideId = if (ActiveRideManager.getInstance().rideId != null) {
                ActiveRideManager.getInstance().rideId.toString()
            } else {
                RidePrefs.getActiveRideID()
            }
        }
        serviceFilters = RidePrefs.getServiceFilters() as ArrayList<ServiceFilter>
        binding.bottomSheetDriverDetails.apply {
            setHasOffer(hasOffer)
            setIsDriverFound(isDriverFound)
            setIsDriverArrived(isDriverArrived)
            setIsBeforeTripStart(isBeforeTripStart)
            setIsPickupVisible(isPickupVisible)
            setIsCancelable(isCancelable)
        }
        binding.setIsTripActive(isTripActive)
        connectivityReceiver = ConnectivityReceiver(this)
        setupBottomSheets()
        setupCancelButton()
        initMapFragment()
        startMessageService(mRideId)
        val interactor = RideInteractorV2(mRideId)
        val area = AreaManager.getInstance().currentArea
        // Each RideHailingDataManagerV2(this) is a new instance. Values set on one are read back
        // through another later, for example in showSwitchToEconomyDialog.
        val dataManager = RideHailingDataManagerV2(this)
        mPresenter = RidePresenter(this, interactor, area, dataManager)
        mHelpCenterPresenter = HelpCenterPresenter(this, HelpCenterInteractor())
        setupListeners()
        showRideDataHeader(intent.getBooleanExtra(EXTRA_FROM_HISTORY, false))
        // Leaves isOrder false when no service filter is selected or its flag is null.
        // updateCancelLabel then runs so the label matches.
        RideHailingDataManagerV2(this).selectedServiceFilter?.isOrder?.let { isOrder = it }
        updateCancelLabel()
    }

    /**
     * Opens the map at the last known location with zoom 14. onMapReady then sets zoom 17 when the
     * async map arrives.
     */
    private fun initMapFragment() {
        val latLng = LocationTrackingService.getLastKnownLatLng()
        mXMapFragment = XMapFragment.newInstance(this, latLng, 14f)
        supportFragmentManager.beginTransaction()
            .replace(R.id.mapContainer, mXMapFragment.fragment())
            .commit()
        mXMapFragment.getMapAsync(this)
    }

    /**
     * Asks the presenter for a route only when the map knows the current location; with no
     * location, nothing is requested.
     */
    private fun showDriverNearbyRoute(title: String?, latLng: LatLng) {
        val currentLocation = mXMap.currentLatLng()
        if (currentLocation != null) {
            mPresenter.requestRouteToDriver(latLng, currentLocation, title)
        }
    }

    private fun openChatAndHideBanner() {
        AnalyticsTracker.getInstance().clearSelection()
        openChat()
        binding.bottomSheetDriverDetails.chatBanner.visibility = View.GONE
    }

    /**
     * Iterates over a copy of the keys, so removing entries from carMarkers inside the loop does
     * not disturb the iteration.
     */
    private fun clearCarMarkers() {
        val keyIterator = HashSet<AroundCar>().apply { addAll(carMarkers.keys) }.iterator()
        while (keyIterator.hasNext()) {
            val key = keyIterator.next()
            val marker = carMarkers[key]
            marker?.remove()
            carMarkers.remove(key)
        }
    }

    private fun hideProgress() {
        binding.viewProgress.setVisible(false)
    }

    /**
     * Returns the screen to a clean waiting state: hides the previous-driver note and the progress
     * view, dismisses any tagged confirm dialog, and hides the waiting details.
     */
    private fun resetViews() {
        binding.previousDriverCancelledText.visibility = View.GONE
        hideProgress()
        transactionDismiss()
        hideDriverWaitDetails()
    }

    private fun animateDriverWaitProgress() {
        AnimUtils.onAnimation(this, binding.bottomSheetDriverWaits.viewProgressBar)
    }

    /**
     * Chooses the translated label from the current isOrder, so callers must set isOrder before
     * calling.
     */
    private fun updateCancelLabel() {
        binding.bottomSheetDriverDetails.cancelButton.text = when {
            isOrder -> translationManager.translate("cancel_order")
            else -> translationManager.translate("cancel_ride")
        }
    }

    /**
     * Fills the driver-details sheet from a ride model. A null ride leaves the texts empty, hides
     * the payment badge and clears the offer flag. The cancel button gets its click listener again
     * on every call.
     */
    private fun applyRideUpdate(
        ride: RideModelV2?,
        discountFixed: String?,
        discountPercent: String?
    ) {
        // addresses
        binding.bottomSheetDriverDetails.pickupText.text = ride?.addresses?.pickup?.name ?: ""
        binding.bottomSheetDriverDetails.dropText.text = ride?.addresses?.pickup?.address ?: ""

        // discount
        val fare = ride?.fare ?: 0.0
        // A fixed discount wins over a percent one, and both need a fare above 0. With fare 0,
        // discountFixed "Save %@" still hides the discount text; with fare 12.5, %@ becomes the
        // formatted 12.5 and the currency symbol in bold.
        when {
            !discountFixed.isNullOrEmpty() && fare > 0 -> {
                binding.bottomSheetDriverDetails.discountText.text = formatDiscountText(discountFixed, fare)
                binding.bottomSheetDriverDetails.discountText.visibility = View.VISIBLE
            }
            !discountPercent.isNullOrEmpty() && fare > 0 -> {
                binding.bottomSheetDriverDetails.discountText.text = formatDiscountText(discountPercent, fare)
                binding.bottomSheetDriverDetails.discountText.visibility = View.VISIBLE
            }
            else -> binding.bottomSheetDriverDetails.discountText.visibility = View.GONE
        }

        // dropoff
        if (ride?.addresses?.dropoff?.name.isNullOrEmpty()) {
            binding.bottomSheetDriverDetails.guideText.text = getString(R.string.i_will_guide_the_driver)
        } else {
            binding.bottomSheetDriverDetails.guideText.text = ride?.addresses?.dropoff?.name ?: ""
            binding.bottomSheetDriverDetails.guideSubText.text = ride?.addresses?.dropoff?.address ?: ""
        }

        // service
        binding.bottomSheetDriverDetails.serviceName.text =
            translationManager.translate(ride?.service?.name) ?: ride?.service?.name

        binding.bottomSheetDriverDetails.imgDriverCarType.loadImage(
            ride?.service?.imageUrl ?: "",
            R.drawable.ic_car_placeholder
        )

        // payment capsule
        ride?.paymentMethod?.let {
            showPaymentIcon(it, ride.cardBrand, ride.cardLastDigits)
        } ?: run {
            binding.bottomSheetDriverDetails.paymentBadge.visibility = View.GONE
        }

        // promotion
        ride?.promotion?.details?.title?.let { title ->
            ride.promotion?.discountValue?.let { value ->
                hasOffer.set(true)
                binding.bottomSheetDriverDetails.discountValue.text = title
                // Compares the promotion type with the localized fixed string: a match shows the
                // area currency symbol, and anything else shows the percentage string.
                val discType = if (ride.promotion?.discountType.equals(getString(R.string.fixed))) {
                    AreaManager.getInstance().currentArea.currencySymbol
                } else {
                    getString(R.string.percentage)
                }
                binding.bottomSheetDriverDetails.offerText.text = String.format(
                    getString(R.string.off_amount_placeholder),
                    discType,
                    value,
                    getString(R.string.off)
                )
            }
        } ?: run {
            hasOffer.set(false)
        }

        binding.bottomSheetDriverDetails.cancelButton.setOnClickListener { requestCancel() }
    }

    /**
     * Shows the last step of an order: the order is on its way
     */
    private fun showOrderOnTheWay() {
        // Final order step: step 4 with a full line, the pickup row shown, and the ETA taken from
        // the arrival time stored in onRideStarted.
        rideStatus = 4
        isOrderPicked.value = false
        progressFraction.value = 1f
        binding.bottomSheetDriverDetails.statusText.text = translationManager.translate("your_order_is_on_his_way")
        rideStep.value = 4
        showArrivalTime(estimatedSeconds)
        isPickupVisible.set(true)
    }

    /**
     * Shows payment badge with icon and text
     */
    private fun showPaymentBadge(iconResId: Int?, text: String?) {
        // The badge is made visible even when text and icon are both null, as happens for an
        // unknown payment method; the text then shows empty.
        binding.bottomSheetDriverDetails.paymentBadge.visibility = View.VISIBLE
        binding.bottomSheetDriverDetails.paymentBadge.text = text ?: ""
        iconResId?.let {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                binding.bottomSheetDriverDetails.paymentBadge, it, 0, 0, 0
            )
        }
    }

    /**
     * isOrder is set before line progress and the cancel label are updated, because both read it.
     * The flow gets the ride before applyRideUpdate fills the XML sheet.
     */
    private fun updateDriverDetails(
        ride: RideModelV2?,
        discountFixed: String?,
        discountPercent: String?
    ) {
        if (ride != null) {
            isOrder = ride.isOrder
            updateLineProgressForOrder()
            updateCancelLabel()
        }
        if (ride != null) {
            rideStateFlow.value = ride
            startToolTipTimer()
        }
        applyRideUpdate(ride, discountFixed, discountPercent)
    }

    fun setupCancelButton() {
        binding.bottomSheetDriverWaits.cancelButton.setOnClickListener { requestCancel() }
    }

    private fun showPreviousDriverCancelledText() {
        if (isOrder) {
            binding.previousDriverCancelledText.text = translationManager.translate("privious_driver_cancelled_order")
        } else {
            binding.previousDriverCancelledText.text = translationManager.translate("privious_driver_cancelled")
        }
    }

    /**
     * Only raises the step count to 4 for orders; a ride never lowers it again.
     */
    private fun updateLineProgressForOrder() {
        if (isOrder) {
            lineProgress.value = 4
        }
    }

    /**
     * Fills Compose view with state
     */
    private fun setupComposeViews() {
        // DriverDetailsView gets isOrder, mRideId and the shown-tooltip set as values at
        // composition time, while the StateFlows passed in keep updating it. The callbacks route
        // copy, chat and link taps back into this activity.
        binding.bottomSheetDriverDetails.composeContainer.setContent {
            Column {
                RideStateHorizontalLineView(lineProgress, rideStep, progressFraction, isOrderPicked)
                DriverDetailsView(
                    isOrder,
                    mRideId,
                    RidePrefs.getToolTipShownSet().toList(),
                    translationManager,
                    rideState,
                    { text -> invokeCopyText(text) },
                    { openChat() },
                    { url, isH5, orderId, orderState -> openLink(url, isH5, orderId, orderState) },
                    shouldShowTooltip
                )
            }
        }
    }

    /**
     * Reads the presenter's current ride when the composable runs, so a null ride shows nothing. A
     * missing last-digits value shows the cash label, whatever the payment method is.
     */
    private fun setupServiceAndPaymentView(view: View?) {
        if (view != null) {
            binding.bottomSheetDriverWaits.paymentComposeView.setContent {
                val ride = mPresenter.currentRide.get()
                if (ride != null) {
                    val serviceName = translationManager.translate(ride.service?.name) ?: ride.service?.name
                    val serviceImage = ride.service?.imageUrl
                    val lastDigits = ride.cardLastDigits
                    val paymentText = if (lastDigits == null) {
                        getString(R.string.payment_methods_cash)
                    } else {
                        getString(R.string.card_number_masking_format, lastDigits)
                    }
                    val cardBrand = ride.cardBrand
                    ServiceAndPaymentDetailView(
                        serviceName ?: "",
                        serviceImage ?: "",
                        paymentText,
                        cardBrand ?: ""
                    )
                }
            }
        }
    }

    private fun showActiveRideButtons() {
        binding.bottomSheetDriverDetails.cancelButton.visibility = View.GONE
        binding.bottomSheetDriverDetails.sosButton.visibility = View.VISIBLE
        binding.bottomSheetDriverDetails.tripActionsLayout.visibility = View.VISIBLE
        binding.bottomSheetDriverDetails.helpCenter.visibility = View.VISIBLE
    }

    /**
     * Draws the route polyline of the taxi
     */
    private fun drawRoutePolyline(taxiPosition: TaxiPosition2) {
        // Does nothing when the taxi position has no maneuver points. If the map returns no
        // polyline or no options, the previous route stays on the map.
        val points = taxiPosition.driverPositionToPickupManeuver
        if (points != null && points.isNotEmpty()) {
            val polyline = mXMap.polyline()
            val latLngs = toLatLngList(points)
            polyline?.setPoints(latLngs)

            val options = if (polyline != null) {
                mXMap.polylineOptions()
                    ?.add(polyline)
                    ?.color(ContextCompat.getColor(this, R.color.defaultPurpleColor))
                    ?.width(10f)
                    ?.geodesic(true)
            } else {
                null
            }
            // The previous route is removed first, so only the latest one is on the map.
            if (options != null) {
                routePolyline?.remove()
                routePolyline = mXMap.addPolyline(options)
            }
        }
    }

    /**
     * After arrival, meaning rideStatus is 2, the order-picked step shows for five seconds and
     * then gives way to the on-the-way step. From any other status it goes straight to on-the-way.
     * The delay runs in lifecycleScope, so it stops if the activity is destroyed.
     */
    private fun showOrderPickedFlow() {
        if (rideStatus == 2) {
            rideStep.value = 3
            isPickupVisible.set(false)
            binding.bottomSheetDriverDetails.statusText.text = translationManager.translate("the_driver_has_picked_the_order")
            isOrderPicked.value = true
            lifecycleScope.launch {
                delay(5000)
                showOrderOnTheWay()
            }
        } else {
            showOrderOnTheWay()
        }
    }

    /**
     * Resizes map container when bottom sheet state changes
     */
    private fun resizeMapContainer(isBottomSheetVisible: Boolean) {
        // With the sheet expanded, the map is the screen height minus the _200sdp dimension; for
        // example 2000 px minus 400 px gives 1600 px. Otherwise the map takes the full screen
        // height.
        if (isBottomSheetVisible) {
            binding.mapContainer.layoutParams.height =
                resources.displayMetrics.heightPixels.minus(resources.getDimension(R.dimen._200sdp).toInt())
        } else {
            binding.mapContainer.layoutParams.height = resources.displayMetrics.heightPixels
        }
    }

    /**
     * Shows payment icon
     */
    private fun showPaymentIcon(
        paymentMethod: String,
        cardBrand: String?,
        cardLastDigits: String?
    ) {
        var iconResId: Int? = null
        var displayText: String? = null

        // Each case sets the icon and the text. An unknown method, or a card without brand or last
        // digits, leaves both null.
        when (paymentMethod) {
            "wallet" -> {
                iconResId = R.drawable.ic_wallet_new
                displayText = getString(R.string.wallet)
            }

            "money" -> {
                iconResId = R.drawable.ic_cash_new
                displayText = getString(R.string.payment_methods_cash)
            }

            "ccard" -> {
                if (cardBrand != null && cardLastDigits != null) {
                    iconResId = CardBrandUtils.getBrandIconRes(cardBrand)
                    displayText = getString(R.string.card_number_masking_format, cardLastDigits)
                }
            }

            "tabby" -> {
                iconResId = R.drawable.ic_tabby_pay_new
                displayText = getString(R.string.tabby_pay_pay_later)
            }
        }
        showPaymentBadge(iconResId, displayText)
    }

    private fun showSnackbar(message: String) {
        val layout = binding.mainLayout
        SnackbarUtils.show(layout, message)
    }

    /**
     * Animates car marker from source to destination
     */
    private fun animateDriverMarker(from: LatLng, to: LatLng) {
        // Moves linearly over 3 seconds. At fraction 0.5 between (10.0, 20.0) and (10.2, 20.4) the
        // marker sits at (10.1, 20.2). The bearing stays from→to for the whole run, and the camera
        // is refit on every frame.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 3000
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            val v = animator.animatedFraction
            val lng = v * to.longitude + (1 - v) * from.longitude
            val lat = v * to.latitude + (1 - v) * from.latitude
            val newPos = LatLng(lat, lng)

            carMarker?.setPosition(newPos)
            carMarker?.anchor(0.5f, 0.5f)
            carMarker?.rotation(GeoUtils.bearing(from, to))

            fitMapCamera()
        }
        animator.start()
    }

    /**
     * Driver found and on the way: sets the flags for that phase, shrinks the peek height to 280
     * dp, clears the nearby-car markers and fills the driver details.
     */
    private fun showDriverOnTheWay(ride: RideModelV2?, discountFixed: String?, discountPercent: String?) {
        AnalyticsTracker.getInstance().trackDriverArriving()
        isTripActive.set(true)
        isDriverFound.set(true)
        isDriverArrived.set(false)
        isPickupVisible.set(true)
        isBeforeTripStart.set(true)
        mBottomSheetBehavior.peekHeight = ViewUtils.dpToPx(this, PEEK_HEIGHT_RIDE_STARTED)
        clearCarMarkers()
        updateDriverDetails(ride, discountFixed, discountPercent)
    }

    private fun showProgressIndicator() {
        binding.viewProgress.setVisible(true)
    }

    /**
     * Marks the order tooltip as shown before copying, so any copy tap also hides the tooltip.
     */
    private fun invokeCopyText(text: String) {
        markTooltipShown()
        Utils.copyText(this, text = text)
    }

    /**
     * Fills the waiting sheet. The discount follows the same rules as applyRideUpdate: fixed
     * before percent, and only with a fare above 0. The cancel label comes from the presenter's
     * current ride, and when there is none the label is left as it was.
     */
    private fun showWaitingDetails(
        addresses: RideAddresses?,
        discountFixed: String?,
        fare: Double,
        discountPercent: String?
    ) {
        animateDriverWaitProgress()
        setupServiceAndPaymentView(binding.bottomSheetDriverWaits.waitDetailsLayout)
        if (addresses != null) {
            binding.bottomSheetDriverWaits.pickupText.text = addresses.pickup?.name ?: ""
            binding.bottomSheetDriverWaits.dropText.text = addresses.pickup?.address ?: ""
            if (addresses.dropoff?.name.isNullOrEmpty()) {
                binding.bottomSheetDriverWaits.guideText.text = getString(R.string.i_will_guide_the_driver)
            } else {
                binding.bottomSheetDriverWaits.guideText.text = addresses.dropoff?.name ?: ""
                binding.bottomSheetDriverWaits.guideSubText.text = addresses.dropoff?.address ?: ""
            }
        }
        val ride = mPresenter.currentRide.get()
        if (ride != null) {
            binding.bottomSheetDriverWaits.cancelButton.text = if (ride.isOrder) {
                translationManager.translate("cancel_order")
            } else {
                translationManager.translate("cancel_ride")
            }
        }
        if (!discountFixed.isNullOrEmpty() && fare > 0.0) {
            binding.bottomSheetDriverWaits.discountText.text = formatDiscountText(discountFixed, fare)
            binding.bottomSheetDriverWaits.discountText.visibility = View.VISIBLE
        } else if (!discountPercent.isNullOrEmpty() && fare > 0.0) {
            binding.bottomSheetDriverWaits.discountText.text = formatDiscountText(discountPercent, fare)
            binding.bottomSheetDriverWaits.discountText.visibility = View.VISIBLE
        } else {
            binding.bottomSheetDriverWaits.discountText.visibility = View.GONE
        }
        binding.bottomSheetDriverWaits.waitDetailsLayout.visibility = View.VISIBLE
    }

    /**
     * Dials Emergency Number
     */
    private fun dialEmergency() {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:911"))
        // Starts the dialer only when some app handles ACTION_DIAL; otherwise it only writes a
        // debug log.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else ErrorLogger.debug("dialer app not found")
    }

    /**
     * The presenter decides which cancel sheet to show, and calls back showVelveRelDialog,
     * showCancellationFineDialog or showSwitchToEconomyDialog.
     */
    private fun requestCancel() {
        mPresenter.requestCancel()
    }

    private fun showFindingDriverTitle() {
        binding.bottomSheetDriverWaits.statusText.text = translationManager.translate("finding_driver_reoffer_title")
    }

    /**
     * Opens the reasons sheet with the cancelled ride id, which onCancelRideResult passes as the
     * message argument.
     */
    private fun showVelveRelReasons(cancelMessage: String, isStartedFromDashboard: Boolean) {
        showBottomSheet(CancellationReasonsSheet.newInstance(cancelMessage, isStartedFromDashboard))
    }

    /**
     * An order shows the finding-a-driver-for-you text, a ride opened from history shows
     * please-wait, and any other ride shows finding-your-driver.
     */
    private fun showRideDataHeader(fromHistory: Boolean) {
        if (isOrder) {
            binding.bottomSheetDriverWaits.statusText.text =
                translationManager.translate("we_are_finding_driver_for_you")
        } else if (fromHistory) {
            binding.bottomSheetDriverWaits.statusText.text = getString(R.string.please_wait)
        } else {
            binding.bottomSheetDriverWaits.statusText.text = getString(R.string.finding_your_driver)
        }
    }

    /**
     * Opens the chat only when the shared message list is not empty and the presenter knows the
     * driver; otherwise the tap does nothing beyond hiding the tooltip.
     */
    private fun openChat() {
        markTooltipShown()
        val messages = EasyApp.messages as ArrayList<Message>
        val driver = mPresenter.driver()
        if (messages.isNotEmpty() && driver != null) {
            if (this::mRideId.isInitialized) {
                ChatActivity.launch(this, mRideId, messages, driver)
            }
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK drops the whole back stack, so back navigation cannot
     * return to this ride.
     */
    private fun navigateToDashboard() {
        val intent = Intent(this, RideRequestFlowActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.action = ACTION_RETURN_TO_DASHBOARD
        startActivity(intent)
        finish()
    }

    /**
     * Passes the ride id as rideRequestId. A failing startService is logged and not thrown, so the
     * screen continues without the service.
     */
    private fun startMessageService(newId: String) {
        try {
            val intent = Intent(EasyApp.instance().applicationContext, HandleMessagesService::class.java)
            intent.flags = 0
            intent.putExtra("rideRequestId", newId)
            startService(intent)
        } catch (e: Exception) {
            ErrorLogger.fromException(e).send()
        }
    }

    private fun toLatLngList(points: List<TaxiPosition2.ManeuverLocationPoint>): List<LatLng> {
        val latLngs = ArrayList<LatLng>()
        for (point in points) {
            latLngs.add(LatLng(point.latitude, point.longitude))
        }
        return latLngs
    }

    /**
     * Only for orders, and only while the tooltip is still allowed and Utils.shouldShowToolTip
     * accepts the ride id. The id is stored as shown right away, and the tooltip is hidden ten
     * seconds later. Each qualifying call launches another ten-second delay.
     */
    private fun startToolTipTimer() {
        if (shouldShowTooltip.value) {
            if (Utils.shouldShowToolTip(mRideId) && isOrder) {
                val toolTipShown = RidePrefs.getToolTipShownSet()
                toolTipShown.add(mRideId)
                RidePrefs.saveToolTipShownSet(toolTipShown)
                lifecycleScope.launch {
                    delay(10000)
                    shouldShowTooltip.value = false
                }
            }
        }
    }

    /**
     * The analytics event needs both orderId and orderState; the URL is opened on its own whenever
     * it is present.
     */
    private fun openLink(url: String?, isH5: Boolean, orderId: String?, orderState: String?) {
        if (orderId != null && orderState != null) {
            AnalyticsTracker.getInstance().trackLink(isH5, orderId, orderState)
        }
        if (url != null) {
            Utils.openUrl(url, this)
        }
    }

    /**
     * Formats the discount message, replacing "%@" with the bold amount and currency
     */
    private fun formatDiscountText(
        message: String,
        price: Double
    ): CharSequence {
        // Text is parsed with legacy HTML mode, so any markup already in the message is rendered
        // too, not only the bold amount.
        val formattedMessage = HtmlCompat.fromHtml(
            message.replace(
                "%@", "<b>" + FareFormatter().formatAmount(price.toFloat(), false) + " " + AreaManager.getInstance().currentArea.currencySymbol + "</b>"
            ),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        return formattedMessage
    }

    private fun stopMessageService() {
        stopService(Intent(EasyApp.instance(), HandleMessagesService::class.java))
    }

    /**
     * Returns the first item typed main_screen, or null when the list is null or has none.
     */
    private fun findMainScreenItem(items: List<Items?>?): Items? {
        val mainScreenItems = items?.filter { it?.type.equals(MAIN_SCREEN_KEY) }
        return if (!mainScreenItems.isNullOrEmpty()) mainScreenItems[0] else null
    }

    /**
     * Adds the car marker, or animates it when it moved more than 5 meters
     */
    private fun updateCarMarker(latLng: LatLng) {
        // The first position builds the marker icon: the car drawable is drawn rotated 40 degrees
        // about its centre onto a cleared bitmap of the same size. Later positions only animate
        // when the marker has moved more than 5 m; a 3 m jump is ignored.
        val carMarkerData = carMarker
        if (carMarkerData == null) {
            val bmpOriginal = BitmapFactory.decodeResource(resources, R.drawable.ic_car_black)
            val scaledBitmap = Bitmap.createScaledBitmap(
                bmpOriginal,
                bmpOriginal.width,
                bmpOriginal.height,
                false
            )
            // Copied as ARGB_8888 and mutable, because a Canvas can only draw into a mutable
            // bitmap.
            val mutableBitmap = scaledBitmap.copy(Bitmap.Config.ARGB_8888, true)
            // Cleared first, so the rotated car is not drawn over an unrotated copy.
            mutableBitmap.eraseColor(Color.TRANSPARENT)
            val canvas = Canvas(mutableBitmap)
            canvas.rotate(
                40f,
                (bmpOriginal.width / 2).toFloat(),
                (bmpOriginal.height / 2).toFloat()
            )
            canvas.drawBitmap(
                bmpOriginal,
                0f,
                0f,
                null
            )
            carMarker = mXMap.addMarker(
                mXMap.markerOptions()
                    .position(latLng)
                    .icon(mutableBitmap)
            )
        } else {
            // A marker without a position is not moved.
            val llCurrent = carMarkerData.position
            if (llCurrent != null && GeoDistance.distanceMeters(
                    llCurrent.latitude, llCurrent.longitude,
                    latLng.latitude, latLng.longitude
                ) > 5f
            ) {
                animateDriverMarker(from = llCurrent, to = latLng)
            }
        }
    }

    @SuppressLint("WrongConstant")
    private fun startPredefinedMessagesService() {
        // When the screen is in the background, or startService throws, servicePending is set so
        // that onResume retries the start.
        if (isInForeground) {
            val service = Intent(EasyApp.instance().applicationContext, HandleMessagesService::class.java)
            service.flags = 101
            service.putParcelableArrayListExtra("extra_predefined_messages", mPresenter.predefinedMessages)
            try {
                startService(service)
            } catch (e: Exception) {
                servicePending = true
                ErrorLogger.fromException(e).send()
            }
        } else {
            servicePending = true
        }
    }

    /**
     * Marks the tooltip of this order as shown so it is not rendered again
     */
    private fun markTooltipShown() {
        // Stores the ride id in the shown-tooltip set and hides the tooltip at once. Rides are
        // left alone.
        if (isOrder) {
            val toolTipShown = RidePrefs.getToolTipShownSet()
            toolTipShown.add(mRideId)
            RidePrefs.saveToolTipShownSet(toolTipShown)
            shouldShowTooltip.value = false
        }
    }

    /**
     * Dismisses with state loss allowed, so it can run after the activity state has been saved
     * without an exception.
     */
    private fun transactionDismiss() {
        val fragment = supportFragmentManager.findFragmentByTag(DIALOG_TAG)
        if (fragment is ConfirmDialogFragment) {
            if (fragment.isAdded) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Switches to the waiting layout: progress hidden, the map shrunk for the sheet, and the
     * waiting details filled.
     */
    private fun showFindingDriver(
        addresses: RideAddresses?,
        discountFixed: String?,
        fare: Double,
        discountPercent: String?
    ) {
        hideProgress()
        resizeMapContainer(true)
        showWaitingDetails(addresses, discountFixed, fare, discountPercent)
    }

    private fun hideDriverWaitDetails() {
        binding.bottomSheetDriverWaits.waitDetailsLayout.visibility = View.GONE
    }

    /**
     * Runs once at start: waiting-sheet peek 380 dp, a full-height map and a clean view state.
     */
    private fun setupBottomSheets() {
        mBottomSheetWaitBehavior.peekHeight = ViewUtils.dpToPx(this, PEEK_HEIGHT_INITIAL)
        resizeMapContainer(false)
        resetViews()
    }

    private fun setupListeners() {
        binding.bottomSheetDriverDetails.chatBanner.setOnClickListener {
            openChat()
            binding.bottomSheetDriverDetails.chatBanner.visibility = View.GONE
        }

        binding.btnBack.setOnClickListener {
            navigateToDashboard()
        }

        binding.bottomSheetDriverDetails.chatBanner.setOnClickListener {
            openChatAndHideBanner()
            binding.bottomSheetDriverDetails.chatBanner.visibility = View.GONE
        }

        binding.bottomSheetDriverDetails.sosButton.setOnClickListener {
            AnalyticsTracker.getInstance().trackSos()
            dialEmergency()
        }

        binding.bottomSheetDriverDetails.helpCenter.setOnClickListener {
            mHelpCenterPresenter.getHelpCenter(true)
        }

        // Registered here with a connectivity-change filter and unregistered in onDestroy.
        registerReceiver(connectivityReceiver?.receiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))

        mBottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int
            ) {
                // The map is shortened only while the details sheet is fully expanded; the peeking
                // or collapsed sheet gives back the full height.
                resizeMapContainer(newState == BottomSheetBehavior.STATE_EXPANDED)
            }

            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float
            ) {
            }
        })
    }

    /**
     * Called when driver location is updated
     */
    override fun onDriverLocationChanged(coordinates: PositionV2LatLng?) {
        // Any driver position cancels the one-minute timer. The marker moves only when both
        // coordinates are present.
        timerHolder.cancelTimer()
        resizeMapContainer(false)
        coordinates?.lat?.let { lat ->
            coordinates.lng?.let { lng ->
                updateCarMarker(LatLng(lat.toDouble(), lng.toDouble()))
                fitMapCamera()
            }
        }
    }

    /**
     * Shows dialog when driver cancels the ride
     */
    override fun showDriverCancelledDialog() {
        // Skips the dialog while the activity is finishing; the dialog is added under DIALOG_TAG
        // so that onDialogResult can find it.
        if (!isFinishing) {
            val dialog = ConfirmDialogFragment.newInstance(ConfirmDialogFragment.rideCanceledByDriverConfig())
                .withPurpose(DRIVER_CANCELED_PURPOSE)
            supportFragmentManager.beginTransaction()
                .add(dialog, DIALOG_TAG)
                .commit()
        }
    }

    /**
     * Shows switch to economy dialog
     */
    override fun showSwitchToEconomyDialog() {
        // Yes selects the easygo filter and falls back to cash when that service does not accept
        // the current payment method. With an existing request result it updates the ETA;
        // otherwise it cancels with switchToEconomyFlow so that onCancelRideResult requests
        // economy. No cancels plainly.
        AnalyticsTracker.getInstance().trackSwitchEconomy()

        switchEconomyBottomSheet = SwitchEconomyBottomSheet(this)
        switchEconomyBottomSheet.setup { switchToEconomy ->
            if (switchToEconomy) {
                serviceFilters.firstOrNull { it.param == "easygo" }?.let { serviceFilter ->
                    RideHailingDataManagerV2(this).selectedServiceFilter = serviceFilter

                    // fall back to cash when the economy service does not support the chosen payment
                    val isPaymentSupported = serviceFilter.paymentMethods.any {
                        it.id == RideHailingDataManagerV2(this).paymentMethod
                    }
                    if (!isPaymentSupported) {
                        RideHailingDataManagerV2(this).paymentMethod = "money"
                    }

                    if (RideHailingDataManagerV2(this).rideRequestResult != null) {
                        mPresenter.updateEta(
                            RideHailingDataManagerV2(this).rideRequestResult?.id,
                            RideHailingDataManagerV2(this).paymentMethod,
                            RideHailingDataManagerV2(this).selectedServiceFilter?.param ?: ""
                        )
                    } else {
                        mPresenter.cancelRide(
                            false,
                            Wallet.getOrCreate(this),
                            switchToEconomyFlow = switchToEconomy
                        )
                    }
                } ?: run {
                    // Without an easygo filter, only a toast is shown and the ride is left as it
                    // is.
                    Toast.makeText(this, R.string.service_not_available, Toast.LENGTH_SHORT).show()
                }
                return@setup
            }
            mPresenter.cancelRide(false, Wallet.getOrCreate(this))
        }
        BottomSheet.show(this, switchEconomyBottomSheet)
    }

    override fun onRideRefunded(result: RideRequestResult) {
        // A refund leads into the same cancel as the economy switch, with switchToEconomyFlow
        // true.
        mPresenter.cancelRide(false, Wallet.getOrCreate(this), switchToEconomyFlow = true)
    }

    /**
     * switchToEconomy is checked before isRequestAgain, so an economy switch always uses the
     * economy note. Both re-request paths stop the message service, centre on the pickup at zoom
     * 11 and restart the presenter. A cancel with neither flag opens the reasons sheet. A failed
     * cancel only shows a snackbar.
     */
    override fun onCancelRideResult(cancelRidePayload: CancelRidePayload) {
        timerHolder.cancelTimer()
        if (cancelRidePayload.isCancelled) {
            if (cancelRidePayload.switchToEconomy) {
                stopMessageService()
                AnalyticsTracker.getInstance().trackSwitchedToEconomy()
                // Needs a pickup marker; onRideStarted and onDriverArrived remove it from the map
                // but keep the reference, so its last position is still used.
                mXMap.moveCamera(pickupMarker!!.position, 11f)
                mPresenter.requestRideAgain(cancelRidePayload.rideId, ECONOMY_REREQUESTED_NOTE)
                mPresenter.restart()
                return
            }
            if (cancelRidePayload.isRequestAgain) {
                stopMessageService()
                mXMap.moveCamera(pickupMarker!!.position, 11f)
                mPresenter.requestRideAgain(cancelRidePayload.rideId, RIDE_REREQUESTED_NOTE)
                mPresenter.restart()
            } else {
                showVelveRelReasons(cancelRidePayload.rideId, startedFromDashboard)
            }
        } else {
            val message = getString(R.string.common_request_failed)
            showSnackbar(message)
        }
    }

    override fun onDriverCallClicked(mDriver: RideDriver) {
        // Copies the driver's phone to the clipboard; a missing phone copies an empty string.
        Utils.copyText(this, text = mDriver.phone ?: "")
    }

    /**
     * A re-requested ride arrives here. The previous ride id is kept as the cancelled one, the
     * screen switches to the new id and service, and the search starts again with the timer. A
     * ride without an id sends the user to the dashboard.
     */
    override fun onRideAccepted(rideModelV2: RideModelV2) {
        stopMessageService()
        shouldShowTooltip.value = true
        rideModelV2.cancelledRideId = rideModelV2.previousRideId
        rideModelV2.id?.let { id ->
            AnalyticsTracker.getInstance().trackAccepted()
            showPreviousDriverCancelledText()
            binding.previousDriverCancelledText.visibility = View.VISIBLE
            isTripActive.set(false)
            mRideId = id
            mPresenter.setRide(rideModelV2)
            startMessageService(id)
            fitMapCamera()
            timerHolder.startTimer()
            mPresenter.showProgress()
            showFindingDriverTitle()
        } ?: run {
            navigateToDashboard()
        }
    }

    override fun showVelveRelDialog() {
        // Passes the current fine and order flags, and the sheet's request-again choice goes to
        // cancelRide, which ends in onCancelRideResult.
        cancelRideConfirmationDialog = CancelBottomSheet(this, isFineApplicable, orderMode = isOrder)
        cancelRideConfirmationDialog.setup { requestAgain ->
            mPresenter.cancelRide(false, Wallet.getOrCreate(this), requestAgain)
        }
        BottomSheet.show(this, cancelRideConfirmationDialog)
        AnalyticsTracker.getInstance().trackCancelDialog()
    }

    /**
     * Starts the predefined messages before the view reset, then switches to the driver-on-the-way
     * layout.
     */
    override fun onDriverArriving(ride: RideModelV2?, discountFixed: String?, discountPercent: String?) {
        startPredefinedMessagesService()
        resetViews()
        showDriverOnTheWay(ride, discountFixed, discountPercent)
        fitMapCamera()
    }

    override fun onTaxiPositionUpdated(taxiPositionV2: TaxiPosition2) {
        // The geohash gives the car's position as the centre of its cell; the route is drawn
        // before the marker moves.
        val point = GeoHash.decodeHash(taxiPositionV2.geohash)
        drawRoutePolyline(taxiPositionV2)
        updateCarMarker(LatLng(point.lat, point.lon))
    }

    override fun onRideRequestFailed() {
        timerHolder.cancelTimer()
        Toast.makeText(this, getString(R.string.common_request_failed), Toast.LENGTH_SHORT).show()
        // From the dashboard, returns to the existing request-flow screen with CLEAR_TOP and
        // SINGLE_TOP; otherwise it only closes this screen.
        if (startedFromDashboard) {
            val intent = Intent(this, RideRequestFlowActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        } else {
            finish()
        }
    }

    override fun onRideDismissed() {
        navigateToDashboard()
    }

    /**
     * Shows cancellation fine dialog
     */
    override fun showCancellationFineDialog(
        fineValue: String,
        isApplyCancellationCharges: Boolean
    ) {
        // The fine choice is passed through unchanged as the charge flag of cancelRide.
        hideLoadingState()
        val cancelBottomSheetFine = CancelBottomSheetFine(this, orderMode = isOrder)
        cancelBottomSheetFine.setup {
            mPresenter.cancelRide(isApplyCancellationCharges, Wallet.getOrCreate(this))
        }
        BottomSheet.show(this, cancelBottomSheetFine)
    }

    /**
     * Shows the preview layout when the ride is started
     */
    override fun onRideStarted(rideModelV2: RideModelV2, discountFixed: String?, discountPercent: String?) {
        // isOrder and the step count are set first, because showOrderPickedFlow and the labels
        // below read them. Orders go through the picked flow. Rides jump to step 3 and show
        // heading-to-destination, or heading to the dropoff name when it has one; the pickup row
        // shows only in the latter case.
        isOrder = rideModelV2.isOrder
        updateLineProgressForOrder()
        estimatedSeconds = rideModelV2.arrivalTime

        val customer = CustomerRepositoryImpl.getInstance().get()
        AnalyticsTracker.getInstance()
            .trackRideStart()
        AnalyticsTracker.getInstance().trackRideDetails(rideModelV2, customer.name)
        isTripActive.set(true)
        isDriverFound.set(true)
        isDriverArrived.set(false)
        isCancelable.set(false)
        isBeforeTripStart.set(false)

        mBottomSheetBehavior.peekHeight = ViewUtils.dpToPx(this, PEEK_HEIGHT_RIDE_REQUESTED)
        if (isOrder) {
            showOrderPickedFlow()
        } else {
            progressFraction.value = 1f
            rideStep.value = 3
            if (rideModelV2.dropoffAddress?.name.isNullOrBlank()) {
                binding.bottomSheetDriverDetails.statusText.text = String.format(
                    getString(R.string.placeholder_two_string_with_space),
                    getString(R.string.heading_to),
                    getString(R.string.destination)
                )
                isPickupVisible.set(false)
            } else {
                binding.bottomSheetDriverDetails.statusText.text = String.format(
                    getString(R.string.placeholder_two_string_with_space),
                    getString(R.string.heading_to),
                    rideModelV2.dropoffAddress?.name
                )
                isPickupVisible.set(true)
            }
        }

        // Stores once that the first ride has started; later rides find the flag already set.
        if (!AppPreferences.isFirstRideEventCalled()) {
            AppPreferences.setFirstRideEventCalled(true)
        }
        applyRideUpdate(rideModelV2, discountFixed, discountPercent)

        // The pickup marker is taken off the map once the trip starts, and the buttons switch from
        // cancel to SOS, trip actions and help.
        pickupMarker?.remove()
        resetViews()
        rideStateFlow.value = rideModelV2
        startToolTipTimer()
        fitMapCamera()
        updateCancelLabel()
        showActiveRideButtons()
    }

    override fun onEtaTick(etaSeconds: Long) {
        // Any ETA tick ends the cancelable state. The text is the minutes from DateHelper followed
        // by the min label.
        isCancelable.set(false)
        binding.bottomSheetDriverDetails.etaText.text =
            String.format(
                getString(R.string.placeholder_two_string_with_space),
                DateHelper.secondsToMinutesText(etaSeconds),
                getString(R.string.min)
            )
    }

    /**
     * Shows dropoff marker
     */
    override fun showDropoffMarker(address: AddressV2?) {
        address?.let {
            val lat = address.getLatLng().latitude
            val lng = address.getLatLng().longitude
            // Coordinates (0, 0) are treated as no dropoff, and no marker is added.
            if (lat == 0.0 && lng == 0.0) {
                return
            }

            val position = LatLng(address.latitude, address.longitude)
            if (dropoffMarker == null) {
                dropoffMarker = mXMap.addMarker(
                    mXMap.markerOptions()
                        .position(position)
                        .icon(Utils.resizeMapIcon(this, "ic_map_dropoff_booking", 50, 50))
                )
            } else {
                dropoffMarker?.setPosition(position)
            }
        }
    }

    /**
     * The zoom of 17 overrides the zoom of 14 used when the fragment was created. Each time the
     * camera stops, the presenter's showProgress is called.
     */
    override fun onMapReady(map: XMap) {
        mXMap = map
        mXMap.setZoom(17f)
        mXMap.setMyLocationEnabled(false)
        mXMap.setOnCameraMoveStartedListener(object : XMap.OnCameraMoveStartedListener {
            override fun onCameraMoveStarted(reason: Int) {
                if (reason == 1) {
                    userMovedMap = true
                }
            }
        })
        mXMap.setOnCameraIdleListener(object : XMap.OnCameraIdleListener {
            override fun onCameraIdle() {
                mPresenter.showProgress()
            }
        })
    }

    override fun showArrivalTime(seconds: Long?) {
        // Seconds are turned into milliseconds for formatTime; a null value clears the ETA text.
        binding.bottomSheetDriverDetails.etaText.text = seconds?.let { DateUtils2.getInstance()?.formatTime(it * 1000) }
    }

    /**
     * Shows or removes the marker of the driver's other ride
     */
    override fun showDriverNearby(hasAnotherRide: Boolean?, position: TaxiPosition2.Location2?) {
        // Any update hides the previous-driver note. The other-ride marker follows the reported
        // position while hasAnotherRide is true, and is removed and forgotten when it is false or
        // null.
        binding.previousDriverCancelledText.visibility = View.GONE
        if (hasAnotherRide == true) {
            if (isFirstDriverLocation) {
                AnalyticsTracker.getInstance().trackNearby()
                isFirstDriverLocation = false
            }
            if (position != null) {
                val latLng = LatLng(position.latitude, position.longitude)
                if (anotherRideMarker == null) {
                    anotherRideMarker = mXMap.addMarker(
                        mXMap.markerOptions()
                            .position(latLng)
                            .icon(Utils.resizeMapIcon(this, "ic_driver_have_another_ride", 40, 40))
                    )
                } else {
                    anotherRideMarker?.setPosition(latLng)
                }
            }
        } else {
            anotherRideMarker?.remove()
            anotherRideMarker = null
        }
    }

    /**
     * Fits map camera to show all markers
     */
    override fun fitMapCamera() {
        // With a single marker, the camera centres on it: the pickup or dropoff at zoom 15, the
        // car at zoom 13. With several, it pads the map and fits their bounds, or follows the car
        // at zoom 17 in IN_RIDE without a dropoff. The pickup is left out of the bounds in
        // IN_RIDE. Any exception, including a map not yet ready, is only printed.
        try {
            val boundsBuilder = mXMap.newBounds()
            if (pickupMarker != null && mPresenter.currentState() != "IN_RIDE") {
                boundsBuilder.include(pickupMarker!!.position)
            }
            if (dropoffMarker != null) {
                boundsBuilder.include(dropoffMarker!!.position)
            }
            if (carMarker != null) {
                boundsBuilder.include(carMarker!!.position)
            }

            val src = pickupMarker
            if (src != null && dropoffMarker == null && carMarker == null) {
                mXMap.moveCamera(pickupMarker!!.position, 15f)
            } else {
                val dst = dropoffMarker
                if (dst != null && src == null && carMarker == null) {
                    mXMap.moveCamera(dropoffMarker!!.position, 15f)
                } else if (carMarker != null && dst == null && src == null) {
                    mXMap.moveCamera(carMarker!!.position, 13f)
                } else {
                    // Side padding is 12% of the screen width; on a 1080 px screen that is 129 px
                    // on each side. IN_RIDE uses more top and bottom padding, 270/220 dp against
                    // 160/110 dp.
                    val padX = (resources.displayMetrics.widthPixels * 0.12).toInt()
                    val padTopDp: Int
                    val padBottomDp: Int
                    if (mPresenter.currentState() == "IN_RIDE") {
                        padTopDp = 270
                        padBottomDp = 220
                    } else {
                        padTopDp = 160
                        padBottomDp = 110
                    }
                    mXMap.setPadding(
                        padX,
                        ViewUtils.dpToPx(this, padTopDp),
                        padX,
                        ViewUtils.dpToPx(this, padBottomDp)
                    )

                    // IN_RIDE without destination -> follow the car; else fit bounds
                    if (mPresenter.currentState() == "IN_RIDE" && dropoffMarker == null) {
                        mXMap.moveCamera(carMarker!!.position, 17f)
                    } else {
                        mXMap.fitBounds(boundsBuilder, 0)
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * A new request starts its message service and timer, takes the new id, clears the requested
     * flag and the fine flag, and shows the search progress.
     */
    override fun onRideCreated(ride: RideModel) {
        startMessageService(ride.id)
        fitMapCamera()
        timerHolder.startTimer()
        mRideId = ride.id
        mPresenter.setRideRequested(false)
        isFineApplicable = false
        mPresenter.showProgress()
    }

    /**
     * New chat message is received
     */
    override fun onChatRequested() {
        openChat()
    }

    override fun onPickupUpdated(
        address: AddressV2?,
        addresses: RideAddresses?,
        routeTitle: String?,
        discountFixed: String?,
        rideModelV2: RideModelV2,
        discountPercent: String?
    ) {
        // The previous-driver note shows only for a re-requested ride that still names its
        // previous ride.
        if (rideModelV2.isRequestedAgain == true && !TextUtils.isEmpty(rideModelV2.previousRideId)) {
            binding.previousDriverCancelledText.visibility = View.VISIBLE
        }
        if (trackingCount == 0) {
            AnalyticsTracker.getInstance().trackPickup()
            trackingCount++
        }
        showFindingDriver(addresses, discountFixed, rideModelV2.fare, discountPercent)
        fitMapCamera()
        // The route request needs the pickup address to have coordinates; showDriverNearbyRoute
        // also needs the map's current location.
        address?.getLatLng()?.let { showDriverNearbyRoute(routeTitle, it) }
    }

    /**
     * Driver arrived to pickup location
     */
    override fun onDriverArrived(rideModelV2: RideModelV2, discountFixed: String?, discountPercent: String?) {
        // Arrival sets rideStatus to 2, which lets showOrderPickedFlow show its picked phase
        // later. It also sets step 2, hides the pickup row and ends the cancelable state.
        isOrder = rideModelV2.isOrder
        updateLineProgressForOrder()
        rideStateFlow.value = rideModelV2
        startToolTipTimer()

        // Skipped while a start is already pending, because onResume will make that start.
        if (!servicePending) {
            startPredefinedMessagesService()
        }

        AnalyticsTracker.getInstance().trackDriverArrived()
        isTripActive.set(true)
        mBottomSheetBehavior.peekHeight = ViewUtils.dpToPx(this, PEEK_HEIGHT_DRIVER_ARRIVED)
        isDriverFound.set(false)
        isPickupVisible.set(false)
        isCancelable.set(false)
        isDriverArrived.set(true)
        isBeforeTripStart.set(true)
        rideStep.value = 2
        rideStatus = 2
        if (isOrder) {
            binding.bottomSheetDriverDetails.arrivalText.text =
                translationManager.translate("the_driver_arrived_at_the_pick_up")
        } else {
            // The driver's name fills the meet-your-captain text; a null name is formatted as the
            // text null.
            binding.bottomSheetDriverDetails.arrivalText.text = String.format(
                getString(R.string.please_meet_your_captain_now),
                rideModelV2.driver?.name
            )
        }
        clearCarMarkers()
        applyRideUpdate(rideModelV2, discountFixed, discountPercent)
        pickupMarker?.remove()
        resetViews()
        fitMapCamera()
        updateCancelLabel()
    }

    /**
     * Shows pickup marker
     */
    override fun showPickupMarker(address: AddressV2?, isPickingPickup: Boolean) {
        // Returns early when the address is null. One pickup marker is reused and moved on later
        // calls.
        val point = address?.getLatLng() ?: return
        if (pickupMarker == null) {
            pickupMarker = mXMap.addMarker(
                mXMap.markerOptions()
                    .position(point)
                    .icon(Utils.resizeMapIcon(this, "ic_map_pickup_booking", 40, 40))
            )
        } else {
            pickupMarker?.setPosition(point)
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so the lifecycle helper learns of every finish, including the
        // ones started by navigateToDashboard.
        ActivityLifecycleHelper.onActivityFinished()
    }

    override fun onHelpCenterLoaded(helpCenterResponse: HelpCenterResponse) {
        // Takes the first main_screen item, then its first child of type ride or order. It opens
        // the issue screen in the IN_RIDE state for this ride, and does nothing when either item
        // is missing.
        val mainScreen = findMainScreenItem(helpCenterResponse.listItems)
        val key = if (isOrder) ORDER_KEY else RIDE_KEY
        val foundChild = mainScreen?.listItems?.filter { it?.type.equals(key) }

        if (!foundChild.isNullOrEmpty()) {
            val child = foundChild[0]
            if (child != null) {
                ReportIssueActivity.launch(
                    this,
                    child,
                    mRideId,
                    "IN_RIDE",
                    true,
                    isOrder,
                    helpCenterResponse.lastRide?.id ?: ""
                )
            }
        }
    }

    override fun onRideCancelledByDriver() {
        // Clears the stored request result before cancelling, so the economy flow does not take
        // the updateEta branch for this request.
        RideHailingDataManagerV2(this).rideRequestResult = null
        mPresenter.cancelRide(false, Wallet.getOrCreate(this), switchToEconomyFlow = true)
    }

    /**
     * Shows progress bar
     */
    override fun showLoading() {
        showProgressIndicator()
    }

    /**
     * Hides progress bar
     */
    override fun hideLoadingState() {
        hideProgress()
    }

    override fun showDriverCancelOnArrivalDialog() {
        driverCancelRideBottomSheet = DriverCancelRideBottomSheet(this)
        // Either choice sends the user away: leaving finishes the screen unless it is the task
        // root, and staying goes to the dashboard.
        driverCancelRideBottomSheet.setup(isOrder) { leaveRide ->
            if (leaveRide) {
                AnalyticsTracker.getInstance().trackDriverCancelOnArrival()
                if (isTaskRoot) navigateToDashboard() else finish()
            } else {
                AnalyticsTracker.getInstance().trackDriverCancelStay()
                navigateToDashboard()
            }
        }
        // A false result means the sheet was not shown; onResume will try again.
        canShowDriverCancelDialog = BottomSheet.show(this, driverCancelRideBottomSheet)

        if (canShowDriverCancelDialog) AnalyticsTracker.getInstance().trackDriverCancelShown()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.act_ride_v2)
        // Read before readIntentExtras, so the value is already set when any later callback needs
        // it.
        startedFromDashboard = intent.getIntExtra(EXTRA_STARTED_FROM, DEFAULT_STARTED_FROM) == 0

        // Must follow setContentView, because it uses binding and builds the presenter that
        // setupComposeViews reads from.
        readIntentExtras()
        setupComposeViews()
        showLoading()

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back always goes to the dashboard and clears the task, never just to the
                    // previous screen.
                    navigateToDashboard()
                }
            }
        )
    }

    /**
     * Cleans up resources when activity is destroyed
     */
    override fun onDestroy() {
        // Stops the message service, lets the presenter clean up, and unregisters the receiver
        // that setupListeners registered.
        super.onDestroy()
        stopMessageService()
        mPresenter.onDestroy()
        unregisterReceiver(connectivityReceiver?.receiver)
        connectivityReceiver?.stop()
    }

    /**
     * Handles Incoming Driver Messages
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDriverMessageReceived(event: DriverMessageEvent) {
        // The banner shows only while the chat screen is not visible; any exception while setting
        // it is only printed.
        if (!ChatActivity.isChatVisible()) {
            try {
                binding.bottomSheetDriverDetails.chatBanner.text = event.message.text
                binding.bottomSheetDriverDetails.chatBanner.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onFail(message: String?) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Restarts pending predefined messages service and pending driver cancel dialog
     */
    override fun onResume() {
        // Retries a deferred predefined-messages start, and again tries the driver-cancel sheet if
        // showing it failed before.
        super.onResume()
        if (servicePending) {
            servicePending = false
            startPredefinedMessagesService()
        }
        if (!canShowDriverCancelDialog) {
            showDriverCancelOnArrivalDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus and the timer are started here and stopped in onStop, so messages and timeouts
        // are handled only while the screen is visible.
        EventBus.getDefault().register(this)
        timerHolder.startTimer()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        timerHolder.cancelTimer()
    }

    override fun onRideFinished(paymentRequired: Boolean) {
        navigateToDashboard()
    }

    override fun getScreenName(): String {
        return "RideActivityV2"
    }

    override fun onDialogResult(result: Bundle?) {
        // Only a ConfirmDialogFragment under DIALOG_TAG is handled. Driver-cancelled finishes the
        // ride, confirm cancels without charge, and fine warning cancels with the charge.
        val dialog = supportFragmentManager.findFragmentByTag(DIALOG_TAG)
        if (dialog !is ConfirmDialogFragment) return

        when (dialog.purpose) {
            DRIVER_CANCELED_PURPOSE -> {
                dialog.dismissAllowingStateLoss()
                onRideFinished(false)
            }

            CONFIRM_CANCELLATION_PURPOSE -> {
                dialog.dismissAllowingStateLoss()
                mPresenter.cancelRide(false, Wallet.getOrCreate(this))
            }

            FINE_WARNING_PURPOSE -> {
                dialog.dismissAllowingStateLoss()
                mPresenter.cancelRide(true, Wallet.getOrCreate(this))
            }
        }
    }

    override fun onDialogDismissed() {
        transactionDismiss()
    }

    override fun showAroundCars(cars: List<AroundCar>, serviceParam: String?) {
        // Without a service param, the nearby cars are not drawn.
        if (serviceParam != null) {
            RideMapUtils.showCars(mXMap, carMarkers, cars, serviceParam, this)
        }
    }

    /**
     * Handle Pending Chat Events
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDriverMessageReceived(event: PendingChatEvent) {
        // A pending chat event is handed to the presenter.
        mPresenter.onPendingChat()
    }

    /**
     * Wraps one reusable CountDownTimer whose finish calls the presenter's showProgress; starting
     * it again counts a new minute from that moment.
     */
    private inner class TimerHolder {
        // One minute countdown with one second ticks
        private val timer = object : CountDownTimer(ONE_MINUTE_MS, ONE_SECOND_MS) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                mPresenter.showProgress()
            }
        }

        fun cancelTimer() {
            timer.cancel()
        }

        fun startTimer() {
            timer.start()
        }
    }
}
