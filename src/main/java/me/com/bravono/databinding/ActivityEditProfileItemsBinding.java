package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ComposeView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import me.com.bravono.R;

public final class ActivityEditProfileItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBackBinding includeLay;

  @NonNull
  public final ComposeView interNetLayout;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final LinearLayout linearLayoutEdit;

  @NonNull
  public final TextView tvEnterName;

  @NonNull
  public final TextInputLayout nameLay;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final LinearLayout llLinearEmail;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final LinearLayout countryCodeLinearLay;

  @NonNull
  public final Group groupCountrySelection;

  @NonNull
  public final ImageView countryFlagImg;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextInputLayout mobileNumberEditTextLayout;

  @NonNull
  public final TextInputEditText edtPhoneNumber;

  @NonNull
  public final LinearLayout includePassword;

  @NonNull
  public final TextInputLayout pwLay;

  @NonNull
  public final TextInputEditText etOtpDigitPwd;

  @NonNull
  public final TextInputLayout confirmPwLay;

  @NonNull
  public final TextInputEditText etOtpConfirmPwd;

  @NonNull
  public final TextView tvSaveChanges;

  private ActivityEditProfileItemsBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBackBinding includeLay, @NonNull ComposeView interNetLayout, @NonNull TextView tvHeading, @NonNull LinearLayout linearLayoutEdit, @NonNull TextView tvEnterName, @NonNull TextInputLayout nameLay, @NonNull TextInputEditText etName, @NonNull LinearLayout llLinearEmail, @NonNull LinearLayout phoneLayout, @NonNull LinearLayout countryCodeLinearLay, @NonNull Group groupCountrySelection, @NonNull ImageView countryFlagImg, @NonNull TextView tvCountryCode, @NonNull TextInputLayout mobileNumberEditTextLayout, @NonNull TextInputEditText edtPhoneNumber, @NonNull LinearLayout includePassword, @NonNull TextInputLayout pwLay, @NonNull TextInputEditText etOtpDigitPwd, @NonNull TextInputLayout confirmPwLay, @NonNull TextInputEditText etOtpConfirmPwd, @NonNull TextView tvSaveChanges) {
    this.rootView = rootView;
    this.includeLay = includeLay;
    this.interNetLayout = interNetLayout;
    this.tvHeading = tvHeading;
    this.linearLayoutEdit = linearLayoutEdit;
    this.tvEnterName = tvEnterName;
    this.nameLay = nameLay;
    this.etName = etName;
    this.llLinearEmail = llLinearEmail;
    this.phoneLayout = phoneLayout;
    this.countryCodeLinearLay = countryCodeLinearLay;
    this.groupCountrySelection = groupCountrySelection;
    this.countryFlagImg = countryFlagImg;
    this.tvCountryCode = tvCountryCode;
    this.mobileNumberEditTextLayout = mobileNumberEditTextLayout;
    this.edtPhoneNumber = edtPhoneNumber;
    this.includePassword = includePassword;
    this.pwLay = pwLay;
    this.etOtpDigitPwd = etOtpDigitPwd;
    this.confirmPwLay = confirmPwLay;
    this.etOtpConfirmPwd = etOtpConfirmPwd;
    this.tvSaveChanges = tvSaveChanges;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_profile_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileItemsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.includeLay;
      View includeLay = ViewBindings.findChildViewById(rootView, id);
      if (includeLay == null) {
        break missingId;
      }
      ToolbarBackBinding binding_includeLay = ToolbarBackBinding.bind(includeLay);

      id = R.id.interNetLayout;
      ComposeView interNetLayout = ViewBindings.findChildViewById(rootView, id);
      if (interNetLayout == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.linearLayoutEdit;
      LinearLayout linearLayoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEdit == null) {
        break missingId;
      }

      id = R.id.tvEnterName;
      TextView tvEnterName = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterName == null) {
        break missingId;
      }

      id = R.id.nameLay;
      TextInputLayout nameLay = ViewBindings.findChildViewById(rootView, id);
      if (nameLay == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.llLinearEmail;
      LinearLayout llLinearEmail = ViewBindings.findChildViewById(rootView, id);
      if (llLinearEmail == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.countryCodeLinearLay;
      LinearLayout countryCodeLinearLay = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeLinearLay == null) {
        break missingId;
      }

      id = R.id.groupCountrySelection;
      Group groupCountrySelection = ViewBindings.findChildViewById(rootView, id);
      if (groupCountrySelection == null) {
        break missingId;
      }

      id = R.id.countryFlagImg;
      ImageView countryFlagImg = ViewBindings.findChildViewById(rootView, id);
      if (countryFlagImg == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.mobileNumberEditTextLayout;
      TextInputLayout mobileNumberEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberEditTextLayout == null) {
        break missingId;
      }

      id = R.id.edtPhoneNumber;
      TextInputEditText edtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.includePassword;
      LinearLayout includePassword = ViewBindings.findChildViewById(rootView, id);
      if (includePassword == null) {
        break missingId;
      }

      id = R.id.pwLay;
      TextInputLayout pwLay = ViewBindings.findChildViewById(rootView, id);
      if (pwLay == null) {
        break missingId;
      }

      id = R.id.etOtpDigitPwd;
      TextInputEditText etOtpDigitPwd = ViewBindings.findChildViewById(rootView, id);
      if (etOtpDigitPwd == null) {
        break missingId;
      }

      id = R.id.confirmPwLay;
      TextInputLayout confirmPwLay = ViewBindings.findChildViewById(rootView, id);
      if (confirmPwLay == null) {
        break missingId;
      }

      id = R.id.etOtpConfirmPwd;
      TextInputEditText etOtpConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (etOtpConfirmPwd == null) {
        break missingId;
      }

      id = R.id.tvSaveChanges;
      TextView tvSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveChanges == null) {
        break missingId;
      }

      return new ActivityEditProfileItemsBinding((LinearLayout) rootView, binding_includeLay, interNetLayout, tvHeading, linearLayoutEdit, tvEnterName, nameLay, etName, llLinearEmail, phoneLayout, countryCodeLinearLay, groupCountrySelection, countryFlagImg, tvCountryCode, mobileNumberEditTextLayout, edtPhoneNumber, includePassword, pwLay, etOtpDigitPwd, confirmPwLay, etOtpConfirmPwd, tvSaveChanges);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
