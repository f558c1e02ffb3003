/*
 * Wraps an inflated action_row layout so its button, icon and label can be reached through typed
 * fields instead of repeated id lookups. inflate and inflateAndAttach inflate the layout and pass
 * the root view to bind. bind looks up each required child in a fixed order and either throws,
 * naming the first one missing, or builds the binding through the private constructor. The
 * layout's root must be a ConstraintLayout, because bind casts it.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.com.bravono.R;

public final class ActionRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView labelText;

  private ActionRowBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialButton actionButton, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView labelText) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActionRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and stays detached
    // until the caller adds it.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ActionRowBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup parentRoot, boolean attachToParentRoot) {
    // attachToRoot is always false here. A given parent only supplies layout params, and attaching
    // happens separately below, so bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(me.com.bravono.R.layout.action_row, parentRoot, false);
    if (attachToParentRoot) {
      parentRoot.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button;
      // Lookups run in a fixed order, so if both iconImage and text are missing, the exception
      // names iconImage.
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast runs only after the button lookup succeeds; a root that is not a ConstraintLayout
      // then fails here with ClassCastException instead of the missing-view message.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ActionRowBinding((ConstraintLayout) rootView, actionButton, contentLayout, iconImage,
          labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
