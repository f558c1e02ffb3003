package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import me.com.bravono.R;

public abstract class BottomSheetDriverCancelRideBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button actionReady;

  @NonNull
  public final Button actionLater;

  protected BottomSheetDriverCancelRideBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title, TextView subtitle, Button actionReady, Button actionLater) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.subtitle = subtitle;
    this.actionReady = actionReady;
    this.actionLater = actionLater;
  }

  @NonNull
  public static BottomSheetDriverCancelRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetDriverCancelRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetDriverCancelRideBinding>inflateInternal(inflater, R.layout.bottom_sheet_driver_cancel_ride, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetDriverCancelRideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetDriverCancelRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetDriverCancelRideBinding>inflateInternal(inflater, R.layout.bottom_sheet_driver_cancel_ride, null, false, component);
  }

  public static BottomSheetDriverCancelRideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetDriverCancelRideBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomSheetDriverCancelRideBinding)bind(component, view, R.layout.bottom_sheet_driver_cancel_ride);
  }
}
