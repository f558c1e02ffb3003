/*
 * Connects RideStatusFragment's view fields to views found by id under a given root, and attaches
 * four of those views to the fragment's card-toggle methods. The constructor does every lookup at
 * once, so a missing id fails during binding rather than at first use. unbind then clears every
 * field and listener, and it may run only once per binding. The four clickable views are also held
 * here so their listeners can still be removed after the fragment's own references are nulled.
 */
package me.com.bravono.presentation.ride.request.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class RideStatusFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; unbind sets this to null, and that marks the binding as
   * cleared.
   */
  private RideStatusFragment target;

  /**
   * Own reference to the header view, kept so unbind can detach its click listener; the three view
   * fields below serve the same purpose.
   */
  private View headerView;

  private View messageContainerView;

  private View driverContainerView;

  private View toggleCardsButtonView;

  /**
   * Must run after the fragment's layout is inflated, since every view is looked up under source;
   * each required lookup throws if its id is absent, and the quoted text names the field in that
   * error.
   */
  public RideStatusFragment_ViewBinding(final RideStatusFragment target, View source) {
    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredView(source, R.id.rl_root_view, "field 'mRootView'");
    view = Utils.findRequiredView(source, R.id.rl_header_view, "field 'mHeaderView' and method 'toggleCardsOnHeader'");
    target.mHeaderView = view;
    headerView = view;
    // Debouncing listener, so a fast second tap that arrives before the first is handled does not
    // call toggleCardsOnHeader twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleCardsOnHeader();
      }
    });
    target.mHeadersContainer = Utils.findRequiredView(source, R.id.ll_headers_container, "field 'mHeadersContainer'");
    view = Utils.findRequiredView(source, R.id.rl_message_container, "field 'mMessageContainer' and method 'toggleCardsOnWaitingDriverInfo'");
    target.mMessageContainer = view;
    messageContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleCardsOnWaitingDriverInfo();
      }
    });
    // The typed lookup also casts, so a view with this id that is not a TextView fails here
    // instead of later.
    target.mStatusMessageTextView = Utils.findRequiredViewAsType(source, R.id.tv_status_message, "field 'mStatusMessageTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_driver_container, "field 'mDriverContainer' and method 'toggleCardsOnDriverInfo'");
    target.mDriverContainer = view;
    driverContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleCardsOnDriverInfo();
      }
    });
    target.mDriverProfilePictureImageView = Utils.findRequiredViewAsType(source, R.id.im_driver_profile_picture, "field 'mDriverProfilePictureImageView'", ImageView.class);
    target.mDriverNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mDriverNameTextView'", TextView.class);
    target.mDriverRatingTextView = Utils.findRequiredViewAsType(source, R.id.tv_driver_rating, "field 'mDriverRatingTextView'", TextView.class);
    target.mDriverRatingStarIcon = Utils.findRequiredViewAsType(source, R.id.im_start_icon, "field 'mDriverRatingStarIcon'", ImageView.class);
    target.mVehicleDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_description, "field 'mVehicleDescriptionTextView'", TextView.class);
    target.mVehiclePlateTextView = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_plate, "field 'mVehiclePlateTextView'", TextView.class);
    target.mPinCodeContainer = Utils.findRequiredView(source, R.id.ll_pin_code_container, "field 'mPinCodeContainer'");
    target.mPinCodeTextView = Utils.findRequiredViewAsType(source, R.id.tv_pin_code, "field 'mPinCodeTextView'", TextView.class);
    target.mDriverPhoneButton = Utils.findRequiredView(source, R.id.im_driver_phone_button, "field 'mDriverPhoneButton'");
    view = Utils.findRequiredView(source, R.id.toggle_cards_button, "field 'mToggleCardsButton' and method 'toggleCards'");
    target.mToggleCardsButton = view;
    toggleCardsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleCards();
      }
    });
    target.mToggleCardsButtonImage = Utils.findRequiredView(source, R.id.toggle_cards_button_image, "field 'mToggleCardsButtonImage'");
    target.mCardsContainer = Utils.findRequiredView(source, R.id.rl_cards_container, "field 'mCardsContainer'");
  }

  @Override
  public void unbind() {
    RideStatusFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing, because the first call already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, any use of them in the fragment raises a NullPointerException.
    target.mRootView = null;
    target.mHeaderView = null;
    target.mHeadersContainer = null;
    target.mMessageContainer = null;
    target.mStatusMessageTextView = null;
    target.mDriverContainer = null;
    target.mDriverProfilePictureImageView = null;
    target.mDriverNameTextView = null;
    target.mDriverRatingTextView = null;
    target.mDriverRatingStarIcon = null;
    target.mVehicleDescriptionTextView = null;
    target.mVehiclePlateTextView = null;
    target.mPinCodeContainer = null;
    target.mPinCodeTextView = null;
    target.mDriverPhoneButton = null;
    target.mToggleCardsButton = null;
    target.mToggleCardsButtonImage = null;
    target.mCardsContainer = null;

    // Listeners are removed through the references kept in this object, because the fragment's
    // matching fields were already nulled above.
    headerView.setOnClickListener(null);
    headerView = null;
    messageContainerView.setOnClickListener(null);
    messageContainerView = null;
    driverContainerView.setOnClickListener(null);
    driverContainerView = null;
    toggleCardsButtonView.setOnClickListener(null);
    toggleCardsButtonView = null;
  }
}
