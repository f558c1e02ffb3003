/*
 * Declares the typed holder for the trip_info layout: seven public final view references (two
 * AppCompat text views, two plain TextView labels, an image view and two guidelines) plus static
 * factories that inflate the layout or wrap an inflated view. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.trip_info and both bind overloads in
 * ViewDataBinding.bind, with DataBindingUtil.getDefaultComponent() filled in where no component is
 * given. The protected constructor keeps each view exactly as the caller passes it.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import me.com.bravono.R;

public abstract class TripInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  /**
   * Typed as a plain TextView, like startLabel, unlike the AppCompat text fields.
   */
  @NonNull
  public final TextView endLabel;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  @NonNull
  public final TextView startLabel;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Parameter order (texts, labels, icon, guidelines) differs from the field order, so callers
   * must match arguments by parameter position.
   */
  protected TripInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView primaryText, AppCompatTextView secondaryText, TextView startLabel,
      TextView endLabel, AppCompatImageView icon, Guideline startGuideline,
      Guideline endGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.startLabel = startLabel;
    this.endLabel = endLabel;
    this.icon = icon;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
  }

  @NonNull
  public static TripInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The (LayoutInflater, Object) overload takes the component, so no parent is used and the
    // view is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TripInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component; root and attachToRoot pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TripInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false a non-null root only supplies layout parameters; with true the
    // inflated view is added to it.
    return (TripInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.trip_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TripInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment; the root's layout parameters are not resolved against a
    // container.
    return (TripInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.trip_info, null, false, component);
  }

  public static TripInfoBinding bind(@NonNull View view) {
    // Binds with the app's default component. The cast in the overload below assumes view is the
    // root of a trip_info layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TripInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated trip_info hierarchy instead of inflating a new one.
    return (TripInfoBinding) ViewDataBinding.bind(component, view, R.layout.trip_info);
  }
}
