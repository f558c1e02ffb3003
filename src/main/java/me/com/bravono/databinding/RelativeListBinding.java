/*
 * Declares a data-binding type for a list layout with these parts: a RelativeLayout container, a
 * background view, two guidelines, avatar and icon images, a ComposeView, a RecyclerView, title
 * and subtitle texts, and an included sub-binding. The protected constructor only stores the views
 * passed in. Callers obtain an instance from the static bind or inflate overloads, which give this
 * layout's id to the data binding library and cast the result. Overloads lacking a component use
 * DataBindingUtil's default component and forward to the deprecated ones, so every path ends in
 * ViewDataBinding.bind or inflateInternal.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RelativeListBinding extends ViewDataBinding {
   @NonNull
   public final View backgroundView;
   @NonNull
   public final AppCompatImageView avatarImage;
   @NonNull
   public final ComposeView composeView;
   @NonNull
   public final Guideline endGuide;
   /**
    * This is the binding for the included sub-layout, built by the subclass from that layout's
    * root view.
    */
   @NonNull
   public final ItemInfoBinding includedBinding;
   @NonNull
   public final ImageView iconImage;
   @NonNull
   public final RecyclerView recyclerView;
   /**
    * The subclass fills this from slot 1 of its mapped views, which is separate from the
    * NestedScrollView in slot 0.
    */
   @NonNull
   public final RelativeLayout rootLayout;
   @NonNull
   public final Guideline startGuide;
   @NonNull
   public final TextView subtitleText;
   @NonNull
   public final TextView titleText;

   /**
    * localFieldCount goes to ViewDataBinding unchanged. The remaining arguments are taken
    * positionally in this order, which differs from the field declarations.
    */
   protected RelativeListBinding(Object bindingComponent, View root, int localFieldCount, View backgroundView, Guideline startGuide, Guideline endGuide, AppCompatImageView avatarImage, ImageView iconImage, ComposeView composeView, RecyclerView recyclerView, ItemInfoBinding includedBinding, RelativeLayout rootLayout, TextView titleText, TextView subtitleText) {
      super(bindingComponent, root, localFieldCount);
      this.backgroundView = backgroundView;
      this.startGuide = startGuide;
      this.endGuide = endGuide;
      this.avatarImage = avatarImage;
      this.iconImage = iconImage;
      this.composeView = composeView;
      this.recyclerView = recyclerView;
      this.includedBinding = includedBinding;
      this.rootLayout = rootLayout;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }

   /**
    * Delegates to the two-argument overload with the app's default component.
    */
   public static RelativeListBinding bind(@NonNull View view) {
      return bind((View)view, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static RelativeListBinding bind(@NonNull View view, Object component) {
      // Binds an already inflated view with the shared layout id. The cast assumes the library
      // returns this layout's binding class.
      return (RelativeListBinding)ViewDataBinding.bind(component, view, 2131558698);
   }

   @NonNull
   public static RelativeListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   public static RelativeListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   @NonNull
   public static RelativeListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      // Inflates and binds in one call, letting the inflater attach the root to parent when asked.
      return (RelativeListBinding)ViewDataBinding.inflateInternal(inflater, 2131558698, parent, attachToParent, component);
   }

   @Deprecated
   @NonNull
   public static RelativeListBinding inflate(@NonNull LayoutInflater inflater, Object component) {
      return (RelativeListBinding)ViewDataBinding.inflateInternal(inflater, 2131558698, (ViewGroup)null, false, component);
   }
}
