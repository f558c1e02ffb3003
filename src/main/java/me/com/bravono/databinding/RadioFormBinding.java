/*
 * Declares the data-binding base for the radio_form layout. It exposes seven views and holds two
 * ObservableBoolean variables, whose setters a subclass implements. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.radio_form, and casts the result to this type. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The getters only return the stored fields, which stay
 * null until a setter assigns them.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import me.com.bravono.R;
import me.com.bravono.presentation.shared.widgets.view.CustomRadioButton;
import me.com.bravono.v2.common.utils.MaxHeightScrollView;

public abstract class RadioFormBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final CustomRadioButton optionButton;

  @NonNull
  public final MaxHeightScrollView scrollView;

  @NonNull
  public final TextView titleText;

  /**
   * Assigned only by the subclass setter; null until then.
   */
  protected ObservableBoolean mPrimaryFlag;

  protected ObservableBoolean mSecondaryFlag;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; the views follow in
   * the order their fields are declared.
   */
  protected RadioFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton submitButton, AppCompatEditText inputField,
      RelativeLayout rootContainer, RadioGroup optionGroup, CustomRadioButton optionButton,
      MaxHeightScrollView scrollView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.rootContainer = rootContainer;
    this.optionGroup = optionGroup;
    this.optionButton = optionButton;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }

  /**
   * The getter below returns whatever the implementation of this method last stored in
   * mPrimaryFlag.
   */
  public abstract void setPrimaryFlag(@Nullable ObservableBoolean primaryFlag);

  @Nullable
  public ObservableBoolean getPrimaryFlag() {
    return mPrimaryFlag;
  }

  public abstract void setSecondaryFlag(@Nullable ObservableBoolean secondaryFlag);

  @Nullable
  public ObservableBoolean getSecondaryFlag() {
    return mSecondaryFlag;
  }

  @NonNull
  public static RadioFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, no attaching and the app's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RadioFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RadioFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.radio_form and returns the data binding created for it;
    // root and attachToRoot behave as for LayoutInflater.
    return (RadioFormBinding) ViewDataBinding.inflateInternal(inflater, R.layout.radio_form, root,
        attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RadioFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, using the given component instead of the
    // default.
    return (RadioFormBinding) ViewDataBinding.inflateInternal(inflater, R.layout.radio_form, null,
        false, component);
  }

  @NonNull
  public static RadioFormBinding bind(@NonNull View view) {
    // Wraps a view tree that was inflated earlier, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RadioFormBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind creates the binding for the given layout id on an existing view.
    return (RadioFormBinding)ViewDataBinding.bind(component, view, R.layout.radio_form);
  }
}
