/*
 * Binds a RelativeLayout-rooted layout containing a background view, two ImageViews and two
 * TextViews. The inflate overloads inflate the layout and delegate to bind. bind looks up the five
 * children in declaration order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

public final class RelativeIconTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class under R.id.background satisfies the lookup.
   */
  @NonNull
  public final View backGroundView;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  private RelativeIconTextBinding(@NonNull RelativeLayout rootView, @NonNull View backGroundView,
      @NonNull ImageView iconLeft, @NonNull ImageView iconRight, @NonNull TextView textView,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.backGroundView = backGroundView;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeIconTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeIconTextBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params. The root is added to the parent afterwards
    // when attachToParent is true.
    View root = inflater.inflate(2131558721, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeIconTextBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id on the view that was absent. If
    // icon_left exists but icon_right does not, the exception names icon_right and the text views
    // are never checked.
    missingId: {
      id = R.id.background;
      View backGroundView = ViewBindings.findChildViewById(rootView, R.id.background);
      if (backGroundView == null) {
        break missingId;
      }

      id = R.id.icon_left;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, R.id.icon_left);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, R.id.icon_right);
      if (iconRight == null) {
        break missingId;
      }

      id = 2131363130;
      TextView textView = ViewBindings.findChildViewById(rootView, 2131363130);
      if (textView == null) {
        break missingId;
      }

      id = 2131363163;
      TextView textView2 = ViewBindings.findChildViewById(rootView, 2131363163);
      if (textView2 == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; any other root type throws ClassCastException here.
      return new RelativeIconTextBinding((RelativeLayout) rootView, backGroundView, iconLeft,
          iconRight, textView, textView2);
    }
    // The message shows the full resource name of the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
