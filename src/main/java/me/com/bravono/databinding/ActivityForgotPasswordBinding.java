package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.compose.ui.platform.ComposeView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import me.com.bravono.R;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  @NonNull
  public final TextView countryCodePicker;

  @NonNull
  public final TextInputLayout inputEmailOrPhoneNumber;

  @NonNull
  public final TextInputEditText editEmailOrPhoneNumber;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ComposeView connectivityView;

  private ActivityForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainLayout, @NonNull ToolbarLayoutBinding toolbarLayout, @NonNull TextView countryCodePicker, @NonNull TextInputLayout inputEmailOrPhoneNumber, @NonNull TextInputEditText editEmailOrPhoneNumber, @NonNull Button continueButton, @NonNull ComposeView connectivityView) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.toolbarLayout = toolbarLayout;
    this.countryCodePicker = countryCodePicker;
    this.inputEmailOrPhoneNumber = inputEmailOrPhoneNumber;
    this.editEmailOrPhoneNumber = editEmailOrPhoneNumber;
    this.continueButton = continueButton;
    this.connectivityView = connectivityView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      id = R.id.countryCodePicker;
      TextView countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.inputEmailOrPhoneNumber;
      TextInputLayout inputEmailOrPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputEmailOrPhoneNumber == null) {
        break missingId;
      }

      id = R.id.editEmailOrPhoneNumber;
      TextInputEditText editEmailOrPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editEmailOrPhoneNumber == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.connectivityView;
      ComposeView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      return new ActivityForgotPasswordBinding((LinearLayout) rootView, mainLayout, binding_toolbarLayout, countryCodePicker, inputEmailOrPhoneNumber, editEmailOrPhoneNumber, continueButton, connectivityView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
