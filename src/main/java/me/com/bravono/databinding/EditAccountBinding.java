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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import me.com.bravono.R;

public final class EditAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ComposeView connectionStatusView;

  @NonNull
  public final RecyclerView profileRecyclerView;

  @NonNull
  public final RecyclerView infoRecyclerView;

  @NonNull
  public final TextView adHocToastTextview;

  private EditAccountBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull ComposeView connectionStatusView, @NonNull RecyclerView profileRecyclerView, @NonNull RecyclerView infoRecyclerView, @NonNull TextView adHocToastTextview) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.connectionStatusView = connectionStatusView;
    this.profileRecyclerView = profileRecyclerView;
    this.infoRecyclerView = infoRecyclerView;
    this.adHocToastTextview = adHocToastTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.connectionStatusView;
      ComposeView connectionStatusView = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatusView == null) {
        break missingId;
      }

      id = R.id.profileRecyclerView;
      RecyclerView profileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (profileRecyclerView == null) {
        break missingId;
      }

      id = R.id.infoRecyclerView;
      RecyclerView infoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (infoRecyclerView == null) {
        break missingId;
      }

      id = R.id.adHocToastTextview;
      TextView adHocToastTextview = ViewBindings.findChildViewById(rootView, id);
      if (adHocToastTextview == null) {
        break missingId;
      }

      return new EditAccountBinding((LinearLayout) rootView, backButton, connectionStatusView, profileRecyclerView, infoRecyclerView, adHocToastTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
