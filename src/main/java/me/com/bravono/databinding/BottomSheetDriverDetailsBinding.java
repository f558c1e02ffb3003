package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import me.com.bravono.R;

/**
 * Data-binding base for R.layout.bottom_sheet_driver_details. The subclass supplies the six ride-state flag setters: the offer row shows with hasOffer, the ETA once a driver is found, the arrival text once the driver has arrived, the pickup row with isPickupVisible, the trip actions once the trip has started, and cancelButton is enabled while the ride is cancelable.
 */
public abstract class BottomSheetDriverDetailsBinding extends ViewDataBinding {

  @NonNull
  public final TextView arrivalText;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView chatBanner;

  @NonNull
  public final ComposeView composeContainer;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final TextView dropText;

  @NonNull
  public final TextView etaText;

  @NonNull
  public final TextView guideSubText;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final MaterialButton helpCenter;

  @NonNull
  public final ImageView imgDriverCarType;

  @NonNull
  public final TextView offerText;

  @NonNull
  public final TextView paymentBadge;

  @NonNull
  public final TextView pickupText;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final MaterialButton sosButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout tripActionsLayout;

  protected ObservableBoolean mHasOffer;

  protected ObservableBoolean mIsDriverFound;

  protected ObservableBoolean mIsDriverArrived;

  protected ObservableBoolean mIsBeforeTripStart;

  protected ObservableBoolean mIsPickupVisible;

  protected ObservableBoolean mIsCancelable;

  protected BottomSheetDriverDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView arrivalText, MaterialButton cancelButton, TextView chatBanner, ComposeView composeContainer, TextView discountText, TextView discountValue, TextView dropText, TextView etaText, TextView guideSubText, TextView guideText, MaterialButton helpCenter, ImageView imgDriverCarType, TextView offerText, TextView paymentBadge, TextView pickupText, TextView serviceName, MaterialButton sosButton, TextView statusText, LinearLayout tripActionsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrivalText = arrivalText;
    this.cancelButton = cancelButton;
    this.chatBanner = chatBanner;
    this.composeContainer = composeContainer;
    this.discountText = discountText;
    this.discountValue = discountValue;
    this.dropText = dropText;
    this.etaText = etaText;
    this.guideSubText = guideSubText;
    this.guideText = guideText;
    this.helpCenter = helpCenter;
    this.imgDriverCarType = imgDriverCarType;
    this.offerText = offerText;
    this.paymentBadge = paymentBadge;
    this.pickupText = pickupText;
    this.serviceName = serviceName;
    this.sosButton = sosButton;
    this.statusText = statusText;
    this.tripActionsLayout = tripActionsLayout;
  }

  public abstract void setHasOffer(@Nullable ObservableBoolean hasOffer);

  @Nullable
  public ObservableBoolean getHasOffer() {
    return mHasOffer;
  }

  public abstract void setIsDriverFound(@Nullable ObservableBoolean isDriverFound);

  @Nullable
  public ObservableBoolean getIsDriverFound() {
    return mIsDriverFound;
  }

  public abstract void setIsDriverArrived(@Nullable ObservableBoolean isDriverArrived);

  @Nullable
  public ObservableBoolean getIsDriverArrived() {
    return mIsDriverArrived;
  }

  public abstract void setIsBeforeTripStart(@Nullable ObservableBoolean isBeforeTripStart);

  @Nullable
  public ObservableBoolean getIsBeforeTripStart() {
    return mIsBeforeTripStart;
  }

  public abstract void setIsPickupVisible(@Nullable ObservableBoolean isPickupVisible);

  @Nullable
  public ObservableBoolean getIsPickupVisible() {
    return mIsPickupVisible;
  }

  public abstract void setIsCancelable(@Nullable ObservableBoolean isCancelable);

  @Nullable
  public ObservableBoolean getIsCancelable() {
    return mIsCancelable;
  }

  @NonNull
  public static BottomSheetDriverDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomSheetDriverDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetDriverDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (BottomSheetDriverDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_driver_details, root,
        attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BottomSheetDriverDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (BottomSheetDriverDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_driver_details, null,
        false, component);
  }

  @NonNull
  public static BottomSheetDriverDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetDriverDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomSheetDriverDetailsBinding)ViewDataBinding.bind(component, view, R.layout.bottom_sheet_driver_details);
  }
}
