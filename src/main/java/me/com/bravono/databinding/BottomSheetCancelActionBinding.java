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

public abstract class BottomSheetCancelActionBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button dontCancel;

  @NonNull
  public final Button requestAgain;

  @NonNull
  public final TextView settingsNo;

  protected BottomSheetCancelActionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView address, Button cancel, Button dontCancel, Button requestAgain, TextView settingsNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.cancel = cancel;
    this.dontCancel = dontCancel;
    this.requestAgain = requestAgain;
    this.settingsNo = settingsNo;
  }

  @NonNull
  public static BottomSheetCancelActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetCancelActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetCancelActionBinding>inflateInternal(inflater, R.layout.bottom_sheet_cancel_action, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetCancelActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetCancelActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetCancelActionBinding>inflateInternal(inflater, R.layout.bottom_sheet_cancel_action, null, false, component);
  }

  public static BottomSheetCancelActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetCancelActionBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomSheetCancelActionBinding)bind(component, view, R.layout.bottom_sheet_cancel_action);
  }
}
