/*
 * Inflates and binds the full payment form: address, brand selection, and country, expiry, holder,
 * number, security code and zip inputs with their layouts, plus five nested blocks bound through
 * their own bind methods. bind walks the required views in a fixed order and breaks out at the
 * first absent one, so the error names it. Four lookups are optional and leave their fields null
 * when the layout lacks the view. Nested blocks run their own checks against their own subtree, so
 * an inner failure reports the inner id. inflate builds the tree, attaches it only on request and
 * then delegates to bind.
 */
package checkout.dialog.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zentero.mobile.connect.checkout.dialog.BillingAddressLayout;
import com.zentero.mobile.connect.checkout.dialog.CardBrandSelectionLayout;

import me.com.bravono.R;

public final class PaymentFormBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  /**
   * Null when the layout has no addressBarrier view; holderMonthContainer, detailsContainer and
   * bottomBarrier behave the same way, so callers must check these four before use.
   */
  @Nullable public final Barrier addressBarrier;

  @NonNull public final BillingAddressLayout billingAddress;

  @NonNull public final ImageProgressBinding imageBlock;

  @NonNull public final CardBrandSelectionLayout brandSelection;

  @NonNull public final TextInputEditText countryInput;

  @NonNull public final TextInputLayout countryLayout;

  @NonNull public final TextInputEditText expiryInput;

  @NonNull public final TextInputLayout expiryLayout;

  @NonNull public final TextInputEditText holderInput;

  @NonNull public final TextInputLayout holderLayout;

  @NonNull public final TextInputEditText numberInput;

  @NonNull public final TextInputLayout numberLayout;

  @Nullable public final LinearLayoutCompat holderMonthContainer;

  @NonNull public final ButtonTextBinding firstBlock;

  @Nullable public final LinearLayoutCompat detailsContainer;

  @NonNull public final SpinnerBinding spinnerBlock;

  @NonNull public final ButtonFrameBinding secondBlock;

  @NonNull public final TextInputEditText securityCodeInput;

  @NonNull public final TextInputLayout securityCodeLayout;

  @Nullable public final Barrier bottomBarrier;

  @NonNull public final TextInputEditText zipInput;

  @NonNull public final TextInputLayout zipLayout;

  @NonNull public final CheckBoxBinding checkBoxBlock;

  /**
   * The twenty-four parameters, many sharing TextInputEditText or TextInputLayout types, are
   * matched only by position; the argument list in bind must follow this signature's order,
   * because a swap still compiles.
   */
  private PaymentFormBinding(
      @NonNull ConstraintLayout rootView,
      @Nullable Barrier addressBarrier,
      @NonNull BillingAddressLayout billingAddress,
      @NonNull ImageProgressBinding imageBlock,
      @NonNull CardBrandSelectionLayout brandSelection,
      @NonNull TextInputEditText countryInput,
      @NonNull TextInputLayout countryLayout,
      @NonNull TextInputEditText expiryInput,
      @NonNull TextInputLayout expiryLayout,
      @NonNull TextInputEditText holderInput,
      @NonNull TextInputLayout holderLayout,
      @NonNull TextInputEditText numberInput,
      @NonNull TextInputLayout numberLayout,
      @Nullable LinearLayoutCompat holderMonthContainer,
      @NonNull ButtonTextBinding firstBlock,
      @Nullable LinearLayoutCompat detailsContainer,
      @NonNull SpinnerBinding spinnerBlock,
      @NonNull ButtonFrameBinding secondBlock,
      @NonNull TextInputEditText securityCodeInput,
      @NonNull TextInputLayout securityCodeLayout,
      @Nullable Barrier bottomBarrier,
      @NonNull TextInputEditText zipInput,
      @NonNull TextInputLayout zipLayout,
      @NonNull CheckBoxBinding checkBoxBlock) {
    this.rootView = rootView;
    this.addressBarrier = addressBarrier;
    this.billingAddress = billingAddress;
    this.imageBlock = imageBlock;
    this.brandSelection = brandSelection;
    this.countryInput = countryInput;
    this.countryLayout = countryLayout;
    this.expiryInput = expiryInput;
    this.expiryLayout = expiryLayout;
    this.holderInput = holderInput;
    this.holderLayout = holderLayout;
    this.numberInput = numberInput;
    this.numberLayout = numberLayout;
    this.holderMonthContainer = holderMonthContainer;
    this.firstBlock = firstBlock;
    this.detailsContainer = detailsContainer;
    this.spinnerBlock = spinnerBlock;
    this.secondBlock = secondBlock;
    this.securityCodeInput = securityCodeInput;
    this.securityCodeLayout = securityCodeLayout;
    this.bottomBarrier = bottomBarrier;
    this.zipInput = zipInput;
    this.zipLayout = zipLayout;
    this.checkBoxBlock = checkBoxBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentFormBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent
    // without adding the view; the view is attached by hand below only when asked.
    View root = inflater.inflate(R.layout.payment_form, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws while the inflated tree stays
    // in the parent.
    return bind(root);
  }

  @NonNull
  public static PaymentFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Optional lookup: id is not updated and a null result does not break, so a layout without
      // this view still binds; if a later required view is missing, id names that view, not this
      // one.
      Barrier addressBarrier = ViewBindings.findChildViewById(rootView, R.id.addressBarrier);

      id = R.id.address;
      // Required lookups store the id first and then break on null; for example, with address
      // present but imageContainer absent, the break leaves id at imageContainer and the message
      // names it.
      BillingAddressLayout billingAddress = ViewBindings.findChildViewById(rootView, id);
      if (billingAddress == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      View imageBlockView = ViewBindings.findChildViewById(rootView, id);
      if (imageBlockView == null) {
        break missingId;
      }
      // ImageProgressBinding.bind checks the content layout, images and progress bar inside the
      // block, and throws its own error for an absent inner view before any later field here is
      // looked up.
      ImageProgressBinding imageBlock = ImageProgressBinding.bind(imageBlockView);

      id = R.id.brandSelection;
      CardBrandSelectionLayout brandSelection = ViewBindings.findChildViewById(rootView, id);
      if (brandSelection == null) {
        break missingId;
      }

      id = R.id.countryInput;
      TextInputEditText countryInput = ViewBindings.findChildViewById(rootView, id);
      if (countryInput == null) {
        break missingId;
      }

      id = R.id.countryLayout;
      TextInputLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.expiryInput;
      TextInputEditText expiryInput = ViewBindings.findChildViewById(rootView, id);
      if (expiryInput == null) {
        break missingId;
      }

      id = R.id.expiryLayout;
      TextInputLayout expiryLayout = ViewBindings.findChildViewById(rootView, id);
      if (expiryLayout == null) {
        break missingId;
      }

      // The holder fields come from the holderNameInput and holderNameLayout ids.
      id = R.id.holderNameInput;
      TextInputEditText holderInput = ViewBindings.findChildViewById(rootView, id);
      if (holderInput == null) {
        break missingId;
      }

      id = R.id.holderNameLayout;
      TextInputLayout holderLayout = ViewBindings.findChildViewById(rootView, id);
      if (holderLayout == null) {
        break missingId;
      }

      id = R.id.numberInput;
      TextInputEditText numberInput = ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      id = R.id.numberLayout;
      TextInputLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      // Optional like the address barrier, and detailsContainer below is handled the same way;
      // both may be null.
      LinearLayoutCompat holderMonthContainer =
          ViewBindings.findChildViewById(rootView, R.id.holderMonthContainer);

      id = R.id.first;
      View firstBlockView = ViewBindings.findChildViewById(rootView, id);
      if (firstBlockView == null) {
        break missingId;
      }
      ButtonTextBinding firstBlock = ButtonTextBinding.bind(firstBlockView);

      LinearLayoutCompat detailsContainer =
          ViewBindings.findChildViewById(rootView, R.id.detailsContainer);

      id = R.id.spinnerContainer;
      View spinnerBlockView = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBlockView == null) {
        break missingId;
      }
      // The spinner block must hold both its spinner and its label, or SpinnerBinding.bind throws.
      SpinnerBinding spinnerBlock = SpinnerBinding.bind(spinnerBlockView);

      id = R.id.second;
      View secondBlockView = ViewBindings.findChildViewById(rootView, id);
      if (secondBlockView == null) {
        break missingId;
      }
      ButtonFrameBinding secondBlock = ButtonFrameBinding.bind(secondBlockView);

      id = R.id.securityCodeInput;
      TextInputEditText securityCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (securityCodeInput == null) {
        break missingId;
      }

      id = R.id.securityCodeLayout;
      TextInputLayout securityCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (securityCodeLayout == null) {
        break missingId;
      }

      // Optional, and it sits between required lookups without touching id, so an absent zip input
      // is still reported by its own name.
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, R.id.bottomBarrier);

      id = R.id.zipInput;
      TextInputEditText zipInput = ViewBindings.findChildViewById(rootView, id);
      if (zipInput == null) {
        break missingId;
      }

      id = R.id.zipLayout;
      TextInputLayout zipLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipLayout == null) {
        break missingId;
      }

      id = R.id.checkContainer;
      View checkContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkContainer == null) {
        break missingId;
      }
      // The check box row is the last required view, so reaching the constructor means all
      // nineteen required views and the children of all five blocks were found.
      CheckBoxBinding checkBoxBlock = CheckBoxBinding.bind(checkContainer);

      // The root is cast to ConstraintLayout only here, after all lookups; a root of another type
      // fails with ClassCastException instead of the missing-view error.
      return new PaymentFormBinding(
          (ConstraintLayout) rootView,
          addressBarrier,
          billingAddress,
          imageBlock,
          brandSelection,
          countryInput,
          countryLayout,
          expiryInput,
          expiryLayout,
          holderInput,
          holderLayout,
          numberInput,
          numberLayout,
          holderMonthContainer,
          firstBlock,
          detailsContainer,
          spinnerBlock,
          secondBlock,
          securityCodeInput,
          securityCodeLayout,
          bottomBarrier,
          zipInput,
          zipLayout,
          checkBoxBlock);
    }
    // getResourceName gives the full package:type/entry name; the optional lookups never lead here
    // because they never break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
