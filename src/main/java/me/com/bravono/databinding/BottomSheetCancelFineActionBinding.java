package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import me.com.bravono.R;

public abstract class BottomSheetCancelFineActionBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final Button dontCancel;

  protected BottomSheetCancelFineActionBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancel, Button dontCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.dontCancel = dontCancel;
  }

  @NonNull
  public static BottomSheetCancelFineActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetCancelFineActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetCancelFineActionBinding>inflateInternal(inflater, R.layout.bottom_sheet_cancel_fine_action, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetCancelFineActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetCancelFineActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetCancelFineActionBinding>inflateInternal(inflater, R.layout.bottom_sheet_cancel_fine_action, null, false, component);
  }

  public static BottomSheetCancelFineActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetCancelFineActionBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomSheetCancelFineActionBinding)bind(component, view, R.layout.bottom_sheet_cancel_fine_action);
  }
}
