/*
 * Binds SetupFiltersListActivity's four filter containers and routes clicks on the save button to
 * confirm. It keeps the button so unbind can detach its listener. Every lookup is required, so the
 * layout must be set first and each id must exist. unbind works once and nulls the activity's
 * fields.
 */
package me.com.bravono.presentation.ride.call.confirmation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class SetupFiltersListActivity_ViewBinding implements Unbinder {
  private SetupFiltersListActivity target;

  private View saveChangesView;

  /**
   * Uses the decor view, so this must be called only after setContentView.
   */
  public SetupFiltersListActivity_ViewBinding(SetupFiltersListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetupFiltersListActivity_ViewBinding(final SetupFiltersListActivity target, View source) {
    this.target = target;

    View view;
    target.mServicesFilterLayout = Utils.findRequiredViewAsType(source, R.id.vg_filter_services, "field 'mServicesFilterLayout'", ViewGroup.class);
    target.mServicesFilterOptions = Utils.findRequiredViewAsType(source, R.id.vg_filter_services_options, "field 'mServicesFilterOptions'", RadioGroup.class);
    target.mExtraFilterLayout = Utils.findRequiredViewAsType(source, R.id.vg_filter_extra, "field 'mExtraFilterLayout'", ViewGroup.class);
    target.mExtraFilterOptions = Utils.findRequiredViewAsType(source, R.id.vg_filter_extra_options, "field 'mExtraFilterOptions'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_save_changes, "method 'confirm'");
    saveChangesView = view;
    // Debounced, so a burst of taps on save runs confirm once instead of returning the result more
    // than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    SetupFiltersListActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServicesFilterLayout = null;
    target.mServicesFilterOptions = null;
    target.mExtraFilterLayout = null;
    target.mExtraFilterOptions = null;

    saveChangesView.setOnClickListener(null);
    saveChangesView = null;
  }
}
