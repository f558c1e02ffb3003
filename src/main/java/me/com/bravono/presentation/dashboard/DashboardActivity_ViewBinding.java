/*
 * Finds the four views DashboardActivity declares with @BindView under a root view and assigns
 * them to its fields; the one-argument constructor uses the window's decor view as that root. A
 * lookup throws with the field's name if its id is missing, and the typed lookups also throw if
 * the view has a different type. unbind nulls those fields again.
 */
package me.com.bravono.presentation.dashboard;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import me.com.bravono.R;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity activity;

  public DashboardActivity_ViewBinding(DashboardActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public DashboardActivity_ViewBinding(DashboardActivity activity, View source) {
    this.activity = activity;

    activity.mBottomNavBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'mBottomNavBar'", BottomNavigationView.class);
    activity.mContainerFrame = Utils.findRequiredViewAsType(source, R.id.frag_container, "field 'mContainerFrame'", FrameLayout.class);
    activity.mBottomSheetDismissView = Utils.findRequiredView(source, R.id.bottomSheetDismissView, "field 'mBottomSheetDismissView'");
    activity.mBottomSheetView = Utils.findRequiredView(source, R.id.bottomSheet, "field 'mBottomSheetView'");
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.activity;
    // A second call throws, because the first call cleared the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mBottomNavBar = null;
    target.mContainerFrame = null;
    target.mBottomSheetDismissView = null;
    target.mBottomSheetView = null;
  }
}
