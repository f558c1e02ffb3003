package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

/**
 * Binding for layout report_issue.
 */
public final class ReportIssueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView disconnectedView;

  @NonNull
  public final HelpCenterHeaderBinding header;

  @NonNull
  public final ExpandableListView lvExpandable;

  @NonNull
  public final TextView mainIssue;

  private ReportIssueBinding(@NonNull LinearLayout rootView, @NonNull ComposeView disconnectedView, @NonNull HelpCenterHeaderBinding header, @NonNull ExpandableListView lvExpandable, @NonNull TextView mainIssue) {
    this.rootView = rootView;
    this.disconnectedView = disconnectedView;
    this.header = header;
    this.lvExpandable = lvExpandable;
    this.mainIssue = mainIssue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.report_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportIssueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.disconnectedView;
      ComposeView disconnectedView = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedView == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HelpCenterHeaderBinding binding_header = HelpCenterHeaderBinding.bind(header);

      id = R.id.lvExpandable;
      ExpandableListView lvExpandable = ViewBindings.findChildViewById(rootView, id);
      if (lvExpandable == null) {
        break missingId;
      }

      id = R.id.mainIssue;
      TextView mainIssue = ViewBindings.findChildViewById(rootView, id);
      if (mainIssue == null) {
        break missingId;
      }

      return new ReportIssueBinding((LinearLayout) rootView, disconnectedView, binding_header, lvExpandable, mainIssue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
