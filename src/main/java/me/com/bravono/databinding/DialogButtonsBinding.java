/*
 * Binds a dialog layout whose RelativeLayout root holds a negative and a positive MaterialButton,
 * an ImageView and three text views. The holder also exposes the root a second time under the name
 * parent. inflate creates the root from a layout resource and hands it to bind. bind fills the
 * holder in a fixed order and throws on the first child it cannot find.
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

import com.google.android.material.button.MaterialButton;

public final class DialogButtonsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialButton btnPositive;

  @NonNull
  public final ImageView icon;

  /**
   * Refers to the same object as rootView, exposed as a public field, whereas rootView itself is
   * reachable only through getRoot().
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvTitle;

  private DialogButtonsBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnNegative,
      @NonNull MaterialButton btnPositive, @NonNull ImageView icon,
      @NonNull RelativeLayout parent, @NonNull TextView tvBody, @NonNull TextView tvFooter,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.icon = icon;
    this.parent = parent;
    this.tvBody = tvBody;
    this.tvFooter = tvFooter;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens by hand afterwards, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(2131558495, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // A failed lookup jumps to the error path carrying the ID it failed on. The buttons are
    // checked first, then the icon, then the three text views.
    missingId: {
      id = 2131361978;
      MaterialButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = 2131361989;
      MaterialButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = 2131362529;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // parent needs no lookup because it is the root cast to RelativeLayout, so it can never be
      // missing. A root of another type throws ClassCastException here, before any of the text
      // views are checked.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = 2131363213;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = 2131363231;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = 2131363239;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root field; this cast cannot fail, because the same cast
      // already succeeded when parent was set.
      return new DialogButtonsBinding((RelativeLayout) rootView, btnNegative, btnPositive, icon,
          parent, tvBody, tvFooter, tvTitle);
    }
    // The message carries the resource name of the first missing child, for example the icon's
    // name when both buttons were found but the icon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
