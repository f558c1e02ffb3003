/*
 * Gives typed access to a RelativeLayout item with an icon, a small thumbnail and a title label.
 * Views are created by the inflate overloads or passed in directly, and bind resolves the three
 * children by id, returning a binding only when all three are present.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

/**
 * Instances come only from bind, after every child has been found.
 */
public final class TripItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgThumbSmall;

  @NonNull
  public final TextView lbTitle;

  private TripItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgIcon,
      @NonNull ImageView imgThumbSmall, @NonNull TextView lbTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.imgThumbSmall = imgThumbSmall;
    this.lbTitle = lbTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent only for layout params. addView attaches when asked, so a
    // non-null parent is needed in that case.
    View root = inflater.inflate(2131558730, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // id records each lookup before it runs. If imgThumbSmall is missing, the message names it
      // and the title is never searched.
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgThumbSmall;
      ImageView imgThumbSmall = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbSmall == null) {
        break missingId;
      }

      // The title is looked up by a numeric id literal rather than an R.id constant; on failure,
      // the error path still resolves it by resource name like the others.
      id = 2131363164;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new TripItemBinding((RelativeLayout) rootView, imgIcon, imgThumbSmall, lbTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
