/*
 * View-binding holder for a ConstraintLayout root that contains an image and three text views.
 * inflate always inflates without attaching, adds the root to the parent itself when asked, and
 * then hands the root to bind. bind casts the root and looks up each child by a fixed id in a set
 * order, and stops at the first id that is not found by throwing a NullPointerException that names
 * that resource.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemInfoBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final TextView caption;

  /**
   * Holds the same object as container, since bind passes the cast root for both arguments.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  private ItemInfoBinding2(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout container, @NonNull final ImageView icon,
      @NonNull final TextView title, @NonNull final AppCompatTextView subtitle,
      @NonNull final TextView caption) {
    this.rootLayout = rootView;
    this.container = container;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemInfoBinding2 inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoBinding2 inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, so bind
    // gets the view it expects even when the caller asked to attach.
    final View root = inflater.inflate(2131558554, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoBinding2 bind(@NonNull final View rootView) {
    // id holds the last looked-up view id, so a missing child can be reported by name.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path; only a full set of
    // children reaches the return.
    missingId: {
      // The root itself is the container, and a root of any other type fails here with a
      // ClassCastException.
      final ConstraintLayout container = (ConstraintLayout) rootView;
      id = 2131362517;
      // findChildViewById searches the root's descendants, so a null here means this id is absent
      // from the inflated tree.
      final ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363180;
      final TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363181;
      final AppCompatTextView subtitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131363217;
      final TextView caption = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new ItemInfoBinding2((ConstraintLayout) rootView, container, icon, title, subtitle, caption);
    }
    // id still holds the id that failed, and getResourceName turns it into a readable name. For
    // example, if icon and title are found but the subtitle is missing, the message names the
    // third id.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
