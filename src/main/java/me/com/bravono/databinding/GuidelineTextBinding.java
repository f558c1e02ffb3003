/*
 * Abstract holder for the guideline_text layout: five AppCompatTextViews (one more, footerView,
 * than the image variant), an AppCompatImageView and two Guidelines, each a public final field set
 * once in the constructor. Subclasses build it from views they look up themselves, and pass the
 * component, root and localFieldId to ViewDataBinding. The static inflate and bind overloads all
 * reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.guideline_text,
 * where the library creates the concrete binding. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class GuidelineTextBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView captionView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatTextView footerView;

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
   * Called only by subclasses, once per binding, so the fields never change after construction;
   * footerView is the last argument, after iconView.
   */
  protected GuidelineTextBinding(Object bindingComponent, View view, int localFieldId,
      AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView valueView,
      AppCompatTextView captionView, Guideline startGuideline, Guideline endGuideline,
      AppCompatImageView iconView, AppCompatTextView footerView) {
    super(bindingComponent, view, localFieldId);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
    this.captionView = captionView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.iconView = iconView;
    this.footerView = footerView;
  }

  /**
   * Delegates with the app's default DataBindingComponent.
   */
  @NonNull
  public static GuidelineTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The default component is read each time this runs and then handed to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidelineTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Returns whatever binding the library registers for R.layout.guideline_text; the cast relies
    // on that binding extending this class.
    return (GuidelineTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.guideline_text, root, attachToRoot, component);
  }

  @NonNull
  public static GuidelineTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the result is a detached tree bound with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidelineTextBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Passing a null root with attach set to false means the root gets no layout params from a
    // parent.
    return (GuidelineTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.guideline_text, null, false, component);
  }

  /**
   * view must be the root of an inflated guideline_text layout. It is bound with the app's
   * default component.
   */
  public static GuidelineTextBinding bind(@NonNull View view) {
    // Delegates so that every bind path reaches ViewDataBinding.bind through the single overload
    // below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidelineTextBinding bind(@NonNull View view, Object component) {
    // The component argument is forwarded as is; only the deprecated overloads let a caller choose
    // it.
    return (GuidelineTextBinding) ViewDataBinding.bind(component, view, R.layout.guideline_text);
  }
}
