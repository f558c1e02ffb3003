/*
 * Binds the pager container and pager views from the inflated layout by id for
 * ServiceFilterViewPagerFragment, and clears them again when unbind is called.
 */
package me.com.bravono.presentation.ride.call.service;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;
import me.crosswall.lib.coverflow.core.PagerContainer;

public class ServiceFilterViewPagerFragment_ViewBinding implements Unbinder {
  private ServiceFilterViewPagerFragment target;

  public ServiceFilterViewPagerFragment_ViewBinding(ServiceFilterViewPagerFragment target,
      View source) {
    this.target = target;

    target.mPagerContainer = Utils.findRequiredViewAsType(source, R.id.pager_container, "field 'mPagerContainer'", PagerContainer.class);
    target.mCardViewPager = Utils.findRequiredViewAsType(source, R.id.vp_service, "field 'mCardViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ServiceFilterViewPagerFragment target = this.target;
    // Because the first call clears target, a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerContainer = null;
    target.mCardViewPager = null;
  }
}
