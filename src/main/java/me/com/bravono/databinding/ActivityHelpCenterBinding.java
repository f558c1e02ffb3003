package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.com.bravono.R;

/**
 * Data-binding base for R.layout.activity_help_center. The subclass supplies the loading and empty-list flag setters and shows the progress and empty views from them.
 */
public abstract class ActivityHelpCenterBinding extends ViewDataBinding {

  @NonNull
  public final View dividerTwo;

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
  public final RecyclerView rvMainScreenList;

  @NonNull
  public final LinearLayout startRide;

  @NonNull
  public final HelpCenterHeaderBinding toolbar;

  @NonNull
  public final TextView txtCarModel;

  @NonNull
  public final TextView txtCarNumber;

  @NonNull
  public final TextView txtDriverName;

  @NonNull
  public final TextView txtDriverRating;

  @NonNull
  public final TextView txtDropoffAddress;

  @NonNull
  public final TextView txtMainScreenTitle;

  @NonNull
  public final TextView txtPickupAddress;

  @NonNull
  public final TextView txtReportIssueWithCurrentRide;

  @NonNull
  public final TextView txtReportIssueWithPreviousRide;

  @NonNull
  public final TextView txtRideDate;

  @NonNull
  public final TextView txtRideFare;

  @NonNull
  public final LinearLayout withRide;

  protected ObservableBoolean mIsLoading;

  protected ObservableBoolean mIsEmpty;

  protected ActivityHelpCenterBinding(Object _bindingComponent, View _root, int _localFieldCount, View dividerTwo, ImageView imgDriver, ImageView imgDriverCarColor, ImageView ivPin, FrameLayout mapContainer, ComposeView noInternetView, RecyclerView rvMainScreenList, LinearLayout startRide, HelpCenterHeaderBinding toolbar, TextView txtCarModel, TextView txtCarNumber, TextView txtDriverName, TextView txtDriverRating, TextView txtDropoffAddress, TextView txtMainScreenTitle, TextView txtPickupAddress, TextView txtReportIssueWithCurrentRide, TextView txtReportIssueWithPreviousRide, TextView txtRideDate, TextView txtRideFare, LinearLayout withRide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerTwo = dividerTwo;
    this.imgDriver = imgDriver;
    this.imgDriverCarColor = imgDriverCarColor;
    this.ivPin = ivPin;
    this.mapContainer = mapContainer;
    this.noInternetView = noInternetView;
    this.rvMainScreenList = rvMainScreenList;
    this.startRide = startRide;
    this.toolbar = toolbar;
    this.txtCarModel = txtCarModel;
    this.txtCarNumber = txtCarNumber;
    this.txtDriverName = txtDriverName;
    this.txtDriverRating = txtDriverRating;
    this.txtDropoffAddress = txtDropoffAddress;
    this.txtMainScreenTitle = txtMainScreenTitle;
    this.txtPickupAddress = txtPickupAddress;
    this.txtReportIssueWithCurrentRide = txtReportIssueWithCurrentRide;
    this.txtReportIssueWithPreviousRide = txtReportIssueWithPreviousRide;
    this.txtRideDate = txtRideDate;
    this.txtRideFare = txtRideFare;
    this.withRide = withRide;
  }

  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsEmpty(@Nullable ObservableBoolean isEmpty);

  @Nullable
  public ObservableBoolean getIsEmpty() {
    return mIsEmpty;
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ActivityHelpCenterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_help_center, root,
        attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityHelpCenterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_help_center, null,
        false, component);
  }

  @NonNull
  public static ActivityHelpCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHelpCenterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHelpCenterBinding)ViewDataBinding.bind(component, view, R.layout.activity_help_center);
  }
}
