/*
 * Displays one ride service on a card, with its icon, ETA, illustrative cost or fare estimate,
 * pickup, destination and payment method, and lets the user confirm the request. The activity is
 * the view half of a presenter pair: it hands the ServiceFilter and user events to the presenter,
 * which calls back into the View2 methods to fill or change the screen. The service comes from the
 * launching intent or, after recreation, from saved state. While started, it checks device
 * location settings and requests one high-accuracy fix. That fix drives the area check and the
 * pickup address lookup, and the back action returns the pickup to the caller.
 */
package me.com.bravono.presentation.ride.call.onetap;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;
import me.com.bravono.models.FareEstimate;
import me.com.bravono.models.ServiceFilter;
import me.com.bravono.presentation.location.LocationCheckDialog;
import me.com.bravono.presentation.ride.call.corporate.ConfirmCorporateRideActivity;
import me.com.bravono.presentation.ride.request.RideActivity;
import me.com.bravono.presentation.shared.dialogs.ErrorDialog;
import me.com.bravono.v2.ui.account.activities.LoginActivityV2;
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

/**
 * The {@code OneTapActivity} shows the selected service with its pickup and destination
 * and lets the user confirm the ride request.
 */
@Deprecated
public class OneTapActivity extends AppCompatActivity implements OneTapContract.View2 {
  /**
   * Intent extra key under which the caller passes the ServiceFilter parcelable that onCreate
   * reads on a fresh launch.
   */
  public static final String EXTRA_ONE_TAP_FILTER = "me.com.bravono.extra.ONE_TAP_FILTER";
  /**
   * Result extra key that carries the pickup address back to the caller when the screen is closed.
   */
  public static final String EXTRA_ADDRESS = "me.com.bravono.extra.ADDRESS";
  /**
   * Bundle key for the service kept across recreation; onSaveInstanceState writes it and onCreate
   * reads it back.
   */
  private static final String STATE_SERVICE = "service";
  private static final int ANIMATION_DURATION = 300;
  private static final int ANIMATION_DELAY = 300;
  private static final int FADE_IN_DURATION = 1000;
  /**
   * Request code handed to the location settings resolution dialog.
   */
  private static final int REQUEST_CHECK_SETTINGS = 123;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.one_tap_card)
  CardView mOneTapCard;
  @BindView(R.id.card_illustrative_cost)
  TextView mServiceIllustrativeCostView;
  @BindView(R.id.card_icon)
  ImageView mServiceIcon;
  @BindView(R.id.card_name)
  TextView mServiceNameView;
  @BindView(R.id.card_eta)
  TextView mServiceEtaView;
  @BindView(R.id.one_tap_eta_container)
  LinearLayout mEtaContainer;
  @BindView(R.id.card_fare_estimate)
  TextView mServiceFareEstimateView;
  @BindView(R.id.card_fare_estimate_label)
  TextView mServiceFareEstimateLabelView;
  @BindView(R.id.one_tap_destination_label)
  TextView mDestinationAddressView;
  @BindView(R.id.one_tap_pickup_label)
  TextView mPickupAddressView;
  @BindView(R.id.one_tap_payment_value)
  TextView mPaymentMethodView;
  @BindView(R.id.one_tap_way_2)
  RelativeLayout mOneTapMap;
  @BindView(R.id.one_tap_label)
  TextView mOneTapLabel;
  @BindView(R.id.one_tap_pin_pickup)
  ImageView mPickup;
  @BindView(R.id.one_tap_route)
  ImageView mOneTapRoute;
  @BindView(R.id.one_tap_pin_destination)
  ImageView mOneTapDestination;
  /**
   * Clickable confirm area; it only gets a click listener once showService sees a pickup, and the
   * presenter toggles its enabled state.
   */
  @BindView(R.id.confirm_request_button)
  View mConfirmationContainer;
  /**
   * Created in onCreate and holds the ServiceFilter; every screen update and user action goes
   * through it.
   */
  private OneTapContract.Presenter presenter;
  /**
   * Set on the first window focus so the entrance animation plays only once per activity instance,
   * even though focus can be regained many times.
   */
  private boolean animationStarted;

  /////////////////////////////////////////////////////////// LOCATION
  private Observable<Location> locationObservable;
  /**
   * Subscription made in onStart and disposed in onStop; it is null if no subscription was ever
   * made because permissions were missing.
   */
  private Disposable locationSubscription;

  /////////////////////////////////////////////////////////// LIFECYCLE
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_one_tap);
    // Binding must come before setupToolbar, which reads mToolbar.
    ButterKnife.bind(this);

    setupToolbar();

    presenter = new CreateAccountService(this, new CreateAccountContract());

    ServiceFilter service;

    // A null bundle means a fresh launch, so the service comes from the intent; after recreation
    // the saved copy is used instead.
    if (savedInstanceState == null) {
      service = getIntent().getParcelableExtra(EXTRA_ONE_TAP_FILTER);
    } else {
      service = savedInstanceState.getParcelable(STATE_SERVICE);
    }
    presenter.setService(service);

    // Builds locationObservable here; onStart subscribes to it on every start, so it must exist
    // before the first onStart.
    setupLocationRequest();

    // If the area is already available, let the presenter continue right away.
    if (AreaManager.getInstance().getCurrentArea() != null) {
      presenter.onAreaReady();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Only the service is saved.
    outState.putParcelable(STATE_SERVICE, this.presenter.getService());

    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Either permission is enough: the early return only happens when both fine and coarse
    // location are denied, and then no location is requested.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      ErrorLogger.error("Missing permission: ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION").log();
      return;
    }

    // Start getting user location.
    locationSubscription = locationObservable.subscribe(location -> onLocationReceived(location),
        throwable -> Log.e("OneTapActivity", "Error getting user location.", throwable));
  }

  @Override
  protected void onStop() {
    super.onStop();

    // No subscription exists when the location permission was missing in onStart.
    if (locationSubscription != null) {
      locationSubscription.dispose();
    }
  }

  /////////////////////////////////////////////////////////// View Lifecycle

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Focus can be gained repeatedly, so the pins are repositioned each time while the animation
    // guard lets the animation play only once. Positioning runs first because it needs the
    // measured view sizes.
    if (hasFocus) {
      positionPins();
      playEntranceAnimation();
    }
  }

  /////////////////////////////////////////////////////////// BUTTONS

  private void onConfirmClicked(View view) {
    this.presenter.confirmRide();
  }

  /////////////////////////////////////////////////////////// VIEW2

  @Override
  public void showService(ServiceFilter service) {
    // The illustrative cost text is only highlighted and set when the service has a cost level;
    // otherwise the view keeps its existing text.
    SpannableString illustrativeCost = new SpannableString(getString(R.string.illustrative_cost));

    this.mServiceNameView.setText(service.description);

    if (StringUtils.isNotEmpty(service.illustrativeCost)) {
      setIllustrativeCost(illustrativeCost, service.illustrativeCost);
    }

    if (StringUtils.isNotEmpty(service.eta)) {
      // On tablets or in landscape the ETA container is switched to horizontal orientation.
      if (DialogUtils.isTablet(this) || DialogUtils.isLandscape(this)) {
        this.mEtaContainer.setOrientation(LinearLayout.HORIZONTAL);
      }
      this.mServiceEtaView.setText(service.eta);
      this.mEtaContainer.setVisibility(View.VISIBLE);
    }

    // Starts in illustrative-cost mode; showFareEstimate swaps to the estimate once the presenter
    // has one.
    this.mServiceIllustrativeCostView.setVisibility(View.VISIBLE);
    this.mServiceFareEstimateView.setVisibility(View.GONE);
    this.mServiceFareEstimateLabelView.setVisibility(View.GONE);

    // A fare estimate is only requested when both ends are known and the destination has a place
    // id.
    if ((service.pickup != null) && (service.destination != null) && StringUtils.isNotEmpty(service.destination.placeId)) {
      presenter.loadFareEstimate();
    }

    if (StringUtils.isEmpty(service.icon)) {
      setServiceIcon(service.param);
    } else {
      RequestCreator creator = Picasso.get().load(service.icon);
      // Remote icons are rotated 90 degrees before being drawn; local drawables chosen by
      // setServiceIcon are not.
      creator.rotate(90.0F);
      creator.into(this.mServiceIcon);
    }

    if (service.pickup != null) {
      // Without a pickup no listener is attached, so tapping the confirm area does nothing until a
      // later showService call sees one.
      mConfirmationContainer.setOnClickListener(view -> onConfirmClicked(view));
      // A named place is shown by its name; otherwise the full address is used.
      if (StringUtils.isEmpty(service.pickup.name)) {
        mPickupAddressView.setText(service.pickup.getFullAddress());
      } else {
        mPickupAddressView.setText(service.pickup.name);
      }
    }

    if (service.destination != null) {
      mDestinationAddressView.setText(service.destination.getFullAddress());
    }
  }

  @Override
  public void openRideScreen() {
    Intent intent = new Intent(this, RideActivity.class);
    startActivity(intent);
  }

  @Override
  public void trackRideRequested(ServiceFilter service) {
    AnalyticsTracker.getInstance().logRideRequested(service, AreaManager.getInstance().getCurrentAreaCode(),
        SessionManager.getInstance().getCustomer().id);
  }

  @Override
  public void refreshView() {
  }

  @Override
  public void showPaymentMethod(String paymentInfo) {
    mPaymentMethodView.setText(paymentInfo);
  }

  @Override
  public void disableContinueButton() {
    mConfirmationContainer.setEnabled(false);
  }

  @Override
  public void openCorporateConfirmation() {
    Intent intent = new Intent(this, ConfirmCorporateRideActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    // finish() removes this screen, so going back from the corporate confirmation does not return
    // here.
    finish();
  }

  @Override
  public void enableContinueButton() {
    mConfirmationContainer.setEnabled(true);
  }

  @Override
  public void showFareEstimate(FareEstimate fareEstimate, Area area) {
    // A null estimate falls back to the same illustrative-cost state that showIllustrativeCost
    // sets; a non-null one is formatted for the given area.
    if (fareEstimate == null) {
      mServiceIllustrativeCostView.setVisibility(View.VISIBLE);
      mServiceFareEstimateView.setVisibility(View.GONE);
      mServiceFareEstimateLabelView.setVisibility(View.GONE);
    } else {
      mServiceIllustrativeCostView.setVisibility(View.GONE);
      mServiceFareEstimateLabelView.setVisibility(View.VISIBLE);
      mServiceFareEstimateView.setVisibility(View.VISIBLE);
      mServiceFareEstimateView.setText(fareEstimate.getFormattedPrice(area));
    }
  }

  @Override
  public void showGenericError() {
    Toast.makeText(this, R.string.call_taxi_generic_error, Toast.LENGTH_LONG).show();
  }

  @Override
  public void showMessageDialog(int referenceKey) {
    DialogFragment dialog = ErrorDialog.newInstance(referenceKey);
    // A back press or an outside touch does not dismiss the dialog; its class name serves as the
    // fragment tag.
    dialog.setCancelable(false);
    dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
  }

  @Override
  public void showErrorDialog(String message) {
    DialogFragment dialog = ErrorDialog.newInstance(null, message);
    dialog.setCancelable(false);
    dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
  }

  @Override
  public void openLogin() {
    LoginActivityV2.start(this);
    // finish() drops this screen, so returning from login does not land back here.
    finish();
  }

  @Override
  public void showIllustrativeCost() {
    mServiceIllustrativeCostView.setVisibility(View.VISIBLE);
    mServiceFareEstimateView.setVisibility(View.GONE);
    mServiceFareEstimateLabelView.setVisibility(View.GONE);
  }

  /////////////////////////////////////////////////////////// Back button/Activity Result

  @Override
  public void onBackPressed() {
    ServiceFilter service = this.presenter.getService();

    // The pickup isn't loaded yet, so the screen can't be closed.
    if (service.pickup == null) {
      Toast.makeText(getApplicationContext(), R.string.user_info_loading, Toast.LENGTH_LONG).show();
      return;
    }

    // Closing is logged only once a pickup exists, with the current area code and the customer id.
    AnalyticsTracker.getInstance().logOneTapClosed(service, AreaManager.getInstance().getCurrentAreaCode(),
        SessionManager.getInstance().getCustomer().id);

    // Returns the pickup address to the caller.
    Intent result = new Intent();
    result.putExtra(EXTRA_ADDRESS, service.pickup);

    // The result must be set before super.onBackPressed finishes the activity, or the caller would
    // not receive it.
    setResult(RESULT_OK, result);

    super.onBackPressed();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's navigation icon goes through onBackPressed, so it obeys the same pickup
      // check and returns the same result.
      case android.R.id.home:
        onBackPressed();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /////////////////////////////////////////////////////////// Methods

  private void playEntranceAnimation() {
    if (this.animationStarted) {
      return;
    }

    this.animationStarted = true;

    // Gets the location on screen of the route pin.
    int[] location = new int[2];
    // Only the vertical screen position is used below, as the distance the pickup pin slides down.
    mOneTapRoute.getLocationOnScreen(location);

    AnimatorSet setAnimation = new AnimatorSet();

    // Object animators.
    ObjectAnimator cardSliding = ObjectAnimator.ofFloat(mOneTapCard, View.TRANSLATION_Y, -mOneTapCard.getHeight());
    cardSliding.setDuration(300);
    cardSliding.setStartDelay(300);
    cardSliding.setInterpolator(new AccelerateDecelerateInterpolator());

    // Translates the pickup pin down by the route image's on-screen y; a route drawn at y = 400 px
    // moves the pin 400 px below its laid-out position.
    ObjectAnimator markerSliding = ObjectAnimator.ofFloat(mPickup, View.TRANSLATION_Y, location[1]);
    markerSliding.setDuration(300);
    markerSliding.setStartDelay(300);
    markerSliding.setInterpolator(new AccelerateDecelerateInterpolator());

    ObjectAnimator mapFadeIn = ObjectAnimator.ofFloat(mOneTapMap, View.ALPHA, 0F, 1F);
    mapFadeIn.setDuration(300);

    ObjectAnimator labelFadeIn = ObjectAnimator.ofFloat(mOneTapLabel, View.ALPHA, 0F, 1F);
    labelFadeIn.setDuration(300);

    // The pin's fade lasts 1000 ms, longer than the 300 ms slide with the same delay, so the pin
    // keeps fading in after it reaches its place.
    ObjectAnimator fadeInPin = ObjectAnimator.ofFloat(mPickup, View.ALPHA, 0F, 1F);
    fadeInPin.setDuration(1000);
    fadeInPin.setStartDelay(300);

    ObjectAnimator pickupLabelFadeIn = ObjectAnimator.ofFloat(mPickupAddressView, View.ALPHA, 0F, 1F);
    pickupLabelFadeIn.setDuration(1000);

    ObjectAnimator destinationLabelFadeIn = ObjectAnimator.ofFloat(mDestinationAddressView, View.ALPHA, 0F, 1F);
    destinationLabelFadeIn.setDuration(1000);

    // Fades in both address labels together.
    setAnimation.playTogether(pickupLabelFadeIn, destinationLabelFadeIn);

    // Fades in the map, label and pickup pin while the pin slides.
    setAnimation.playTogether(mapFadeIn, labelFadeIn, markerSliding, fadeInPin);

    // Card slide, then map fade in, then label fade in.
    setAnimation.playSequentially(cardSliding, mapFadeIn, pickupLabelFadeIn);

    // Animators joined by playTogether start with their group, and playSequentially links the
    // groups. The card slide therefore comes first, then the map, label and pin group, then both
    // address labels. Each animator's own start delay is added on top of these links.
    setAnimation.start();
  }

  private void positionPins() {
    // Gets the location on screen of the route pin.
    int[] location = new int[2];

    Rect drawnRect = new Rect();

    mOneTapRoute.getLocationOnScreen(location);
    mOneTapRoute.getLocalVisibleRect(drawnRect);

    // As we want to position just the bottom of the pin on the pickup location,
    // we don't add the image top location and keep it as is.
    int startPinLeft = location[0] - (mPickup.getMeasuredWidth() / 2);
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPickup.getLayoutParams();
    lp.setMargins(startPinLeft, lp.topMargin, lp.rightMargin, lp.bottomMargin);

    // The destination pin is centred on the right edge of the route's visible area, with its
    // bottom on that area's bottom. A route at (100, 400) with visible right 200 and bottom 150
    // and a 40 x 60 pin gives a left margin of 280 and a top margin of 490.
    int destinationPinHorizontalMargin = location[0] + drawnRect.right - (mOneTapDestination.getMeasuredWidth() / 2);
    int destinationPinLocationBottom = location[1] + drawnRect.bottom - mOneTapDestination.getMeasuredHeight();
    RelativeLayout.LayoutParams endPinParams = (RelativeLayout.LayoutParams) mOneTapDestination.getLayoutParams();
    endPinParams.setMargins(destinationPinHorizontalMargin, destinationPinLocationBottom, 0, 0);
  }

  private void setServiceIcon(String filterKey) {
    final int iconDrawable;
    // Maps the service param to a bundled card drawable; "regular" and any unknown key both get
    // the regular card.
    switch (filterKey) {
      case "easyplus":
        iconDrawable = R.drawable.card_easyplus;
        break;
      case "easygo":
        iconDrawable = R.drawable.card_easygo;
        break;
      case "premium":
        iconDrawable = R.drawable.card_premium;
        break;
      case "package":
        iconDrawable = R.drawable.card_pack;
        break;
      case "regular":
      default:
        iconDrawable = R.drawable.card_regular;
        break;
    }

    Drawable serviceIcon = ContextCompat.getDrawable(this, iconDrawable);

    this.mServiceIcon.setImageDrawable(serviceIcon);
  }

  private void setupToolbar() {
    this.setSupportActionBar(this.mToolbar);
    this.mToolbar.setNavigationIcon(R.drawable.ic_fechar);
    // The title is hidden so only the navigation icon shows in the toolbar.
    getSupportActionBar().setDisplayShowTitleEnabled(false);
  }

  private void setIllustrativeCost(SpannableString string, String valueKey) {
    ForegroundColorSpan highlightedColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.default_black));

    // The cost level decides how much of the string is coloured from its start. For a
    // four-character string, very_low colours 1 character, low 2, medium 3 and high all 4. Any
    // other level leaves the string unspanned, but it is still shown.
    switch (valueKey) {
      case "low":
        string.setSpan(highlightedColorSpan, 0, string.length() - 2, 0);
        break;
      case "medium":
        string.setSpan(highlightedColorSpan, 0, string.length() - 1, 0);
        break;
      case "high":
        string.setSpan(highlightedColorSpan, 0, string.length(), 0);
        break;
      case "very_low":
        string.setSpan(highlightedColorSpan, 0, 1, 0);
        break;
    }

    this.mServiceIllustrativeCostView.setText(string);
    this.mServiceIllustrativeCostView.setVisibility(View.VISIBLE);
  }

  /**
   * Handles the single location fix. If an area is already set and a pickup is loaded, the fix is
   * not used.
   */
  private void onLocationReceived(Location location) throws Exception {
    // Without a current area, the area is first checked for this location. Loading the pickup and
    // calling onAreaReady both wait for onLocationAvailable.
    if (AreaManager.getInstance().getCurrentArea() == null) {
      // The area check is keyed by a geohash of the fix's latitude and longitude rather than by
      // the raw coordinates.
      LocationCheckDialog.checkLocation(getSupportFragmentManager(),
          com.github.davidmoten.geo.GeoHash.encodeHash(location.getLatitude(), location.getLongitude()),
          new LocationCheckDialog.LocationCheckListener() {
            @Override
            public void onLocationAvailable() {
              // The pickup may have been loaded meanwhile, so it is only fetched if it is still
              // missing.
              if (presenter.getService().pickup == null) {
                presenter.loadPickupAddress(location.getLatitude(), location.getLongitude());
              }

              presenter.onAreaReady();
            }

            @Override
            public void onLocationUnavailable(boolean measuringLocation) {

            }
          });
    } else if (this.presenter.getService().pickup == null) {
      presenter.loadPickupAddress(location.getLatitude(), location.getLongitude());
    }
  }

  private void setupLocationRequest() {
    ReactiveLocationProvider locationProvider = new ReactiveLocationProvider(EasyApp.getAppContext());

    // setNumUpdates(1) ends updates after the first high-accuracy fix, so each subscription yields
    // at most one location.
    LocationRequest locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    locationRequest.setInterval(5000);
    locationRequest.setNumUpdates(1);
    locationRequest.setFastestInterval(3000);

    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
    builder.addLocationRequest(locationRequest);
    builder.setAlwaysShow(true);

    // The chain runs again on each subscription in onStart. The settings check runs first and
    // resolveLocationSettings reacts to its status, then the chain switches to a location request
    // whatever that status was.
    locationObservable = locationProvider
        .checkLocationSettings(builder.build())
        .doOnNext(r -> resolveLocationSettings(r))
        .flatMap(r -> fetchLocation(locationProvider, locationRequest, r));
  }

  private void resolveLocationSettings(LocationSettingsResult result) throws Exception {
    final Status status = result.getStatus();
    // Only RESOLUTION_REQUIRED is acted on; success and other statuses pass through without
    // action.
    switch (status.getStatusCode()) {
      case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
        try {
          // This will start an activity with device settings to configure the location
          // capabilities.
          status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
        } catch (IntentSender.SendIntentException e) {
          // Error showing dialog to user to configure location settings.
          Log.e("OneTapActivity", "Error opening settings activity.", e);
        }
        break;
    }
  }

  private ObservableSource<Location> fetchLocation(ReactiveLocationProvider locationProvider, LocationRequest locationRequest, LocationSettingsResult result) throws Exception {
    // Permissions are checked again before requesting updates; as in onStart, one granted
    // permission is enough.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      ErrorLogger.error("Missing permission: ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION").log();
      return null;
    }

    return locationProvider.getUpdatedLocation(locationRequest);
  }
}
