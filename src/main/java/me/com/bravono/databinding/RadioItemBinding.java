/*
 * Wraps an inflated radio_item layout, a RelativeLayout holding one CustomRadioButton, and exposes
 * that button as a typed field. inflate and inflateAndAttach inflate the layout and pass its root
 * to bind. bind throws a NullPointerException naming the radioButton id if that child is absent,
 * and otherwise builds the binding.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;
import me.com.bravono.presentation.shared.widgets.view.CustomRadioButton;

public final class RadioItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Found among the root's descendants only; ViewBindings.findChildViewById skips the root itself.
   */
  @NonNull
  public final CustomRadioButton radioButton;

  private RadioItemBinding(@NonNull RelativeLayout rootLayout,
      @NonNull CustomRadioButton radioButton) {
    this.rootLayout = rootLayout;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RadioItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static RadioItemBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup parentRoot, boolean attachToParentRoot) {
    // attachToRoot is false, so the inflated RelativeLayout is returned and passed to bind.
    View root = inflater.inflate(me.com.bravono.R.layout.radio_item, parentRoot, false);
    if (attachToParentRoot) {
      parentRoot.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.radioButton;
      CustomRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // Cast only after the button is found; a root that is not a RelativeLayout fails here with
      // ClassCastException.
      return new RadioItemBinding((RelativeLayout) rootView, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
