/*
 * Holds typed references to the views of one RelativeLayout-rooted layout: two MaterialButtons,
 * two TextViews and an ImageView. You can inflate the layout through an inflate overload, or pass
 * an already inflated root to bind. Both routes end in bind, which looks up each child by id and
 * stops at the first one that is absent. The resulting object's references never change, and
 * getRoot returns the view it was bound to.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ButtonsBinding implements ViewBinding {
   @NonNull
   public final RelativeLayout contentLayout;
   @NonNull
   public final MaterialButton firstButton;
   @NonNull
   public final TextView firstText;
   @NonNull
   public final ImageView imageView;
   @NonNull
   public final TextView secondText;
   @NonNull
   public final MaterialButton secondButton;
   /**
    * This is the same object as contentLayout, because bind passes the cast root view for both
    * parameters.
    */
   @NonNull
   private final RelativeLayout rootLayout;

   private ButtonsBinding(@NonNull RelativeLayout rootLayout, @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton, @NonNull ImageView imageView, @NonNull RelativeLayout contentLayout, @NonNull TextView firstText, @NonNull TextView secondText) {
      this.rootLayout = rootLayout;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.imageView = imageView;
      this.contentLayout = contentLayout;
      this.firstText = firstText;
      this.secondText = secondText;
   }

   @NonNull
   public static ButtonsBinding bind(@NonNull View view) {
      // id is reassigned before each lookup. When a lookup returns null, the nested ifs fall
      // through with id still naming that view. For example, if the first button is found but the
      // second is not, id holds the second lookup's value and the exception reports its resource
      // name.
      int id = 2131361972;
      MaterialButton first = (MaterialButton)ViewBindings.findChildViewById(view, 2131361972);
      if(first != null) {
         id = 2131361973;
         MaterialButton second = (MaterialButton)ViewBindings.findChildViewById(view, 2131361973);
         if(second != null) {
            id = 2131362450;
            ImageView image = (ImageView)ViewBindings.findChildViewById(view, 2131362450);
            if(image != null) {
               // The root itself is cast here. A root of another type fails with
               // ClassCastException instead of the missing-view error.
               RelativeLayout layout = (RelativeLayout)view;
               id = 2131363213;
               TextView firstLabel = (TextView)ViewBindings.findChildViewById(view, 2131363213);
               if(firstLabel != null) {
                  id = 2131363239;
                  TextView secondLabel = (TextView)ViewBindings.findChildViewById(view, 2131363239);
                  if(secondLabel != null) {
                     return new ButtonsBinding(layout, first, second, image, layout, firstLabel, secondLabel);
                  }
               }
            }
         }
      }

      // This resolves the id to its full resource name for the message. The exception type is
      // NullPointerException whichever view is missing.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static ButtonsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ButtonsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates with attachToParent false, so parent only supplies layout params, and attaching
      // is done separately below. parent must be non-null when attachToParent is true, or addView
      // throws NullPointerException.
      View view = inflater.inflate(2131558492, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return this.rootLayout;
   }
}
