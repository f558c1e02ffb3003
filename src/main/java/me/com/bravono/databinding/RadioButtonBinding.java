/*
 * Declares the data binding class for a layout holding one CustomRadioButton, with
 * RadioButtonBindingImpl supplying the binding behaviour. The inflate and bind overloads that take
 * no component pass DataBindingUtil.getDefaultComponent() along. Every path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout resource ID.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.com.bravono.presentation.shared.widgets.view.CustomRadioButton;

public abstract class RadioButtonBinding extends ViewDataBinding {
  @NonNull
  public final CustomRadioButton radioButton2;

  /**
   * The constructor is protected so that only subclasses can create an instance; it receives the
   * radio button already resolved from the view tree.
   */
  protected RadioButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomRadioButton radioButton2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton2 = radioButton2;
  }

  @NonNull
  public static RadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding object for it. It uses the same
    // layout ID as bind, so both paths yield a binding for the same layout.
    return ViewDataBinding.inflateInternal(inflater, 2131558717, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, 2131558717, null, false, component);
  }

  public static RadioButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RadioButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind chooses the binding class from the layout ID; the cast assumes the view
    // was inflated from this layout.
    return (RadioButtonBinding)ViewDataBinding.bind(component, view, 2131558717);
  }
}
