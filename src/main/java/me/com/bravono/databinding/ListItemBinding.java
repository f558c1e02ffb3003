/*
 * Binds the list_item layout: a ConstraintLayout root, an ImageView, a LinearLayout and two
 * TextViews, all required. inflate creates the tree and delegates to bind. bind finds the four
 * children one after another and builds the binding only when none is null. If a child is absent
 * it throws with the resource name of the first absent id.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import me.com.bravono.R;

public final class ListItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private ListItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconView,
      @NonNull LinearLayout contentLayout, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent controls the single attach step below; a null parent combined with true makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // id holds the view id that is looked up last, for the error message below.
    int id;
    // Breaking out of this labelled block skips the constructor and reaches the throw, with id set
    // to the failed lookup.
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.icon_view);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      // contentLayout is cast to LinearLayout, so giving content_layout another container type in
      // the layout throws ClassCastException while binding.
      LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.first_text;
      // firstText is filled from R.id.first_text, but secondText below is filled from
      // R.id.title_text; when editing the layout, match these fields by id, not by name.
      TextView firstText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.first_text);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView secondText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (secondText == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout comes only after all four children are found.
      return new ListItemBinding((ConstraintLayout) rootView, iconView, contentLayout, firstText,
          secondText);
    }
    // For example, if both first_text and title_text are absent, the message names first_text,
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
