/*
 * Wraps a RelativeLayout-rooted form layout holding an action button, an EditText, two icons, two
 * labels and a divider view. Both inflate overloads route into bind. bind finds the seven required
 * children by id in a fixed order and throws on the first one missing, naming its resource. Once
 * built, the binding's references do not change, and getRoot returns the root that was bound.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormBinding implements ViewBinding {
   @NonNull
   public final Button button;
   @NonNull
   public final View divider;
   @NonNull
   public final EditText editText;
   @NonNull
   public final ImageView firstImage;
   @NonNull
   public final TextView firstText;
   @NonNull
   public final ImageView secondImage;
   @NonNull
   public final TextView secondText;
   @NonNull
   private final RelativeLayout rootLayout;

   private FormBinding(@NonNull RelativeLayout rootLayout, @NonNull Button button, @NonNull EditText editText, @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull View divider) {
      this.rootLayout = rootLayout;
      this.button = button;
      this.editText = editText;
      this.firstImage = firstImage;
      this.secondImage = secondImage;
      this.firstText = firstText;
      this.secondText = secondText;
      this.divider = divider;
   }

   @NonNull
   public static FormBinding bind(@NonNull View view) {
      // id tracks the lookup in progress, so when a check fails, the code after the nested ifs
      // sees the id that came back null. Children are checked in this order: button, input, first
      // icon, second icon, first label, second label, separator. For example, a missing separator
      // leaves id at its last assignment, and that resource name goes into the message.
      int id = 2131361990;
      Button actionButton = (Button)ViewBindings.findChildViewById(view, 2131361990);
      if(actionButton != null) {
         id = 2131362232;
         EditText input = (EditText)ViewBindings.findChildViewById(view, 2131362232);
         if(input != null) {
            id = 2131362508;
            ImageView firstIcon = (ImageView)ViewBindings.findChildViewById(view, 2131362508);
            if(firstIcon != null) {
               id = 2131362528;
               ImageView secondIcon = (ImageView)ViewBindings.findChildViewById(view, 2131362528);
               if(secondIcon != null) {
                  id = 2131363061;
                  TextView firstLabel = (TextView)ViewBindings.findChildViewById(view, 2131363061);
                  if(firstLabel != null) {
                     id = 2131363196;
                     TextView secondLabel = (TextView)ViewBindings.findChildViewById(view, 2131363196);
                     if(secondLabel != null) {
                        id = 2131363262;
                        // This is kept as a plain View, so a widget of any type with this id
                        // passes the check.
                        View separator = ViewBindings.findChildViewById(view, 2131363262);
                        if(separator != null) {
                           // The root is cast only after every child is found. A root that is not
                           // a RelativeLayout throws ClassCastException here.
                           return new FormBinding((RelativeLayout)view, actionButton, input, firstIcon, secondIcon, firstLabel, secondLabel, separator);
                        }
                     }
                  }
               }
            }
         }
      }

      // The id is resolved to its full resource name for the message. The exception type is
      // NullPointerException whichever child is missing.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static FormBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates without a parent, so the root gets no layout params from one.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static FormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToParent is false here, so the parent only provides layout params during inflation,
      // and the view is added by hand afterwards. This requires parent to be non-null whenever
      // attachToParent is true.
      View view = inflater.inflate(2131558491, parent, false);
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
