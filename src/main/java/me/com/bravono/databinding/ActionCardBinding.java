/*
 * Holds typed references to the views of one card layout: a ConstraintLayout root with an action
 * button, two image views, a Space and two text views. Either inflate overload creates the root
 * from a layout resource and passes it to bind, which finds each child by ID and builds the
 * holder. Callers that already have the view tree can call bind directly. Every field is set once
 * in the private constructor and never reassigned, so a holder stays tied to the single tree it
 * was built from.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ActionCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  private ActionCardBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull Space space,
      @NonNull TextView subtitleTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.space = space;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent: the root gets no layout params from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ActionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params. The root is then added by hand when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(2131558494, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionCardBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // Any failed lookup breaks out of the labeled block with id still holding the ID that was not
    // found, so the error path always knows which view is missing. A successful run never leaves
    // the block except by returning.
    missingId: {
      id = 2131361987;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362511;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131362517;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = 2131362980;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = 2131363145;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = 2131363151;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ActionCardBinding((ConstraintLayout) rootView, actionButton, leftIcon, rightIcon,
          space, subtitleTv, titleTv);
    }
    // getResourceName turns the numeric ID into its resource name, so the message names the
    // missing view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
