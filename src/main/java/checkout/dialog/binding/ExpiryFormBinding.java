/*
 * Inflates and binds the expiry form, which has a number input and a holder input with their
 * layouts and three nested blocks bound through their own bind methods. bind checks each required
 * view in a fixed order and throws at the first absent one, naming its resource.
 */
package checkout.dialog.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.com.bravono.R;

public final class ExpiryFormBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  /**
   * Filled from the cardNumberInput id, and numberLayout likewise from cardNumberLayout.
   */
  @NonNull public final TextInputEditText numberInput;

  @NonNull public final TextInputLayout numberLayout;

  /**
   * Filled from the nameInput id, and holderLayout from nameLayout, so renaming these fields does
   * not change which views they bind.
   */
  @NonNull public final TextInputEditText holderInput;

  @NonNull public final TextInputLayout holderLayout;

  @NonNull public final ButtonTextBinding blockOne;

  @NonNull public final ButtonFrameBinding blockTwo;

  @NonNull public final ProgressTextBinding blockThree;

  private ExpiryFormBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText numberInput,
      @NonNull TextInputLayout numberLayout,
      @NonNull TextInputEditText holderInput,
      @NonNull TextInputLayout holderLayout,
      @NonNull ButtonTextBinding blockOne,
      @NonNull ButtonFrameBinding blockTwo,
      @NonNull ProgressTextBinding blockThree) {
    this.rootView = rootView;
    this.numberInput = numberInput;
    this.numberLayout = numberLayout;
    this.holderInput = holderInput;
    this.holderLayout = holderLayout;
    this.blockOne = blockOne;
    this.blockTwo = blockTwo;
    this.blockThree = blockThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpiryFormBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent
    // without adding the view; the view is attached below only on request, before bind runs.
    View root = inflater.inflate(R.layout.expiry_form, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpiryFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardNumberInput;
      TextInputEditText numberInput = ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      id = R.id.cardNumberLayout;
      TextInputLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      // The first block is checked before the name fields, so if both are absent the error names
      // the first id; a block that exists but lacks its own children fails inside its bind and
      // names the inner id.
      id = R.id.first;
      View blockOneView = ViewBindings.findChildViewById(rootView, id);
      if (blockOneView == null) {
        break missingId;
      }
      ButtonTextBinding blockOne = ButtonTextBinding.bind(blockOneView);

      id = R.id.nameInput;
      TextInputEditText holderInput = ViewBindings.findChildViewById(rootView, id);
      if (holderInput == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout holderLayout = ViewBindings.findChildViewById(rootView, id);
      if (holderLayout == null) {
        break missingId;
      }

      id = R.id.second;
      View blockTwoView = ViewBindings.findChildViewById(rootView, id);
      if (blockTwoView == null) {
        break missingId;
      }
      ButtonFrameBinding blockTwo = ButtonFrameBinding.bind(blockTwoView);

      id = R.id.third;
      View blockThreeView = ViewBindings.findChildViewById(rootView, id);
      if (blockThreeView == null) {
        break missingId;
      }
      ProgressTextBinding blockThree = ProgressTextBinding.bind(blockThreeView);

      // The root is cast to ConstraintLayout only after all lookups, so a missing child is
      // reported before a wrong root type.
      return new ExpiryFormBinding(
          (ConstraintLayout) rootView,
          numberInput,
          numberLayout,
          holderInput,
          holderLayout,
          blockOne,
          blockTwo,
          blockThree);
    }
    // id still holds the first required id not found, and getResourceName expands it to the full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
