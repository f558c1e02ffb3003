/*
 * Declares typed fields for a ConstraintLayout-based list screen that mixes ComposeView slots, a
 * RecyclerView, guidelines, title texts and a nested included binding. The constructor fills all
 * of these once. The class is abstract, and instances come from the static bind and inflate
 * overloads, which hand the layout id to the data binding library and cast the object it returns.
 * The overloads without a component argument fetch DataBindingUtil's default component and forward
 * to the deprecated overloads that take one. Every path therefore reaches ViewDataBinding.bind or
 * inflateInternal with the same layout id.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ComposeListBinding extends ViewDataBinding {
   @NonNull
   public final ConstraintLayout bottomLayout;
   @NonNull
   public final ComposeView composeActions;
   @NonNull
   public final ComposeView composeBody;
   @NonNull
   public final ComposeView composeEmpty;
   @NonNull
   public final ComposeView composeError;
   @NonNull
   public final ComposeView composeExtra;
   @NonNull
   public final ComposeView composeFooter;
   @NonNull
   public final ComposeView composeTop;
   @NonNull
   public final ConstraintLayout contentLayout;
   @NonNull
   public final View divider;
   @NonNull
   public final Guideline endGuide;
   /**
    * This is the binding for the included sub-layout, which the subclass builds from the included
    * root view.
    */
   @NonNull
   public final ItemInfoBinding includedBinding;
   @NonNull
   public final RecyclerView recyclerView;
   @NonNull
   public final ConstraintLayout secondaryLayout;
   @NonNull
   public final Guideline startGuide;
   @NonNull
   public final TextView subtitleText;
   @NonNull
   public final AppCompatTextView titleText;

   /**
    * Parameter order differs from field order, so subclasses must pass arguments positionally in
    * exactly this order. localFieldCount is forwarded unchanged to ViewDataBinding as the number
    * of observable fields the binding tracks.
    */
   protected ComposeListBinding(Object bindingComponent, View root, int localFieldCount, ComposeView composeActions, ConstraintLayout contentLayout, ComposeView composeExtra, ComposeView composeFooter, View divider, Guideline endGuide, Guideline startGuide, ComposeView composeTop, ComposeView composeEmpty, RecyclerView recyclerView, ItemInfoBinding includedBinding, ComposeView composeBody, ComposeView composeError, ConstraintLayout bottomLayout, AppCompatTextView titleText, TextView subtitleText, ConstraintLayout secondaryLayout) {
      super(bindingComponent, root, localFieldCount);
      this.composeActions = composeActions;
      this.contentLayout = contentLayout;
      this.composeExtra = composeExtra;
      this.composeFooter = composeFooter;
      this.divider = divider;
      this.endGuide = endGuide;
      this.startGuide = startGuide;
      this.composeTop = composeTop;
      this.composeEmpty = composeEmpty;
      this.recyclerView = recyclerView;
      this.includedBinding = includedBinding;
      this.composeBody = composeBody;
      this.composeError = composeError;
      this.bottomLayout = bottomLayout;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.secondaryLayout = secondaryLayout;
   }

   /**
    * Delegates to the two-argument overload with the app's default component.
    */
   public static ComposeListBinding bind(@NonNull View view) {
      return bind((View)view, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ComposeListBinding bind(@NonNull View view, Object component) {
      // Binds an existing view against the same layout id that inflate uses. The cast assumes the
      // library returns this layout's binding class.
      return (ComposeListBinding)ViewDataBinding.bind(component, view, 2131558474);
   }

   @NonNull
   public static ComposeListBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root is inflated unattached through the component-only overload.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   public static ComposeListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   @NonNull
   public static ComposeListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      // Every inflate path ends either here or at the next overload. Both pass the shared layout
      // id to inflateInternal, which inflates and binds in one step.
      return (ComposeListBinding)ViewDataBinding.inflateInternal(inflater, 2131558474, parent, attachToParent, component);
   }

   @Deprecated
   @NonNull
   public static ComposeListBinding inflate(@NonNull LayoutInflater inflater, Object component) {
      return (ComposeListBinding)ViewDataBinding.inflateInternal(inflater, 2131558474, (ViewGroup)null, false, component);
   }
}
