/*
 * Holds the twelve child views of a summary layout rooted in a ConstraintLayout. They are a
 * LinearLayout header, two ConstraintLayout containers, a ComposeView, two ImageViews, five
 * AppCompatTextViews and a plain View divider. inflate builds the root from a layout resource and
 * passes it to bind. bind resolves every child by ID in a fixed order and throws
 * NullPointerException naming the first one missing. The fields are final and set only in the
 * private constructor, so each holder stays tied to one view tree.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TripSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout header;

  /**
   * A ComposeView hosts Compose content inside this view tree; that content is not set here.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView durationText;

  /**
   * Typed as a plain View, so a view of any class under this ID passes without a cast failure.
   */
  @NonNull
  public final View topDivider;

  private TripSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout header,
      @NonNull ComposeView composeView, @NonNull ImageView avatarImage,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView statusIcon,
      @NonNull ConstraintLayout footerLayout, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView priceText,
      @NonNull AppCompatTextView dateText, @NonNull AppCompatTextView durationText,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.header = header;
    this.composeView = composeView;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.statusIcon = statusIcon;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.dateText = dateText;
    this.durationText = durationText;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. Attaching is done by the
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558699, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripSummaryBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // Checks run in the order written, from header to topDivider. For example, if dateText and
    // topDivider are both missing, the error names dateText, and topDivider is never looked up.
    missingId: {
      id = 2131362020;
      // The result is assigned to the declared type, so a view of another class under this ID
      // throws ClassCastException rather than being reported as missing.
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = 2131362105;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = 2131362758;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // contentLayout and footerLayout are looked up from the root like the other children, so
      // bind does not depend on them being direct children of the root.
      id = 2131362759;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362827;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = 2131362828;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131363207;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363219;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363225;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131363226;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131363244;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = 2131363269;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all twelve children are found.
      return new TripSummaryBinding((ConstraintLayout) rootView, header, composeView, avatarImage,
          contentLayout, statusIcon, footerLayout, titleText, subtitleText, priceText, dateText,
          durationText, topDivider);
    }
    // The resource name for id, which still holds the failed lookup's ID, becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
