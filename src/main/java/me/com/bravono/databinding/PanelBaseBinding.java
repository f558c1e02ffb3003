/*
 * Abstract holder for the panel_base layout: two ConstraintLayout panels and two plain Views, kept
 * as public final fields that the constructor assigns once. Subclasses pass in the concrete views
 * along with the component, root and localFieldId for ViewDataBinding. Every static inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.panel_base, where the concrete binding is built. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.com.bravono.R;

public abstract class PanelBaseBinding extends ViewDataBinding {

  @NonNull
  public final View contentView;

  @NonNull
  public final View footerView;

  @NonNull
  public final ConstraintLayout leftPanel;

  @NonNull
  public final ConstraintLayout rightPanel;

  /**
   * Subclass-only constructor that runs once per binding, so the fields keep the same views;
   * contentView and footerView are plain View, so any widget type can fill them.
   */
  protected PanelBaseBinding(Object bindingComponent, View view, int localFieldId,
      View contentView, View footerView, ConstraintLayout leftPanel, ConstraintLayout rightPanel) {
    super(bindingComponent, view, localFieldId);
    this.contentView = contentView;
    this.footerView = footerView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
  }

  /**
   * Delegates with the app's default DataBindingComponent.
   */
  @NonNull
  public static PanelBaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Looks up the default component each call and passes it to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PanelBaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Returns the binding the library registers for R.layout.panel_base; the cast relies on it
    // extending this class.
    return (PanelBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.panel_base, root, attachToRoot, component);
  }

  @NonNull
  public static PanelBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attach; bound with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PanelBaseBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // A null root means the inflated root gets no layout params from a parent.
    return (PanelBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.panel_base, null, false, component);
  }

  /**
   * view must be the root of an inflated panel_base layout. It is bound with the app's default
   * component.
   */
  public static PanelBaseBinding bind(@NonNull View view) {
    // Delegates so that all bind calls share the single path below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PanelBaseBinding bind(@NonNull View view, Object component) {
    // The component is passed through; only the deprecated overloads let a caller pick it.
    return (PanelBaseBinding) ViewDataBinding.bind(component, view, R.layout.panel_base);
  }
}
