/*
 * Binds a RelativeLayout-rooted layout holding a MaterialButton, a TextInputEditText, two
 * ImageViews and a TextView. The inflate overloads delegate to bind. bind resolves the five
 * children by id in a fixed order, stops at the first absent one and reports it in a
 * NullPointerException. The relativeLayout field is the root itself rather than a looked-up child.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import me.com.bravono.R;

public final class InputFieldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  /**
   * Same object as rootView; bind sets both from the cast of the root.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textRevise;

  private InputFieldBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton button,
      @NonNull TextInputEditText editText, @NonNull ImageView image1, @NonNull ImageView image2,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView textRevise) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.image1 = image1;
    this.image2 = image2;
    this.relativeLayout = relativeLayout;
    this.textRevise = textRevise;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFieldBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params. The root is added to the parent afterwards
    // when attachToParent is true.
    View root = inflater.inflate(2131558499, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFieldBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it holds the first missing view. For
    // example, if the button and edit_password are found but icon_1 is not, the message names
    // icon_1 and icon_2 is never checked.
    missingId: {
      id = 2131361991;
      MaterialButton button = ViewBindings.findChildViewById(rootView, 2131361991);
      if (button == null) {
        break missingId;
      }

      id = R.id.edit_password;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, R.id.edit_password);
      if (editText == null) {
        break missingId;
      }

      id = R.id.icon_1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, R.id.icon_1);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.icon_2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, R.id.icon_2);
      if (image2 == null) {
        break missingId;
      }

      // Cast instead of looked up, since findChildViewById does not match rootView itself. A root
      // of another type fails here with ClassCastException, before text_revise4 is checked.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      // Checked last, so it is reported only when every earlier child was present.
      id = R.id.text_revise4;
      TextView textRevise = ViewBindings.findChildViewById(rootView, R.id.text_revise4);
      if (textRevise == null) {
        break missingId;
      }

      return new InputFieldBinding((RelativeLayout) rootView, button, editText, image1, image2,
          relativeLayout, textRevise);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
