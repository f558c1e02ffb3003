/*
 * Declares the typed holder for the ride_status layout: seven public final view references (four
 * text views, one image view and two guidelines) plus static factories that inflate the layout or
 * wrap an already inflated view. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.ride_status, and both bind overloads in ViewDataBinding.bind; those without a
 * component pass DataBindingUtil.getDefaultComponent(). The protected constructor stores the views
 * in the order the caller passes them.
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

public abstract class RideStatusBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView footerText;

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
  public final AppCompatImageView icon;

  /**
   * Parameter order differs from the field declaration order, so a caller must pass each view at
   * its named position; nothing is checked for null here.
   */
  protected RideStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView primaryText, AppCompatTextView secondaryText,
      AppCompatTextView tertiaryText, Guideline topGuideline, Guideline bottomGuideline,
      AppCompatImageView icon, AppCompatTextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
    this.icon = icon;
    this.footerText = footerText;
  }

  @NonNull
  public static RideStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing the default component selects the (LayoutInflater, Object) overload: no parent, not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RideStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards root and attachToRoot unchanged to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RideStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false a non-null root only supplies layout parameters; with true the
    // inflated view is added to it.
    return (RideStatusBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ride_status, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RideStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return (RideStatusBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ride_status, null, false, component);
  }

  public static RideStatusBinding bind(@NonNull View view) {
    // Uses the default component. The cast below assumes view is the root of a ride_status layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RideStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing ride_status hierarchy, looked up by layout id, instead of inflating a new
    // one.
    return (RideStatusBinding) ViewDataBinding.bind(component, view, R.layout.ride_status);
  }
}
