/*
 * Holds typed references to the views of an item made of a root ConstraintLayout, an inner content
 * container, two images and two text labels. The inflate overloads create the view from a layout
 * resource and pass it to bind. bind looks up each child by id and builds the object only if all
 * five are found; otherwise it throws.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

/**
 * Only bind creates instances, after every lookup has succeeded, so the public fields are
 * non-null.
 */
public final class TextImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView imageView26;

  @NonNull
  public final ImageView imageView27;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final TextView lbTitle2;

  private TextImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView imageView26,
      @NonNull ImageView imageView27, @NonNull TextView lbTitle, @NonNull TextView lbTitle2) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.imageView26 = imageView26;
    this.imageView27 = imageView27;
    this.lbTitle = lbTitle;
    this.lbTitle2 = lbTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done separately below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(2131558546, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextImageItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // Lookups run in field order, and id keeps the last one tried. If lb_title is missing, for
      // example, the thrown message names lb_title, and lb_title2 is never searched.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.imageView26;
      ImageView imageView26 = ViewBindings.findChildViewById(rootView, id);
      if (imageView26 == null) {
        break missingId;
      }

      id = R.id.imageView27;
      ImageView imageView27 = ViewBindings.findChildViewById(rootView, id);
      if (imageView27 == null) {
        break missingId;
      }

      id = R.id.lb_title;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.lb_title2;
      TextView lbTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type fails here with
      // ClassCastException.
      return new TextImageItemBinding((ConstraintLayout) rootView, clContent, imageView26,
          imageView27, lbTitle, lbTitle2);
    }
    // Reached only by a break; getResourceName turns the saved id into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
