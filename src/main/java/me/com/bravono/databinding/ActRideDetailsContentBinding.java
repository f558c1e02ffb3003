package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import me.com.bravono.v2.ui.ride.views.ExpandCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import me.com.bravono.R;

/**
 * View binding for R.layout.act_ride_details_content, the ride details bottom sheet; its root is the sheet itself.
 */
public final class ActRideDetailsContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final TextView btnRateRide;

  @NonNull
  public final TextView carModel;

  @NonNull
  public final TextView downloadReceipt;

  @NonNull
  public final LinearLayout driverContainer;

  @NonNull
  public final TextView driverName;

  @NonNull
  public final ExpandCardView expandCardViewRideDetail;

  @NonNull
  public final ItemRideDetailsSummaryBinding itemRideSummary;

  @NonNull
  public final ImageView ivDriverImage;

  @NonNull
  public final TextView licensePlate;

  @NonNull
  public final LinearLayout rateRideContainer;

  @NonNull
  public final RatingBar ratingView;

  @NonNull
  public final LinearLayout riderCancelledContainer;

  @NonNull
  public final LinearLayout riderRatingContainer;

  @NonNull
  public final TextView tvLabelReportAnIssue;

  @NonNull
  public final TextView txtOrderTypeReport;

  @NonNull
  public final TextView txtRideState;

  private ActRideDetailsContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomSheet, @NonNull TextView btnRateRide, @NonNull TextView carModel, @NonNull TextView downloadReceipt, @NonNull LinearLayout driverContainer, @NonNull TextView driverName, @NonNull ExpandCardView expandCardViewRideDetail, @NonNull ItemRideDetailsSummaryBinding itemRideSummary, @NonNull ImageView ivDriverImage, @NonNull TextView licensePlate, @NonNull LinearLayout rateRideContainer, @NonNull RatingBar ratingView, @NonNull LinearLayout riderCancelledContainer, @NonNull LinearLayout riderRatingContainer, @NonNull TextView tvLabelReportAnIssue, @NonNull TextView txtOrderTypeReport, @NonNull TextView txtRideState) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnRateRide = btnRateRide;
    this.carModel = carModel;
    this.downloadReceipt = downloadReceipt;
    this.driverContainer = driverContainer;
    this.driverName = driverName;
    this.expandCardViewRideDetail = expandCardViewRideDetail;
    this.itemRideSummary = itemRideSummary;
    this.ivDriverImage = ivDriverImage;
    this.licensePlate = licensePlate;
    this.rateRideContainer = rateRideContainer;
    this.ratingView = ratingView;
    this.riderCancelledContainer = riderCancelledContainer;
    this.riderRatingContainer = riderRatingContainer;
    this.tvLabelReportAnIssue = tvLabelReportAnIssue;
    this.txtOrderTypeReport = txtOrderTypeReport;
    this.txtRideState = txtRideState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRideDetailsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRideDetailsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_ride_details_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRideDetailsContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btnRateRide;
      TextView btnRateRide = ViewBindings.findChildViewById(rootView, id);
      if (btnRateRide == null) {
        break missingId;
      }

      id = R.id.carModel;
      TextView carModel = ViewBindings.findChildViewById(rootView, id);
      if (carModel == null) {
        break missingId;
      }

      id = R.id.downloadReceipt;
      TextView downloadReceipt = ViewBindings.findChildViewById(rootView, id);
      if (downloadReceipt == null) {
        break missingId;
      }

      id = R.id.driverContainer;
      LinearLayout driverContainer = ViewBindings.findChildViewById(rootView, id);
      if (driverContainer == null) {
        break missingId;
      }

      id = R.id.driverName;
      TextView driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
        break missingId;
      }

      id = R.id.expandCardViewRideDetail;
      ExpandCardView expandCardViewRideDetail = ViewBindings.findChildViewById(rootView, id);
      if (expandCardViewRideDetail == null) {
        break missingId;
      }

      id = R.id.itemRideSummary;
      View itemRideSummary = ViewBindings.findChildViewById(rootView, id);
      if (itemRideSummary == null) {
        break missingId;
      }
      ItemRideDetailsSummaryBinding binding_itemRideSummary = ItemRideDetailsSummaryBinding.bind(itemRideSummary);

      id = R.id.ivDriverImage;
      ImageView ivDriverImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDriverImage == null) {
        break missingId;
      }

      id = R.id.licensePlate;
      TextView licensePlate = ViewBindings.findChildViewById(rootView, id);
      if (licensePlate == null) {
        break missingId;
      }

      id = R.id.rateRideContainer;
      LinearLayout rateRideContainer = ViewBindings.findChildViewById(rootView, id);
      if (rateRideContainer == null) {
        break missingId;
      }

      id = R.id.ratingView;
      RatingBar ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.riderCancelledContainer;
      LinearLayout riderCancelledContainer = ViewBindings.findChildViewById(rootView, id);
      if (riderCancelledContainer == null) {
        break missingId;
      }

      id = R.id.riderRatingContainer;
      LinearLayout riderRatingContainer = ViewBindings.findChildViewById(rootView, id);
      if (riderRatingContainer == null) {
        break missingId;
      }

      id = R.id.tvLabelReportAnIssue;
      TextView tvLabelReportAnIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelReportAnIssue == null) {
        break missingId;
      }

      id = R.id.txtOrderTypeReport;
      TextView txtOrderTypeReport = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderTypeReport == null) {
        break missingId;
      }

      id = R.id.txtRideState;
      TextView txtRideState = ViewBindings.findChildViewById(rootView, id);
      if (txtRideState == null) {
        break missingId;
      }

      return new ActRideDetailsContentBinding((LinearLayout) rootView, (LinearLayout) rootView, btnRateRide, carModel, downloadReceipt, driverContainer, driverName, expandCardViewRideDetail, binding_itemRideSummary, ivDriverImage, licensePlate, rateRideContainer, ratingView, riderCancelledContainer, riderRatingContainer, tvLabelReportAnIssue, txtOrderTypeReport, txtRideState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
