/*
 * Inflates and binds the card form, which has number, holder and CVV text inputs with their
 * wrapping layouts and three nested blocks bound through their own bind methods. bind looks up
 * each required view under the root in a fixed order and stops at the first absent one, putting
 * that view's resource name in the error. inflate builds the view tree and then hands it to bind,
 * so both entry points apply the same checks.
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

public final class CardFormBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextInputEditText cardNumberInput;

  @NonNull public final TextInputLayout cardNumberLayout;

  @NonNull public final TextInputEditText holderInput;

  @NonNull public final TextInputLayout holderLayout;

  @NonNull public final ButtonTextBinding firstBlock;

  @NonNull public final ButtonFrameBinding secondBlock;

  @NonNull public final TextInputEditText cvvInput;

  @NonNull public final TextInputLayout cvvLayout;

  @NonNull public final ProgressTextBinding thirdBlock;

  /**
   * Several parameters share a type and are matched only by position, so swapped arguments still
   * compile; the parameter order also differs from the field order, and only the assignments below
   * tie each argument to its field.
   */
  private CardFormBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText cardNumberInput,
      @NonNull TextInputLayout cardNumberLayout,
      @NonNull TextInputEditText holderInput,
      @NonNull TextInputLayout holderLayout,
      @NonNull ButtonTextBinding firstBlock,
      @NonNull ButtonFrameBinding secondBlock,
      @NonNull ProgressTextBinding thirdBlock,
      @NonNull TextInputEditText cvvInput,
      @NonNull TextInputLayout cvvLayout) {
    this.rootView = rootView;
    this.cardNumberInput = cardNumberInput;
    this.cardNumberLayout = cardNumberLayout;
    this.holderInput = holderInput;
    this.holderLayout = holderLayout;
    this.cvvInput = cvvInput;
    this.cvvLayout = cvvLayout;
    this.firstBlock = firstBlock;
    this.secondBlock = secondBlock;
    this.thirdBlock = thirdBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFormBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent
    // without adding the view; the view is added by hand below only when asked.
    View root = inflater.inflate(R.layout.card_form, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException, because
      // parent is used without a check.
      parent.addView(root);
    }
    // bind runs after the optional attach, so a failing bind throws while leaving the inflated
    // view already added to the parent.
    return bind(root);
  }

  @NonNull
  public static CardFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardNumberInput;
      TextInputEditText cardNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInput == null) {
        break missingId;
      }

      id = R.id.cardNumberLayout;
      TextInputLayout cardNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberLayout == null) {
        break missingId;
      }

      id = R.id.holderInput;
      TextInputEditText holderInput = ViewBindings.findChildViewById(rootView, id);
      if (holderInput == null) {
        break missingId;
      }

      id = R.id.holderLayout;
      TextInputLayout holderLayout = ViewBindings.findChildViewById(rootView, id);
      if (holderLayout == null) {
        break missingId;
      }

      id = R.id.first;
      // Block roots are found as plain views and then handed to the block's own bind, which checks
      // the block's children and throws its own missing-view error naming the inner id.
      View firstBlockView = ViewBindings.findChildViewById(rootView, id);
      if (firstBlockView == null) {
        break missingId;
      }
      ButtonTextBinding firstBlock = ButtonTextBinding.bind(firstBlockView);

      id = R.id.second;
      View secondBlockView = ViewBindings.findChildViewById(rootView, id);
      if (secondBlockView == null) {
        break missingId;
      }
      ButtonFrameBinding secondBlock = ButtonFrameBinding.bind(secondBlockView);

      id = R.id.third;
      View thirdBlockView = ViewBindings.findChildViewById(rootView, id);
      if (thirdBlockView == null) {
        break missingId;
      }
      ProgressTextBinding thirdBlock = ProgressTextBinding.bind(thirdBlockView);

      id = R.id.cvvInput;
      TextInputEditText cvvInput = ViewBindings.findChildViewById(rootView, id);
      if (cvvInput == null) {
        break missingId;
      }

      id = R.id.cvvLayout;
      TextInputLayout cvvLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvvLayout == null) {
        break missingId;
      }

      return new CardFormBinding(
          (ConstraintLayout) rootView,
          cardNumberInput,
          cardNumberLayout,
          holderInput,
          holderLayout,
          firstBlock,
          secondBlock,
          thirdBlock,
          cvvInput,
          cvvLayout);
    }
    // id holds the first required id that was not found; getResourceName turns it into a full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
