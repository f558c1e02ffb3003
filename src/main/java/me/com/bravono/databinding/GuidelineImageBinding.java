/*
 * Abstract holder for the guideline_image layout: four AppCompatTextViews, an AppCompatImageView
 * and two Guidelines, exposed as public final fields that the constructor sets once. Subclasses
 * supply the concrete views and pass the binding component, root and localFieldId up to
 * ViewDataBinding. Every static inflate and bind overload funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.guideline_image, and the
 * library builds the concrete binding from there. The overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent(), so callers get the abstract type and reach the views
 * through the fields.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.com.bravono.R;

public abstract class GuidelineImageBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView captionView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView valueView;

  /**
   * Only subclasses call this, and only once, so each field refers to the same view for the whole
   * life of the binding; localFieldId goes to ViewDataBinding unchanged.
   */
  protected GuidelineImageBinding(Object bindingComponent, View view, int localFieldId,
      AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView valueView,
      AppCompatTextView captionView, Guideline startGuideline, Guideline endGuideline,
      AppCompatImageView iconView) {
    super(bindingComponent, view, localFieldId);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
    this.captionView = captionView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.iconView = iconView;
  }

  /**
   * Delegates with the app's default DataBindingComponent.
   */
  @NonNull
  public static GuidelineImageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The component is fetched on each call rather than cached here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidelineImageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout and returns the binding that the data binding library
    // maps to R.layout.guideline_image; the cast relies on that mapping producing this type.
    return (GuidelineImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.guideline_image, root, attachToRoot, component);
  }

  @NonNull
  public static GuidelineImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, then goes through the component-taking
    // overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidelineImageBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // A null root with attach set to false returns a detached view tree with no layout params
    // taken from a parent.
    return (GuidelineImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.guideline_image, null, false, component);
  }

  /**
   * view must be the root of an inflated guideline_image layout. It is bound with the app's
   * default component.
   */
  public static GuidelineImageBinding bind(@NonNull View view) {
    // Same path as the inflate overloads: the default component is looked up here and then passed
    // along unchanged.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidelineImageBinding bind(@NonNull View view, Object component) {
    // The component is passed through as given; the deprecated overloads are the only way to
    // supply one other than the default.
    return (GuidelineImageBinding) ViewDataBinding.bind(component, view, R.layout.guideline_image);
  }
}
