package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

/**
 * Binding for layout activity_support_inbox.
 */
public final class ActivitySupportInboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView networkStatusView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final RecyclerView rvSupportInbox;

  @NonNull
  public final HelpCenterHeaderBinding toolbar;

  @NonNull
  public final TextView txtEmptyList;

  @NonNull
  public final TextView txtEmptyLongDescription;

  @NonNull
  public final TextView txtTitle;

  private ActivitySupportInboxBinding(@NonNull LinearLayout rootView, @NonNull ComposeView networkStatusView, @NonNull ProgressBar progressView, @NonNull RecyclerView rvSupportInbox, @NonNull HelpCenterHeaderBinding toolbar, @NonNull TextView txtEmptyList, @NonNull TextView txtEmptyLongDescription, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.networkStatusView = networkStatusView;
    this.progressView = progressView;
    this.rvSupportInbox = rvSupportInbox;
    this.toolbar = toolbar;
    this.txtEmptyList = txtEmptyList;
    this.txtEmptyLongDescription = txtEmptyLongDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_support_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportInboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.networkStatusView;
      ComposeView networkStatusView = ViewBindings.findChildViewById(rootView, id);
      if (networkStatusView == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rvSupportInbox;
      RecyclerView rvSupportInbox = ViewBindings.findChildViewById(rootView, id);
      if (rvSupportInbox == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      HelpCenterHeaderBinding binding_toolbar = HelpCenterHeaderBinding.bind(toolbar);

      id = R.id.txtEmptyList;
      TextView txtEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyList == null) {
        break missingId;
      }

      id = R.id.txtEmptyLongDescription;
      TextView txtEmptyLongDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyLongDescription == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ActivitySupportInboxBinding((LinearLayout) rootView, networkStatusView, progressView, rvSupportInbox, binding_toolbar, txtEmptyList, txtEmptyLongDescription, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
