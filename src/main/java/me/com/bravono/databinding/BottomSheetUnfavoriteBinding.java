package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import me.com.bravono.R;

public abstract class BottomSheetUnfavoriteBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final MaterialButton remove;

  protected BottomSheetUnfavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton cancel, MaterialButton remove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.remove = remove;
  }

  @NonNull
  public static BottomSheetUnfavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetUnfavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetUnfavoriteBinding>inflateInternal(inflater, R.layout.bottom_sheet_unfavorite, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetUnfavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetUnfavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetUnfavoriteBinding>inflateInternal(inflater, R.layout.bottom_sheet_unfavorite, null, false, component);
  }

  public static BottomSheetUnfavoriteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetUnfavoriteBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomSheetUnfavoriteBinding)bind(component, view, R.layout.bottom_sheet_unfavorite);
  }
}
