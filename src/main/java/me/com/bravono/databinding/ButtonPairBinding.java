/*
 * Holds typed references to the views of one inflated layout whose root is a ConstraintLayout: two
 * MaterialButtons, a Guideline, two ImageViews, a Space and a TextView. Callers either inflate the
 * layout through one of the inflate overloads or pass an already inflated root to bind. Both paths
 * end in bind, which looks up each child by id and builds the instance through the private
 * constructor. An instance exists only when every child was found; otherwise bind throws before
 * any binding is created.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.com.bravono.R;

public final class ButtonPairBinding implements ViewBinding {
  /**
   * Set from the view handed to bind, so getRoot returns that same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final Space mySpace;

  @NonNull
  public final TextView textView;

  private ButtonPairBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button1,
      @NonNull MaterialButton button2, @NonNull Guideline guideline, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull Space mySpace, @NonNull TextView textView) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.guideline = guideline;
    this.image1 = image1;
    this.image2 = image2;
    this.mySpace = mySpace;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false here and is done by addView below when requested, so bind always receives a
    // detached-or-added root the same way.
    View root = inflater.inflate(2131558498, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPairBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // naming the first required view that was absent. Lookups run in field order: with action_one
    // present and action_two absent, id ends as R.id.action_two and only that view is reported.
    missingId: {
      id = R.id.action_one;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, R.id.action_one);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.action_two;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, R.id.action_two);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.guideline_split;
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline_split);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView image1 = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.icon_action;
      ImageView image2 = ViewBindings.findChildViewById(rootView, R.id.icon_action);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.my_space;
      Space mySpace = ViewBindings.findChildViewById(rootView, R.id.my_space);
      if (mySpace == null) {
        break missingId;
      }

      id = 2131363145;
      TextView textView = ViewBindings.findChildViewById(rootView, 2131363145);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The cast requires the root to be a
      // ConstraintLayout; any other root type throws ClassCastException here.
      return new ButtonPairBinding((ConstraintLayout) rootView, button1, button2, guideline,
          image1, image2, mySpace, textView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // reads like the layout's own id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
