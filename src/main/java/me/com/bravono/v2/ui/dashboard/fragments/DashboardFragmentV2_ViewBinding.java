/*
 * ButterKnife binding for DashboardFragmentV2. It finds btnMenu and ivActiveRides in the inflated
 * view, requires each to exist and to have the expected type, and stores them on the fragment.
 * unbind clears both fields, and a second call throws.
 */
package me.com.bravono.v2.ui.dashboard.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class DashboardFragmentV2_ViewBinding implements Unbinder {
  private DashboardFragmentV2 target;

  public DashboardFragmentV2_ViewBinding(DashboardFragmentV2 target, View source) {
    this.target = target;

    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btnMenu, "field 'btnMenu'", ImageButton.class);
    target.ivActiveRides = Utils.findRequiredViewAsType(source, R.id.ivActiveRides, "field 'ivActiveRides'", ImageView.class);
  }

  @Override
  public void unbind() {
    DashboardFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMenu = null;
    target.ivActiveRides = null;
  }
}
