/*
 * Declares a data-binding type whose fields point at a ConstraintLayout root, an image, a
 * LinearLayout, a FrameLayout and three text views. The constructor only stores the views it is
 * given. Instances come from the static bind and inflate methods, which pass this layout's id to
 * the data binding library and cast its result. Overloads without a component fetch
 * DataBindingUtil's default component and forward it, so every path calls ViewDataBinding.bind or
 * inflateInternal with one shared layout id.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
   @NonNull
   public final FrameLayout frameLayout;
   @NonNull
   public final TextView firstText;
   @NonNull
   public final ImageView imageView;
   @NonNull
   public final LinearLayout linearLayout;
   @NonNull
   public final TextView secondText;
   @NonNull
   public final ConstraintLayout rootLayout;
   @NonNull
   public final TextView thirdText;

   /**
    * Arguments arrive in an order different from the field declarations, and the concrete subclass
    * supplies them positionally.
    */
   protected ImageTextBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, ImageView imageView, LinearLayout linearLayout, FrameLayout frameLayout, TextView firstText, TextView secondText, TextView thirdText) {
      super(bindingComponent, root, localFieldCount);
      this.rootLayout = rootLayout;
      this.imageView = imageView;
      this.linearLayout = linearLayout;
      this.frameLayout = frameLayout;
      this.firstText = firstText;
      this.secondText = secondText;
      this.thirdText = thirdText;
   }

   /**
    * Delegates with the app's default component.
    */
   public static ImageTextBinding bind(@NonNull View view) {
      return bind((View)view, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ImageTextBinding bind(@NonNull View view, Object component) {
      // The cast assumes the library returns this layout's binding class for the given view.
      return (ImageTextBinding)ViewDataBinding.bind(component, view, 2131558623);
   }

   @NonNull
   public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   @NonNull
   public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      // Passing attachToParent through lets the inflater attach the root to parent directly.
      return (ImageTextBinding)ViewDataBinding.inflateInternal(inflater, 2131558623, parent, attachToParent, component);
   }

   @Deprecated
   @NonNull
   public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, Object component) {
      // Inflates with no parent and without attaching.
      return (ImageTextBinding)ViewDataBinding.inflateInternal(inflater, 2131558623, (ViewGroup)null, false, component);
   }
}
