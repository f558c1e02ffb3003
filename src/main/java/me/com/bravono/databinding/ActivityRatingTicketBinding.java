package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.com.bravono.R;

/**
 * Binding for layout activity_rating_ticket.
 */
public final class ActivityRatingTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgDriver;

  @NonNull
  public final ImageView imgDriverCarColor;

  @NonNull
  public final ImageView ivPin;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ComposeView noInternetView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final LinearLayout rideContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout startRide;

  @NonNull
  public final HelpCenterHeaderBinding toolbar;

  @NonNull
  public final TextView txtCarModel;

  @NonNull
  public final TextView txtCarPlate;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtDriverName;

  @NonNull
  public final TextView txtDriverRating;

  @NonNull
  public final TextView txtDropoffAddress;

  @NonNull
  public final TextView txtPickupAddress;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtRatingTitle;

  @NonNull
  public final TextView txtSubject;

  @NonNull
  public final TextView txtTapStars;

  @NonNull
  public final LinearLayout withRide;

  private ActivityRatingTicketBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSubmit, @NonNull View divider, @NonNull ImageView imgDriver, @NonNull ImageView imgDriverCarColor, @NonNull ImageView ivPin, @NonNull FrameLayout mapContainer, @NonNull ComposeView noInternetView, @NonNull ProgressBar progressBar, @NonNull AppCompatRatingBar ratingBar, @NonNull LinearLayout rideContainer, @NonNull NestedScrollView scrollView, @NonNull LinearLayout startRide, @NonNull HelpCenterHeaderBinding toolbar, @NonNull TextView txtCarModel, @NonNull TextView txtCarPlate, @NonNull TextView txtDate, @NonNull TextView txtDescription, @NonNull TextView txtDriverName, @NonNull TextView txtDriverRating, @NonNull TextView txtDropoffAddress, @NonNull TextView txtPickupAddress, @NonNull TextView txtPrice, @NonNull TextView txtRatingTitle, @NonNull TextView txtSubject, @NonNull TextView txtTapStars, @NonNull LinearLayout withRide) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.divider = divider;
    this.imgDriver = imgDriver;
    this.imgDriverCarColor = imgDriverCarColor;
    this.ivPin = ivPin;
    this.mapContainer = mapContainer;
    this.noInternetView = noInternetView;
    this.progressBar = progressBar;
    this.ratingBar = ratingBar;
    this.rideContainer = rideContainer;
    this.scrollView = scrollView;
    this.startRide = startRide;
    this.toolbar = toolbar;
    this.txtCarModel = txtCarModel;
    this.txtCarPlate = txtCarPlate;
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.txtDriverName = txtDriverName;
    this.txtDriverRating = txtDriverRating;
    this.txtDropoffAddress = txtDropoffAddress;
    this.txtPickupAddress = txtPickupAddress;
    this.txtPrice = txtPrice;
    this.txtRatingTitle = txtRatingTitle;
    this.txtSubject = txtSubject;
    this.txtTapStars = txtTapStars;
    this.withRide = withRide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRatingTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRatingTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rating_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRatingTicketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imgDriver;
      ImageView imgDriver = ViewBindings.findChildViewById(rootView, id);
      if (imgDriver == null) {
        break missingId;
      }

      id = R.id.imgDriverCarColor;
      ImageView imgDriverCarColor = ViewBindings.findChildViewById(rootView, id);
      if (imgDriverCarColor == null) {
        break missingId;
      }

      id = R.id.ivPin;
      ImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      ComposeView noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rideContainer;
      LinearLayout rideContainer = ViewBindings.findChildViewById(rootView, id);
      if (rideContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.startRide;
      LinearLayout startRide = ViewBindings.findChildViewById(rootView, id);
      if (startRide == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      HelpCenterHeaderBinding binding_toolbar = HelpCenterHeaderBinding.bind(toolbar);

      id = R.id.txtCarModel;
      TextView txtCarModel = ViewBindings.findChildViewById(rootView, id);
      if (txtCarModel == null) {
        break missingId;
      }

      id = R.id.txtCarPlate;
      TextView txtCarPlate = ViewBindings.findChildViewById(rootView, id);
      if (txtCarPlate == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtDriverName;
      TextView txtDriverName = ViewBindings.findChildViewById(rootView, id);
      if (txtDriverName == null) {
        break missingId;
      }

      id = R.id.txtDriverRating;
      TextView txtDriverRating = ViewBindings.findChildViewById(rootView, id);
      if (txtDriverRating == null) {
        break missingId;
      }

      id = R.id.txtDropoffAddress;
      TextView txtDropoffAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtDropoffAddress == null) {
        break missingId;
      }

      id = R.id.txtPickupAddress;
      TextView txtPickupAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtPickupAddress == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtRatingTitle;
      TextView txtRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRatingTitle == null) {
        break missingId;
      }

      id = R.id.txtSubject;
      TextView txtSubject = ViewBindings.findChildViewById(rootView, id);
      if (txtSubject == null) {
        break missingId;
      }

      id = R.id.txtTapStars;
      TextView txtTapStars = ViewBindings.findChildViewById(rootView, id);
      if (txtTapStars == null) {
        break missingId;
      }

      id = R.id.withRide;
      LinearLayout withRide = ViewBindings.findChildViewById(rootView, id);
      if (withRide == null) {
        break missingId;
      }

      return new ActivityRatingTicketBinding((LinearLayout) rootView, btnSubmit, divider, imgDriver, imgDriverCarColor, ivPin, mapContainer, noInternetView, progressBar, ratingBar, rideContainer, scrollView, startRide, binding_toolbar, txtCarModel, txtCarPlate, txtDate, txtDescription, txtDriverName, txtDriverRating, txtDropoffAddress, txtPickupAddress, txtPrice, txtRatingTitle, txtSubject, txtTapStars, withRide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
