/*
 * Runs the ride booking screen: it shows pickup and drop-off on a map, lets the user pick a
 * service filter, apply or remove a promo code, and request the ride. onCreate sends the user back
 * to the request flow when no pickup is set. Otherwise it builds the presenter, attaches the map
 * fragment asynchronously and asks the presenter for service filters and estimates. The presenter
 * answers through the view callbacks, which write to the shared RideBookingState and redraw the
 * map. Map-drawing methods do nothing until onMapReady stores googleMap, and onMapReady then
 * redraws the overlays.
 */
package me.com.bravono.ridehailing.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.booking.data.RideBookingRepository;
import me.com.bravono.booking.presenter.RideBookingPresenter;
import me.com.bravono.booking.state.RideBookingState;
import me.com.bravono.booking.view.RideBookingView;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.domain.ride.model.Voucher;
import me.com.bravono.global.events.CarsUpdatedEvent;
import me.com.bravono.global.events.FiltersLoadedEvent;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.models.Address;
import me.com.bravono.models.AroundCar;
import me.com.bravono.models.FareEstimate;
import me.com.bravono.models.FilterValue;
import me.com.bravono.models.ServiceFilter;
import me.com.bravono.presentation.ride.call.confirmation.FareEstimateDialog;
import me.com.bravono.presentation.ride.dto.PositionDTO;
import me.com.bravono.presentation.shared.dialogs.AlertDialogFragment;
import me.com.bravono.presentation.shared.widgets.ConfirmationWidgetHost;
import me.com.bravono.ridehailing.adapters.ServiceFilterAdapter;
import me.com.bravono.ridehailing.managers.RideEstimationsManager;
import me.com.bravono.ridehailing.managers.RideSessionManager;
import me.com.bravono.ridehailing.utils.RideHailingUtil;
import me.com.bravono.ridehailing.utils.ImageTransformation;
import me.com.bravono.ridehailing.utils.MarkerIconFactory;
import me.com.bravono.ridehailing.utils.RideHailingBaseActivity;
import me.com.bravono.data.services.icons.CarMarkerIconCache;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.v2.ui.account.activities.LoginActivityV2;
import me.com.bravono.v2.ui.ride.activities.RideActivityV2;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v2.ui.ride.managers.RideHailingDataManagerV2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The {@link RideBookingActivity} shows the ride details and estimates.
 */
