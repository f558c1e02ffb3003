/*
 * Links CustomDatePickerDialogFragment's annotated fields and its proceed handler to views in the
 * inflated dialog, and undoes that in unbind. Each lookup fails with the quoted field description
 * when a view is missing or of the wrong type.
 */
package me.com.bravono.presentation.shared.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class CustomDatePickerDialogFragment_ViewBinding implements Unbinder {
  private CustomDatePickerDialogFragment target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View proceedButtonView;

  public CustomDatePickerDialogFragment_ViewBinding(CustomDatePickerDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.monthPicker = Utils.findRequiredViewAsType(source, R.id.month_picker, "field 'monthPicker'", NumberPicker.class);
    target.yearPicker = Utils.findRequiredViewAsType(source, R.id.year_picker, "field 'yearPicker'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.btn_proceed, "field 'btnProceed' and method 'onViewClicked'");
    target.btnProceed = Utils.castView(view, R.id.btn_proceed, "field 'btnProceed'", Button.class);
    proceedButtonView = view;
    // Debounced: a click arriving before the previous click's re-enable step has run on the view's
    // queue is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CustomDatePickerDialogFragment target = this.target;
    // Target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthPicker = null;
    target.yearPicker = null;
    target.btnProceed = null;

    proceedButtonView.setOnClickListener(null);
    proceedButtonView = null;
  }
}
