/*
 * Declares the typed holder for the driver_info layout: eight public final view references (four
 * text views, two image views and two guidelines) plus static factories that inflate the layout or
 * wrap an inflated view. All inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.driver_info and both bind overloads in ViewDataBinding.bind; the overloads without a
 * component supply DataBindingUtil.getDefaultComponent(). The caller of the protected constructor
 * decides which found view goes to which field, and the constructor stores its arguments as given.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import me.com.bravono.R;

public abstract class DriverInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  @NonNull
  public final AppCompatTextView tertiaryText;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final AppCompatImageView statusIcon;

  /**
   * Parameter order (three texts, avatar, two guidelines, statusIcon, footerText) differs from the
   * field declaration order above, so arguments must be matched to parameters by position, not to
   * the field list.
   */
  protected DriverInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView primaryText, AppCompatTextView secondaryText, AppCompatTextView tertiaryText,
      AppCompatImageView avatar, Guideline topGuideline, Guideline bottomGuideline,
      AppCompatImageView statusIcon, AppCompatTextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.avatar = avatar;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
    this.statusIcon = statusIcon;
    this.footerText = footerText;
  }

  @NonNull
  public static DriverInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The (LayoutInflater, Object) overload takes the component, so the view gets no parent and is
    // not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DriverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload; root and
    // attachToRoot pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DriverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false a non-null root only supplies layout parameters; with true the
    // inflated view is added to it.
    return (DriverInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.driver_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DriverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with no parent and no attachment.
    return (DriverInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.driver_info, null, false, component);
  }

  public static DriverInfoBinding bind(@NonNull View view) {
    // Uses the app's default component. The cast below assumes view is the root of a driver_info
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DriverInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Does not inflate; it produces a binding for a view that already holds the driver_info
    // hierarchy.
    return (DriverInfoBinding) ViewDataBinding.bind(component, view, R.layout.driver_info);
  }
}
