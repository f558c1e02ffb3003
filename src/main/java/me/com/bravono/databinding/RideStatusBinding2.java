/*
 * Wraps the ride_status2 view tree in typed fields so callers reach each child without their own
 * lookups. inflate builds the tree and passes it to bind. bind fills the fields one id at a time,
 * stops at the first id that resolves to null and throws, naming it; only when all lookups succeed
 * does it call the private constructor. After that the object only holds references and changes no
 * view itself.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.com.bravono.R;

/**
 * View binding for R.layout.ride_status2. The root must be a RelativeLayout, and all fourteen child
 * views are required.
 */
public final class RideStatusBinding2 implements androidx.viewbinding.ViewBinding {
  /**
   * Returned by getRoot; this is the view callers add to a container or set as content.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView avatar;

  /**
   * Filled from R.id.status_title_text; several field names differ from their ids, so match fields
   * to the layout by id, not by name.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Filled from R.id.status_subtitle_text.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView statusText;

  /**
   * Filled from R.id.progressBar, the one camel-case id in this layout.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * bind casts this child to RelativeLayout, so changing its type in the layout without changing
   * this field throws ClassCastException during binding.
   */
  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView pinIcon;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private RideStatusBinding2(@NonNull RelativeLayout rootLayout, @NonNull ImageView icon,
      @NonNull ImageView avatar, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView priceText, @NonNull TextView statusText, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout overlayLayout, @NonNull ImageView closeIcon,
      @NonNull ImageView startIcon, @NonNull ImageView endIcon, @NonNull ImageView badgeIcon,
      @NonNull ImageView pinIcon, @NonNull ImageView arrowIcon) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.avatar = avatar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.statusText = statusText;
    this.progressBar = progressBar;
    this.overlayLayout = overlayLayout;
    this.closeIcon = closeIcon;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.badgeIcon = badgeIcon;
    this.pinIcon = pinIcon;
    this.arrowIcon = arrowIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RideStatusBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideStatusBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the one attach happens below; attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.ride_status2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that lacks any one of the fourteen ids cannot be bound; there is no partial binding.
   */
  @NonNull
  public static RideStatusBinding2 bind(@NonNull View rootView) {
    // id holds the view id that is looked up last, for the error message below.
    int id;
    // Each null result breaks out of this labelled block, skipping the rest of the lookups and the
    // constructor.
    missingId: {
      // Lookups run in constructor-argument order; for example, if close_icon and pin_icon are
      // both absent, the exception names close_icon because it is checked first.
      id = R.id.icon;
      ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.status_title_text;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.status_title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.status_subtitle_text;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.status_subtitle_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.price_text);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.status_text);
      if (statusText == null) {
        break missingId;
      }

      // id is set before each lookup so that a break leaves it pointing at the failed view.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      // overlayLayout is itself a RelativeLayout inside the root; the icons after it are still
      // searched from rootView.
      id = R.id.overlay_layout;
      RelativeLayout overlayLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.overlay_layout);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.close_icon);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.start_icon;
      ImageView startIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.start_icon);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView endIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.end_icon);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.badge_icon;
      ImageView badgeIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.badge_icon);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.pin_icon;
      ImageView pinIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.pin_icon);
      if (pinIcon == null) {
        break missingId;
      }

      id = R.id.arrow_icon;
      ImageView arrowIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.arrow_icon);
      if (arrowIcon == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all fourteen lookups, so a root of
      // another type fails with ClassCastException rather than with the message below.
      return new RideStatusBinding2((RelativeLayout) rootView, icon, avatar, titleText, subtitleText,
          priceText, statusText, progressBar, overlayLayout, closeIcon, startIcon, endIcon, badgeIcon,
          pinIcon, arrowIcon);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message tells
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