@Deprecated
public class RideBookingActivity
		extends RideHailingBaseActivity
		implements OnMapReadyCallback, AlertDialogFragment.AlertListener, ConfirmationWidgetHost.AddressSearchListener, RideBookingView, FareEstimateDialog.Listener {

	/**
	 * Marker tags let onMarkerClicked tell which address the tapped pin stands for.
	 */
	private static final String PICKUP_MARKER_TAG = "PickupMarker";
	private static final String DROP_OFF_MARKER_TAG = "DropOffMarker";

	/**
	 * One request code covers both pickup and drop-off edits, so onActivityResult refreshes the
	 * same way for either.
	 */
	private static final int REQUEST_CODE_ADDRESS = 1;

	/**
	 * Polyline width in screen pixels, as PolylineOptions.width takes it.
	 */
	private static final float ROUTE_WIDTH = 8f;

	@BindView(R.id.toolbar_actionbar)
	Toolbar mToolbar;

	@BindView(R.id.ll_eta_pin)
	View mEtaPin;

	@BindView(R.id.tv_eta_pin)
	TextView mEtaPinText;

	@BindView(R.id.tv_eta_pin_min_label)
	TextView mEtaPinMinLabelText;

	@BindView(R.id.tv_promo_code_label)
	TextView mTvPromoCode;

	@BindView(R.id.btn_book) TextView mBtnBook;

	@BindView(R.id.btn_apply_code)
	TextView mBtnVoucherApplyOrRemove;

	@BindView(R.id.et_voucher)
	EditText mEditTextVoucher;

	@BindView(R.id.txt_card_service)
	TextView mTxtCardService;
	@BindView(R.id.img_card_service) ImageView mImgCardService;
	@BindView(R.id.lay_card_filters)
	LinearLayout mLayFilters;
	@BindView(R.id.lay_card_main)
	LinearLayout mLayMain;
	@BindView(R.id.layout_estimations)
	View mEstimationsView;
	@BindView(R.id.rv_service_filters)
	RecyclerView mRvServiceFilters;

	/**
	 * Created in setupViews; updateEstimationsCard dereferences it, so setupViews must run before
	 * the card is updated.
	 */
	private RideEstimationsManager estimationsManager;
	private SupportMapFragment mapFragment;
	/**
	 * Null until onMapReady; placeMarkers, drawRouteLine, fitMapToBounds and configureMap return
	 * early while it is null.
	 */
	private GoogleMap googleMap;
	private RideBookingPresenter bookingPresenter;
	private Polyline routePolyline;
	/**
	 * Last route handed to showRoute; drawRoute skips the polyline while this is null.
	 */
	private List<Position> routePositions;
	private Marker dropOffMarker;
	private Marker pickupMarker;
	/**
	 * Car markers keyed by car; RideHailingUtil.updateCarMarkers keeps them in step with the
	 * selected filter, and refreshCarIcons swaps their icons.
	 */
	private Map<AroundCar, Marker> carMarkers = new HashMap<>();
	private ServiceFilterAdapter serviceFilterAdapter;
	private ServiceFilter selectedFilter;
	/**
	 * Root view captured by showEtaPin and used by placeEtaPinMarker while it snapshots the ETA
	 * pin.
	 */
	private View decorView;
	/**
	 * Minutes shown in the ETA pin; null or empty means drawRoute shows no pin.
	 */
	private String etaText;
	/**
	 * Observer the ETA layout listener was added to; removeEtaLayoutListener removes it from this
	 * same observer.
	 */
	private ViewTreeObserver etaTreeObserver;

	private FareEstimateDialog currentDialog;
	private ViewTreeObserver.OnGlobalLayoutListener etaLayoutListener;
	/**
	 * Read once when the activity object is built, so every method here works on that one state
	 * instance.
	 */
	private RideBookingState rideBookingState = RideSessionManager.getState();

	/**
	 * Starts this activity.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, RideBookingActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a pickup the map cannot be centered, so the user is sent back to the request
		// flow; CLEAR_TOP with SINGLE_TOP reuses that activity if it is already in the back stack.
		// The early return skips view binding, so no later step touches unbound views.
		if (rideBookingState.getPickupAddress() == null) {
			Intent intent = new Intent(this, RideRequestFlowActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
			return;
		}
		setContentView(R.layout.activity_ride_booking);
		ButterKnife.bind(this);

		// Must exist before getPickupLatLng, which reads the ride request from the presenter.
		bookingPresenter = new RideBookingPresenter(this, new RideBookingRepository());

		setupToolbar();
		CurrencyFormatter.init(this);
		MapsInitializer.initialize(this);

		LatLng pickUpLatLng = getPickupLatLng();
		GoogleMapOptions googleMapOptions = new GoogleMapOptions();
		// The camera opens on the pickup at zoom 17 with no tilt or bearing, so the pickup is in
		// view before any markers exist.
		googleMapOptions.camera(new CameraPosition(pickUpLatLng, 17, 0, 0));

		mapFragment = SupportMapFragment.newInstance(googleMapOptions);
		// The map arrives later through onMapReady; until then googleMap stays null.
		mapFragment.getMapAsync(this);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.map_container, mapFragment);
		transaction.commit();

		// Stays up until onServiceFiltersLoaded dismisses it, unless a stored promo still has to
		// be validated.
		showProgress();
		bookingPresenter.loadServiceFilters(getPickupLatLng(), getPickupAddressName());
		// Runs before setupViews; its no-destination branch only touches the route, the filter
		// adapter (still null here) and the promo views, never estimationsManager.
		refreshEstimates();
		setupViews();

		// One listener either applies or removes a promo, depending on whether the state holds
		// one.
		mBtnVoucherApplyOrRemove.setOnClickListener(this::onApplyPromoClicked);

		MapsInitializer.initialize(this);
		AnalyticsTracker.getInstance().trackBookingScreenOpened();
	}

	/**
	 * Markers go first because fitMapToBounds, reached through drawRoute, reads the drop-off
	 * marker's position.
	 */
	private void refreshMapOverlays() {
		placeMarkers();
		drawRoute();
	}

	/**
	 * Each call removes the previous pins before adding new ones, so repeated calls never stack
	 * markers. The drop-off pin is added only when a drop-off address exists.
	 */
	private void placeMarkers() {
		if (googleMap == null) {
			return;
		}

		if (pickupMarker != null) {
			pickupMarker.remove();
		}

		pickupMarker = googleMap
				.addMarker(new MarkerOptions()
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_map_pink))
						.position(getPickupLatLng())
				);
		pickupMarker.setTag(PICKUP_MARKER_TAG);

		if (dropOffMarker != null) {
			dropOffMarker.remove();
		}

		LatLng latLng = getDropOffLatLng();
		if (latLng != null) {
			dropOffMarker = googleMap
					.addMarker(new MarkerOptions()
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_map_blue))
							.position(latLng)
					);
			dropOffMarker.setTag(DROP_OFF_MARKER_TAG);
		}
	}

	/**
	 * Recomputes every filter's estimate against the current promo, which is null once it has been
	 * cleared. Filters with no estimate are skipped. The adapter is then told to redraw.
	 */
	private void refreshFilterEstimates() {
		if (serviceFilterAdapter == null) {
			return;
		}
		for (ServiceFilter filter : serviceFilterAdapter.getServices()) {
			FareEstimate estimation = filter.fareEstimate;
			if (estimation == null) {
				continue;
			}
			Voucher appliedPromoCode = rideBookingState.getPromoCode();
			estimation.applyPromotion(filter.param, appliedPromoCode);
		}
		serviceFilterAdapter.notifyDataSetChanged();
	}

	/**
	 * An empty field shows an alert and never reaches the presenter; the drop-off position passed
	 * along is null when there is no destination.
	 */
	private void applyPromoCode() {
		DialogUtils.hideKeyboard(this);
		String promoCode = mEditTextVoucher.getText().toString();

		if (!StringUtils.isEmpty(promoCode)) {
			bookingPresenter.applyPromoCode(promoCode, getPickupPosition(), getDropOffPosition());
		} else {
			showAlert(
					getString(R.string.promo_code_text),
					getString(R.string.ride_promo_empty_error)
			);
		}
	}

	/**
	 * Chooses between centering on one point and fitting bounds. Trace: only a drop-off marker
	 * leaves hasNoUnfitPoint true, so the camera centers on the drop-off. A drop-off plus
	 * unfitLatLng gives false and fits both. unfitLatLng alone stays true and centers on it. Any
	 * non-empty locations list always fits bounds. With no point at all the camera falls back to
	 * the last tracked location.
	 */
	private void fitMapToBounds(ArrayList<LatLng> locations, LatLng unfitLatLng) {
		if (googleMap != null)  {
			LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
			LatLng dropOffCoordinates = null;
			boolean hasNoUnfitPoint = true;
			if (dropOffMarker != null)
			{
				dropOffCoordinates = dropOffMarker.getPosition();
				boundsBuilder.include(dropOffCoordinates);
			}
			if (unfitLatLng != null)
			{
				hasNoUnfitPoint = dropOffCoordinates == null;
				boundsBuilder.include(unfitLatLng);
				dropOffCoordinates = unfitLatLng;
			}

			if (locations != null && locations.size() > 0) {
				for (LatLng location : locations) {
					boundsBuilder.include(location);
				}
				hasNoUnfitPoint = false;
			}

			// Cancels any camera move in flight so the new one is not overridden.
			googleMap.stopAnimation();

			if (hasNoUnfitPoint) {
				if (dropOffCoordinates == null) {
					dropOffCoordinates = LocationTrackingService.getLastLatLng();
				}
				googleMap.animateCamera(CameraUpdateFactory.newLatLng(dropOffCoordinates));
			} else {
				// Padding of 20 dp, converted to pixels, keeps edge points off the map border.
				googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), DialogUtils.dpToPx(this, 20)));
			}
		}
	}

	/**
	 * Returns null when there is no destination; placeMarkers, refreshEstimates and
	 * updateEstimationsCard read that null as "no drop-off yet".
	 */
	private LatLng getDropOffLatLng() {
		Address address = bookingPresenter.getRideRequest().getDropOffAddress();
		if (address != null) {
			return new LatLng(address.latitude, address.longitude);
		}
		return null;
	}

	/**
	 * Returns null instead of a zeroed DTO, so the presenter sees a missing destination rather
	 * than coordinates 0,0.
	 */
	private PositionDTO getDropOffPosition() {
		PositionDTO position = new PositionDTO();
		LatLng latLng = getDropOffLatLng();
		if (latLng == null) {
			return null;
		}

		position.latitude = latLng.latitude;
		position.longitude = latLng.longitude;
		return position;
	}

	/**
	 * Has no null check: a ride request without a pickup address throws NullPointerException here.
	 */
	private LatLng getPickupLatLng() {
		Address address = bookingPresenter.getRideRequest().getPickupAddress();
		return new LatLng(address.latitude, address.longitude);
	}

	private PositionDTO getPickupPosition() {
		PositionDTO position = new PositionDTO();
		position.latitude = getPickupLatLng().latitude;
		position.longitude = getPickupLatLng().longitude;
		return position;
	}

	/**
	 * Example: for filters with params [a, b, c] and default b, returns b. With default z it
	 * returns a, the first. An empty list returns null, and selectServiceFilter ignores null.
	 */
	private ServiceFilter findMatchingFilter(List<ServiceFilter> serviceFilters, FilterValue defaultFilter) {
		for (ServiceFilter filter : serviceFilters) {
			if (filter.param.equals(defaultFilter.param)) {
				return filter;
			}
		}
		if (serviceFilters.size() > 0) {
			return serviceFilters.get(0);
		}
		return null;
	}

	/**
	 * Returns the pickup name while no filter is stored, otherwise the stored filter's param; the
	 * result is the second argument of loadServiceFilters.
	 */
	private String getPickupAddressName() {
		String addressString;
		if (RideSessionManager.getState().getServiceFilter() == null) {
			Address address = RideSessionManager.getState().getPickupAddress();
			addressString = address.name;
		} else {
			addressString = RideSessionManager.getState().getServiceFilter().param;
		}
		return addressString;
	}

	/**
	 * "Add destination" opens the address screen for the drop-off; its result returns through
	 * onActivityResult under REQUEST_CODE_ADDRESS.
	 */
	private void setupViews() {
		estimationsManager  = new RideEstimationsManager(mEstimationsView, new RideEstimationsManager.RideEstimationsListener() {
			@Override
			public void onAddDestinationClicked() {
				RideMapAddressActivity.startForDropoffUpdate(RideBookingActivity.this,REQUEST_CODE_ADDRESS);
				AnalyticsTracker.getInstance().trackAddDestinationClicked();
			}
		});
		mEditTextVoucher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.getInstance().trackVoucherClicked();
			}
		});
		mEditTextVoucher.setOnEditorActionListener(this::onVoucherEditorAction);
		updateEstimationsCard();
	}

	private void setupToolbar() {
		if (mToolbar != null) {
			mToolbar.setTitle(getString(R.string.ride_confirmation));
			// The layout_direction string resource decides the back icon; "RTL" in any case picks
			// the mirrored arrow.
			if (getString(R.string.layout_direction).equalsIgnoreCase("RTL")) {
				mToolbar.setNavigationIcon(R.drawable.ic_back_white_rtl);
			} else {
				mToolbar.setNavigationIcon(R.drawable.ic_back_white);
			}
			mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Goes through onBackPressed so the session reset there runs on toolbar back
					// too.
					onBackPressed();
				}
			});
		}
	}

	/**
	 * Runs from a global layout listener so the pin view has been measured with its new text. It
	 * is drawn into a bitmap and used as the drop-off marker icon. The listener is then removed so
	 * it fires once, and the pin view is hidden; INVISIBLE keeps its layout size. It uses
	 * googleMap without a null check, relying on callers of showEtaPin having checked it.
	 */
	private void placeEtaPinMarker() {
		decorView.setDrawingCacheEnabled(true);
		BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(MarkerIconFactory.createBitmap(mEtaPin));

		if (dropOffMarker != null) {
			dropOffMarker.remove();
		}

		LatLng latLng = getDropOffLatLng();
		if (latLng != null) {
			dropOffMarker = googleMap
					.addMarker(new MarkerOptions()
							.icon(markerIcon)
							.position(new LatLng(latLng.latitude, latLng.longitude))
					);
			dropOffMarker.setTag(DROP_OFF_MARKER_TAG);
		}

		decorView.setDrawingCacheEnabled(false);

		removeEtaLayoutListener();

		mEtaPin.setVisibility(View.INVISIBLE);
	}

	/**
	 * Only the keyboard's Done action applies the code; returning true marks the action as
	 * handled.
	 */
	private boolean onVoucherEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			applyPromoCode();
			return true;
		}
		return false;
	}

	/**
	 * Picking a filter also closes the filter list and shows the main card again.
	 */
	private void onFilterSelected(ServiceFilter serviceFilter) {
		AnalyticsTracker.getInstance().trackServiceFilterSelected(serviceFilter.param);
		selectServiceFilter(serviceFilter);
		onClickBtnFilterDone(null);
	}

	private void onApplyPromoClicked(View view) {
		if (rideBookingState.getPromoCode() == null) {
			applyPromoCode();
		} else {
			clearPromoCode();
		}
	}

	/**
	 * Routes a pin tap to the matching address editor. Returning true marks the click as handled,
	 * so the map skips its default marker behavior.
	 */
	private boolean onMarkerClicked(Marker marker) {
		switch ((String) marker.getTag()) {
			case DROP_OFF_MARKER_TAG:
				RideMapAddressActivity.startForDropoffUpdate(this, REQUEST_CODE_ADDRESS);
				break;

			case PICKUP_MARKER_TAG:
				RideMapAddressActivity.startForPickupUpdate(this, REQUEST_CODE_ADDRESS);
				break;
		}
		return true;
	}

	/**
	 * Needs a stored promo, since it reads its code to validate again with the current positions.
	 */
	private void onRetryConfirmed(DialogInterface dialogInterface, int i) {
		showProgress();
		bookingPresenter.validatePromoCode(
				rideBookingState.getPromoCode().getCode(),
				getPickupPosition(),
				getDropOffPosition()
		);
	}

	/**
	 * With no drop-off it clears the route (empty list and "" ETA), wipes estimates and shows any
	 * stored promo as applied. With a drop-off it asks the presenter for estimates, which return
	 * through onFiltersEstimated and showRoute.
	 */
	private void refreshEstimates() {
		getPickupLatLng();
		LatLng dropOffCoordinates = getDropOffLatLng();
		if (dropOffCoordinates == null) {
			showRoute(new ArrayList<Position>(), "");
			clearFilterEstimates();
			if (rideBookingState.getPromoCode() != null) {
				showAppliedPromo(rideBookingState.getPromoCode().getCode());
			}
		} else {
			Address source = bookingPresenter.getRideRequest().getPickupAddress();
			Address destination = bookingPresenter.getRideRequest().getDropOffAddress();
			bookingPresenter.loadEstimates(source, destination);
		}
	}

	/**
	 * Nulling the listener makes a second call a no-op.
	 */
	private void removeEtaLayoutListener() {
		if (etaLayoutListener != null) {
			etaTreeObserver.removeOnGlobalLayoutListener(etaLayoutListener);
			etaLayoutListener = null;
		}
	}

	/**
	 * After this updateEstimationsCard treats every filter as having no estimate, and
	 * refreshFilterEstimates skips them all.
	 */
	private void clearFilterEstimates() {
		if (serviceFilterAdapter == null) {
			return;
		}

		for (ServiceFilter serviceFilter : serviceFilterAdapter.getServices()) {
			serviceFilter.fareEstimate = null;
		}
		serviceFilterAdapter.notifyDataSetChanged();
	}

	/**
	 * Puts the voucher field back in apply mode, then recomputes estimates and the card without a
	 * discount.
	 */
	private void clearPromoCode() {
		rideBookingState.setPromoCode(null);
		mEditTextVoucher.setText("");
		DialogUtils.hideKeyboard(this);
		mBtnVoucherApplyOrRemove.setText(R.string.promo_btn_apply);
		mEditTextVoucher.setEnabled(true);
		mTvPromoCode.setText(R.string.have_a_promo_code);
		refreshFilterEstimates();
		updateEstimationsCard();
	}

	/**
	 * Removes any earlier polyline before adding the new geodesic one, so only one route line is
	 * on the map, then fits the camera.
	 */
	private void drawRouteLine(ArrayList<LatLng> points, LatLng unfitLatLng) {

		if (googleMap != null) {

			if (routePolyline != null) {
				routePolyline.remove();
				routePolyline = null;
			}

			routePolyline = googleMap
					.addPolyline(new PolylineOptions()
							.width(ROUTE_WIDTH)
							.addAll(points)
							.color(getResources().getColor(R.color.map_route))
							.geodesic(true));

			fitMapToBounds(points, unfitLatLng);
		}
	}

	/**
	 * Passes the pickup as the extra point. Example: an empty route with a drop-off marker present
	 * still fits both pins, because fitMapToBounds then has two points.
	 */
	private void drawRoute() {
		if (routePositions != null) {
			ArrayList<LatLng> points = new ArrayList<>();
			for (Position position : routePositions) {
				points.add(new LatLng(position.getLatitude(), position.getLongitude()));
			}
			drawRouteLine(points, getPickupLatLng());
		}

		// The ETA pin needs non-empty text and a ready map.
		if (StringUtils.isNotEmpty(etaText) && googleMap != null) {
			showEtaPin();
		}
	}

	/**
	 * Does nothing for null. Otherwise it stores the filter in the field and the shared state,
	 * loads its icon from a URL or a local resource, filters car markers by its param, and updates
	 * the card. Cancelling the Picasso request stops an earlier load from replacing the local
	 * icon.
	 */
	private void selectServiceFilter(ServiceFilter serviceFilter) {
		if (serviceFilter == null) {
			return;
		}
		selectedFilter = serviceFilter;
		mTxtCardService.setText(serviceFilter.description);
		rideBookingState.setServiceFilter(selectedFilter);

		if (StringUtils.isNotEmpty(selectedFilter.icon)) {
			RequestCreator requestCreator = Picasso.get().load(selectedFilter.icon);
			requestCreator.transform(new ImageTransformation());
			requestCreator.into(mImgCardService);
		} else {
			Picasso.get().cancelRequest(mImgCardService);
			mImgCardService.setImageDrawable(ContextCompat.getDrawable(this, selectedFilter.getIconResource()));
		}

		updateEstimationsCard();

		RideHailingUtil.updateCarMarkers(
				googleMap,
				carMarkers,
				bookingPresenter.getAroundCarsResult().aroundCars,
				selectedFilter.param
		);

		FareEstimate estimation = serviceFilter.fareEstimate;
		// Duration is in minutes, since onClickBtnBook multiplies it by 60 into seconds; 4.2 gives
		// an ETA text of "5".
		if (estimation != null && estimation.duration > 0) {
			etaText = String.valueOf((int) Math.ceil(estimation.duration));
			if (googleMap != null) {
				showEtaPin();
			}
			// A null ETA here keeps the text just set above.
			showRoute(serviceFilter.fareEstimate.route, null);

			ArrayList<LatLng> points = new ArrayList<>();
			LatLng unfitLatLng = null;

			// This local shadows the field but refers to the same object.
			RideBookingState rideBookingState = this.rideBookingState;
			if (rideBookingState != null) {
				if (rideBookingState.getPickupAddress() != null) {
					unfitLatLng = new LatLng(this.rideBookingState.getPickupAddress().latitude, this.rideBookingState.getPickupAddress().longitude);
					points.add(unfitLatLng);
				}
				if (this.rideBookingState.getDropOffAddress() != null) {
					points.add(new LatLng(this.rideBookingState.getDropOffAddress().latitude, this.rideBookingState.getDropOffAddress().longitude));
				}

				// points is non-empty whenever a pickup exists, so the camera fits bounds around
				// pickup and drop-off.
				fitMapToBounds(points, unfitLatLng);
			}
		}

	}

	/**
	 * Hides the built-in map controls and routes marker taps to onMarkerClicked; it runs after the
	 * first layout pass following onMapReady.
	 */
	private void configureMap() {
		if (googleMap == null) {
			return;
		}

		googleMap.getUiSettings().setZoomControlsEnabled(false);
		googleMap.getUiSettings().setMyLocationButtonEnabled(false);
		googleMap.getUiSettings().setCompassEnabled(false);
		googleMap.getUiSettings().setMapToolbarEnabled(false);

		googleMap.setOnMarkerClickListener(marker -> onMarkerClicked(marker));
	}

	private void showCancellationDialog(String penalty) {
		String title = getString(R.string.cancel_ride);
		String customerSupportPhone = "";
		if (AreaManager.getInstance().getCurrentArea() != null) {
			customerSupportPhone = AreaManager.getInstance().getCurrentArea().callSupportNumber;
		}
		// The left-to-right mark before the phone number keeps its digits in order inside
		// right-to-left text. The number is empty when no area is known.
		String message = String.format(getString(R.string.alert_notification_after_cancellation_fine), penalty) + " \u200e" + customerSupportPhone;
		String buttonNoString = getString(R.string.call_cancel);
		AlertDialogFragment alertDialogFragment
				= AlertDialogFragment.newInstance(
				title,
				message,
				getString(R.string.call_central), buttonNoString);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(alertDialogFragment, null);
		// Allows the dialog to be added after the activity's state has been saved, with no
		// exception.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * With an estimate the state keeps duration and distance rounded up; example: 12.5 min gives
	 * 750 s and 3.21 km gives 3210 m. With no estimate and a surge multiplier above 1, the fare
	 * dialog decides instead: confirming requests the ride, and cancelling dismisses the progress
	 * shown here. A null filter goes straight to requestRide.
	 */
	@OnClick(R.id.btn_book)
	public void onClickBtnBook(View view) {

		// Saving the selected service filter
		rideBookingState.setServiceFilter(selectedFilter);

		showProgress();

		AnalyticsTracker.getInstance().trackBookRideClicked(RideHailingDataManagerV2.getTrackingData(RideBookingActivity.this));

		if (selectedFilter != null && selectedFilter.fareEstimate != null) {
			rideBookingState.setDurationSeconds((int) Math.ceil(selectedFilter.fareEstimate.duration * 60));
			rideBookingState.setDistanceMeters((int) Math.ceil(selectedFilter.fareEstimate.distance * 1000));
		} else {
			if (selectedFilter != null && selectedFilter.surgePriceMultiplier > 1) {
				showMinimumFareDialog(selectedFilter.surgePriceMultiplier);
				return;
			}
		}

		bookingPresenter.requestRide();
	}

	/**
	 * The filter list and main card swap visibility; INVISIBLE keeps both layouts' sizes.
	 */
	@OnClick(R.id.btn_filter_done)
	public void onClickBtnFilterDone(View view) {
		mLayFilters.setVisibility(View.INVISIBLE);
		mLayMain.setVisibility(View.VISIBLE);
	}

	@OnClick({R.id.lay_card_service})
	public void onClickCardServiceFilter(View view) {
		CurrencyFormatter.init(this);
		mLayFilters.setVisibility(View.VISIBLE);
		mLayMain.setVisibility(View.INVISIBLE);
	}

	/**
	 * Kept in currentDialog so the fare dialog callbacks can dismiss it.
	 */
	public void showMinimumFareDialog(double minimumFare) {

		currentDialog = FareEstimateDialog.newInstance(minimumFare);
		currentDialog.show(getSupportFragmentManager(), currentDialog.getClass().getName());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// EventBus throws if the same subscriber registers twice, so registration is checked
		// first.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		clearPendingTrackingFlag();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so car updates arrive only while the screen is
		// in the foreground.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled address edits change nothing.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
			case REQUEST_CODE_ADDRESS:
				// A changed pickup or drop-off redraws the pins, fetches new estimates and updates
				// the card. A stored promo is validated again when the state asks for it.
				refreshMapOverlays();
				refreshEstimates();
				updateEstimationsCard();
				if (rideBookingState.shouldValidatePromoCode()) {
					showProgress();
					bookingPresenter.validatePromoCode(rideBookingState.getPromoCode().getCode(),
							getPickupPosition(),
							getDropOffPosition()
					);
				}
				break;

			default:
				break;
		}

	}

	/**
	 * Clears the local map and filter state and the session's filter, route, ETA, estimate and
	 * duration, so a later booking starts fresh; the addresses and promo stay in the session.
	 */
	@Override
	public void onBackPressed() {
		routePolyline = null;
		routePositions = null;
		etaText = null;
		dropOffMarker = null;
		pickupMarker = null;
		selectedFilter = null;
		RideSessionManager.getState().setServiceFilter(null);
		RideSessionManager.getState().setRoutePositions(null);
		RideSessionManager.getState().setEtaMinutes(0);
		RideSessionManager.getState().setEstimate(null);
		RideSessionManager.getState().setDurationSeconds(0);
		super.onBackPressed();
	}

	@Override
	public void showAlertMessage(int titleResId, String msg) {
		// Skipped while finishing so no dialog opens on a closing activity; this activity receives
		// the button callbacks.
		if (!isFinishing()) {
			showAlertWithListener(getString(titleResId), msg, this);
		}
	}

	@Override
	public void onLoginRequired() {
		me.com.bravono.v2.ui.account.activities.LoginActivityV2.start(this);
		finish();
	}

	@Override
	public void showFiltersLoadError(int event) {
		if (!isFinishing()) {
			showAlertWithAction(
					getString(R.string.title_ride_request_error),
					getString(event),
					getString(R.string.retry),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Retry reloads the filters with the same pickup arguments as
							// onCreate.
							bookingPresenter.loadServiceFilters(getPickupLatLng(), getPickupAddressName());
							onRetryClicked();
						}
					}
			);
		}
	}

	@Override
	public void showToastRes(int resourceId) {
		Toast.makeText(this, resourceId, Toast.LENGTH_SHORT).show();
	}


	@Override
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Switches the field to remove mode, recomputes discounted estimates, updates the card and
	 * persists the state.
	 */
	@Override
	public void onPromoCodeApplied(Voucher promoCode) {
		rideBookingState.setPromoCode(promoCode);
		showAppliedPromo(promoCode.getCode());
		refreshFilterEstimates();
		updateEstimationsCard();
		rideBookingState.save();
	}

	private void showAppliedPromo(String promoCode) {
		mBtnVoucherApplyOrRemove.setText(R.string.promo_btn_remove);
		mEditTextVoucher.setText(promoCode);
		mEditTextVoucher.setEnabled(false);
		mTvPromoCode.setText(R.string.applied_promo_code);
	}

	@Override
	public void onPromoCodeError(String error) {
		// Any failure shows the message and resets to no promo.
		showToast(error);
		clearPromoCode();
	}

	@Override
	public void showPromoRetryError(int titleResId) {
		showAlertWithAction(getString(titleResId), "", getString(R.string.retry), this::onRetryConfirmed);
	}

	/**
	 * Broadcasts the filters, builds the list, then selects the filter saved in the state or else
	 * the default match. If a promo needs validating, the progress stays up for that request;
	 * otherwise it is dismissed here.
	 */
	@Override
	public void onServiceFiltersLoaded(List<ServiceFilter> serviceFilters) {
		EventBus.getDefault().post(new FiltersLoadedEvent(serviceFilters));
		serviceFilterAdapter = new ServiceFilterAdapter(this, serviceFilters, this::onFilterSelected);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

		DividerItemDecoration itemDecoration = new DividerItemDecoration(mRvServiceFilters.getContext(), linearLayoutManager.getOrientation());
		itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_service_filter));
		mRvServiceFilters.setLayoutManager(linearLayoutManager);
		mRvServiceFilters.addItemDecoration(itemDecoration);
		mRvServiceFilters.setAdapter(serviceFilterAdapter);
		ServiceFilter selectedFilter = (rideBookingState.getServiceFilter() != null ?
										rideBookingState.getServiceFilter() :
										findMatchingFilter(serviceFilters, bookingPresenter.getRideRequest().getDefaultFilter()));
		selectServiceFilter(selectedFilter);

		if (rideBookingState.shouldValidatePromoCode()) {
			bookingPresenter.validatePromoCode(rideBookingState.getPromoCode().getCode(),
					getPickupPosition(),
					getDropOffPosition());
		} else {
			dismissProgress();
		}

	}

	@Override
	public void onRideCreated(String requestId) {
		dismissProgress();

		// Hands the created request id to the ride screen.
		RideActivityV2.startRide(this, requestId);
	}

	@Override
	public void onFareDialogCancelled() {
		// Relies on currentDialog having been set by showMinimumFareDialog or showEstimateDialog.
		currentDialog.dismiss();
		dismissProgress();
	}

	@Override
	public void onFareDialogConfirmed() {
		currentDialog.dismiss();
		// Confirming the fare books the ride that onClickBtnBook held back.
		bookingPresenter.requestRide();
		showProgress();
	}

	@Override
	public void showRequestError(int errorResId) {
		dismissProgress();
		showAlert(getString(R.string.title_ride_request_error), getString(errorResId));
	}

	@Subscribe
	public void onEventMainThread(CarsUpdatedEvent event) {
		refreshCarIcons();
	}

	/**
	 * Gives every car marker the single cached bitmap; with no bitmap cached the icons stay as
	 * they are.
	 */
	private void refreshCarIcons() {

		CarMarkerIconCache carIconCache = CarMarkerIconCache.getInstance();

		for (AroundCar aroundCar : carMarkers.keySet()) {
			Bitmap carIconBitmap = carIconCache.getBitmap();
			if (carIconBitmap != null) {
				carMarkers.get(aroundCar).setIcon(BitmapDescriptorFactory.fromBitmap(carIconBitmap));
			}
		}
	}

	@Override
	public void setPromoButtonEnabled(boolean enabled) {
		mBtnVoucherApplyOrRemove.setEnabled(enabled);
	}

	@Override
	public void setBookButtonEnabled(boolean enabled) {
		mBtnBook.setEnabled(enabled);
	}

	/**
	 * Stores the map, then configures it on the first layout pass; the listener removes itself so
	 * configuration runs once. A missing map view is reported instead. Overlays are drawn right
	 * away so presenter results that came earlier appear.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;

		final View mapView = mapFragment.getView();

		if (mapView != null && mapView.getViewTreeObserver().isAlive()) {
			mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {

					DialogUtils.removeGlobalLayoutListener(mapView.getViewTreeObserver(), this);

					configureMap();
				}
			});
		} else {
			ErrorLogger.error("mView is null").report();
		}

		refreshMapOverlays();
	}

	/**
	 * A null etaText keeps the previous one, while "" clears it. Without a map the route is only
	 * stored, and onMapReady draws it later.
	 */
	@Override
	public void showRoute(List<Position> positions, String etaText) {
		routePositions = positions;
		if (etaText != null) {
			this.etaText = etaText;
		}
		if (googleMap != null) {
			drawRoute();
		}
	}

	/**
	 * Required by AlertDialogFragment.AlertListener; the negative button needs no action here.
	 */
	@Override
	public void onAlertNegativeClicked() {

	}

	@Override
	public void onAddressCleared() {


	}

	@Override
	public void onDelayedRecenter() {

	}

	/**
	 * ACTION_DIAL opens the dialer with the support number filled in, without placing the call;
	 * with no current area nothing happens.
	 */
	@Override
	public void onAlertPositiveClicked() {
		if (AreaManager.getInstance().getCurrentArea() != null) {
			Uri uri = Uri.parse("tel:" + AreaManager.getInstance().getCurrentArea().callSupportNumber);
			startActivity(new Intent(Intent.ACTION_DIAL, uri));
		}
	}

	/**
	 * Clears the app-wide pending flag only when it is set and an area is known.
	 */
	private void clearPendingTrackingFlag() {
		boolean isTrackingPending = EasyApp.getInstance().isTrackingPending();
		if (isTrackingPending && AreaManager.getInstance().getCurrentArea() != null) {

			EasyApp.getInstance().setTrackingPending(false);
		}
	}

	private void showEtaPin() {

		// Skips the work when the pin is already visible and there is no new text.
		if ((etaText == null || mEtaPinText.getText().equals(etaText)) && mEtaPin.getVisibility() == View.VISIBLE) {
			return;
		}

		decorView = getWindow().getDecorView().getRootView();
		etaTreeObserver = mEtaPinText.getViewTreeObserver();

		mEtaPin.setVisibility(View.VISIBLE);
		mEtaPin.setBackgroundResource(R.drawable.pin_destination);
		mEtaPinMinLabelText.setTextColor(getResources().getColor(R.color.white));
		mEtaPinText.setTextColor(getResources().getColor(R.color.white));
		mEtaPinText.setText(etaText);

		// The marker is built on the next layout pass, after the pin view has been measured with
		// the new text.
		etaLayoutListener = () -> placeEtaPinMarker();
		etaTreeObserver.addOnGlobalLayoutListener(etaLayoutListener);
	}

	/**
	 * Selects the new object whose param matches, so the card and route use the fresh estimate,
	 * then recomputes the promo discounts. A stored promo is applied again, which also saves the
	 * state.
	 */
	@Override
	public void onFiltersEstimated(List<ServiceFilter> serviceFilters) {

		if (selectedFilter != null) {
			for (ServiceFilter serviceFilter : serviceFilters) {
				if (serviceFilter.param.equals(selectedFilter.param)) {
					selectServiceFilter(serviceFilter);
					break;
				}
			}
		}
		refreshFilterEstimates();

		if (rideBookingState.getPromoCode() != null) {
			mEditTextVoucher.setText(rideBookingState.getPromoCode().getCode());
			onPromoCodeApplied(rideBookingState.getPromoCode());
		}
	}

	/**
	 * No drop-off shows the promo summary or "add destination". A drop-off with no estimate shows
	 * loading. Otherwise a promo picks the case. Example: a final fare of 0 shows a free ride, 8.0
	 * against 10.0 with VAT shows the discount, and 10.0 shows the plain estimate.
	 */
	private void updateEstimationsCard() {
		if (getDropOffLatLng() == null) {
			if (rideBookingState.getPromoCode() != null) {
				estimationsManager.showPromoWithoutDestination(rideBookingState.getPromoCode(), AreaManager.getInstance().getCurrentArea());
			} else {
				estimationsManager.showAddDestination();
			}
		} else if (selectedFilter != null && selectedFilter.fareEstimate != null) {
			if (rideBookingState.getPromoCode() == null) {
				estimationsManager.showEstimate(AreaManager.getInstance().getCurrentArea(), selectedFilter.fareEstimate.formatFor(AreaManager.getInstance().getCurrentArea()));
			} else {
				if (selectedFilter.fareEstimate.getFinalFare() == 0) {
					estimationsManager.showFreeRide();
				} else if (selectedFilter.fareEstimate.getFinalFare() < selectedFilter.fareEstimate.getFareValueWithVat()) {
					estimationsManager.showDiscountedEstimate(AreaManager.getInstance().getCurrentArea(),
							selectedFilter.fareEstimate.getFareValueWithVat(),
							selectedFilter.fareEstimate.getFinalFare()
					);
				} else {
					estimationsManager.showEstimate(AreaManager.getInstance().getCurrentArea(), selectedFilter.fareEstimate.formatFor(AreaManager.getInstance().getCurrentArea()));
				}
			}
		} else {
			estimationsManager.showLoading();
		}
	}

	@Override
	public void showRequestErrorMessage(String message) {
		showAlert(getString(R.string.title_ride_request_error), message);
	}

	/**
	 * Sends the user to log in and closes this screen.
	 */
	@Override
	public void onSessionExpired() {
		LoginActivityV2.start(this);
		finish();
	}

	/**
	 * Shares currentDialog with the minimum-fare dialog so the same dismiss callbacks work.
	 */
	public void showEstimateDialog(FareEstimate estimation) {

		currentDialog = FareEstimateDialog.newInstanceForEstimate(estimation);
		currentDialog.show(getSupportFragmentManager(), currentDialog.getClass().getName());
	}

	/**
	 * Fixed name this screen reports for itself.
	 */
	@Override
	public String getScreenName() {
		return "RideHailing2Booking";
	}
}
