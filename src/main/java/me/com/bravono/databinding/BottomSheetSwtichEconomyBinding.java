package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import me.com.bravono.R;

public abstract class BottomSheetSwtichEconomyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final Button switchToEconomy;

  @NonNull
  public final Button cancel;

  protected BottomSheetSwtichEconomyBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView dismiss, Button switchToEconomy, Button cancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dismiss = dismiss;
    this.switchToEconomy = switchToEconomy;
    this.cancel = cancel;
  }

  @NonNull
  public static BottomSheetSwtichEconomyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetSwtichEconomyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetSwtichEconomyBinding>inflateInternal(inflater, R.layout.bottom_sheet_swtich_economy, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetSwtichEconomyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetSwtichEconomyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetSwtichEconomyBinding>inflateInternal(inflater, R.layout.bottom_sheet_swtich_economy, null, false, component);
  }

  public static BottomSheetSwtichEconomyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetSwtichEconomyBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomSheetSwtichEconomyBinding)bind(component, view, R.layout.bottom_sheet_swtich_economy);
  }
}
