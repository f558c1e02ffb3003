package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import me.com.bravono.R;

/**
 * Data-binding base for R.layout.act_ride_v2. The subclass supplies the isTripActive setter, which switches between the driver-details and the waiting bottom sheets.
 */
public abstract class ActRideV2Binding extends ViewDataBinding {

  @NonNull
  public final BottomSheetDriverDetailsBinding bottomSheetDriverDetails;

  @NonNull
  public final BottomSheetDriverWaitsBinding bottomSheetDriverWaits;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView previousDriverCancelledText;

  @NonNull
  public final FrameLayout viewProgress;

  protected ObservableBoolean mIsTripActive;

  protected ActRideV2Binding(Object _bindingComponent, View _root, int _localFieldCount, BottomSheetDriverDetailsBinding bottomSheetDriverDetails, BottomSheetDriverWaitsBinding bottomSheetDriverWaits, ImageView btnBack, CoordinatorLayout mainLayout, FrameLayout mapContainer, TextView previousDriverCancelledText, FrameLayout viewProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetDriverDetails = bottomSheetDriverDetails;
    this.bottomSheetDriverWaits = bottomSheetDriverWaits;
    this.btnBack = btnBack;
    this.mainLayout = mainLayout;
    this.mapContainer = mapContainer;
    this.previousDriverCancelledText = previousDriverCancelledText;
    this.viewProgress = viewProgress;
  }

  public abstract void setIsTripActive(@Nullable ObservableBoolean isTripActive);

  @Nullable
  public ObservableBoolean getIsTripActive() {
    return mIsTripActive;
  }

  @NonNull
  public static ActRideV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActRideV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActRideV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ActRideV2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.act_ride_v2, root,
        attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActRideV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActRideV2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.act_ride_v2, null,
        false, component);
  }

  @NonNull
  public static ActRideV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActRideV2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActRideV2Binding)ViewDataBinding.bind(component, view, R.layout.act_ride_v2);
  }
}
