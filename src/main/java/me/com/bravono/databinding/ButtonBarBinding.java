/*
 * Declares the typed holder for the button_bar layout: six public final view references plus
 * static factories that either inflate that layout or wrap an already inflated view. Every inflate
 * and bind overload ends in a ViewDataBinding call keyed by R.layout.button_bar, and the overloads
 * without a component fill in DataBindingUtil.getDefaultComponent(). The constructor only stores
 * the views it is handed, so the subclass that calls it decides which view lands in which field.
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

import com.google.android.material.button.MaterialButton;

import me.com.bravono.R;

public abstract class ButtonBarBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Keeps the views exactly as given, with no lookup or null check, so a caller must pass them in
   * parameter order, which differs from the field declaration order above.
   */
  protected ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, Guideline startGuideline, Guideline endGuideline,
      AppCompatImageView icon, AppCompatTextView titleText, AppCompatTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
    // The (LayoutInflater, Object) overload takes the component: no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Adds the default component and forwards root and attachToRoot unchanged to the four-argument
   * overload.
   */
  @NonNull
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false a non-null root only supplies layout parameters; with true the
    // inflated view is added to it.
    return (ButtonBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.button_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view's layout parameters are not resolved against a
    // container.
    return (ButtonBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.button_bar, null, false, component);
  }

  public static ButtonBarBinding bind(@NonNull View view) {
    // Uses the app's default component. The cast below assumes view is the root of a button_bar
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ButtonBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view hierarchy that is already inflated, looked up by layout id, instead of
    // inflating a new one.
    return (ButtonBarBinding) ViewDataBinding.bind(component, view, R.layout.button_bar);
  }
}
