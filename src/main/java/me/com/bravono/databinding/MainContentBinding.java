/*
 * Abstract data binding base that declares the seventeen child views of a content layout and the
 * static ways to create it. Subclasses pass the views to the protected constructor, which stores
 * them on the public final fields. The inflate overloads go through
 * ViewDataBinding.inflateInternal, and the bind overloads go through ViewDataBinding.bind with the
 * same layout resource id. The library then picks the concrete binding class for that layout. The
 * non-deprecated overloads forward to the deprecated ones with a null component.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;

public abstract class MainContentBinding extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat contentLayout;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout containerLayout;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView iconImage;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.Guideline endGuideline;

  @androidx.annotation.NonNull
  public final android.view.View dividerView;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageButton menuButton;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.Guideline startGuideline;

  @androidx.annotation.NonNull
  public final android.view.View spacerView;

  @androidx.annotation.NonNull
  public final android.view.View footerView;

  @androidx.annotation.NonNull
  public final android.widget.TextView infoText;

  @androidx.annotation.NonNull
  public final androidx.compose.ui.platform.ComposeView headerCompose;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView subtitleText;

  @androidx.annotation.NonNull
  public final android.widget.TextView statusText;

  @androidx.annotation.NonNull
  public final android.widget.TextView valueText;

  @androidx.annotation.NonNull
  public final android.widget.TextView labelText;

  @androidx.annotation.NonNull
  public final androidx.compose.ui.platform.ComposeView composeView;

  @androidx.annotation.NonNull
  public final android.widget.TextView titleText;

  @androidx.annotation.NonNull
  public final android.widget.TextView detailText;

  /**
   * Argument order does not follow field declaration order. Many parameters share a type: eight
   * TextView-family views, three Views, two Guidelines and two ComposeViews. A caller that swaps
   * two of the same type compiles but wires the wrong view. _localFieldCount is forwarded to
   * ViewDataBinding as the number of observed fields.
   */
  protected MainContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.compose.ui.platform.ComposeView composeView, android.view.View footerView,
      android.view.View dividerView, androidx.constraintlayout.widget.Guideline endGuideline,
      androidx.constraintlayout.widget.Guideline startGuideline,
      androidx.appcompat.widget.AppCompatImageView iconImage,
      androidx.appcompat.widget.LinearLayoutCompat contentLayout,
      androidx.appcompat.widget.AppCompatImageButton menuButton,
      androidx.compose.ui.platform.ComposeView headerCompose, android.widget.TextView detailText,
      androidx.appcompat.widget.AppCompatTextView subtitleText, android.widget.TextView infoText,
      android.widget.TextView statusText, android.widget.TextView titleText,
      android.widget.TextView valueText, android.widget.TextView labelText,
      android.widget.RelativeLayout containerLayout, android.view.View spacerView) {
    // The superclass constructor runs first, so the view fields are still null while it executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.footerView = footerView;
    this.dividerView = dividerView;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.menuButton = menuButton;
    this.headerCompose = headerCompose;
    this.detailText = detailText;
    this.subtitleText = subtitleText;
    this.infoText = infoText;
    this.statusText = statusText;
    this.titleText = titleText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.containerLayout = containerLayout;
    this.spacerView = spacerView;
  }

  /**
   * Delegates with a null component. attachToRoot adds the inflated view to root, so root must be
   * non-null for attaching to succeed.
   */
  @androidx.annotation.NonNull
  public static MainContentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      android.view.ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }
  @androidx.annotation.NonNull
  public static MainContentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }
  @androidx.annotation.NonNull
  @Deprecated
  public static MainContentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      android.view.ViewGroup root, boolean attachToRoot, Object component) {
    // The layout id passed here must match the one in bind, since both identify the same layout to
    // the library.
    return androidx.databinding.ViewDataBinding.<MainContentBinding>inflateInternal(inflater, 2131558749, root, attachToRoot, component);
  }
  @androidx.annotation.NonNull
  @Deprecated
  public static MainContentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      Object component) {
    return androidx.databinding.ViewDataBinding.<MainContentBinding>inflateInternal(inflater, 2131558749, null, false, component);
  }
  /**
   * Wraps a view that is already inflated. The cast in the two-argument overload assumes the
   * library returns a MainContentBinding for this layout id.
   */
  public static MainContentBinding bind(@androidx.annotation.NonNull View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }
  @Deprecated
  public static MainContentBinding bind(@androidx.annotation.NonNull View view,
      Object component) {
    // This unqualified bind resolves to ViewDataBinding's static bind(Object, View, int), not to
    // this class's overloads, because of the argument types.
    return (MainContentBinding)bind(component, view, 2131558749);
  }
}
