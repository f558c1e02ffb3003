/*
 * Binds SearchSingleAddressLayout's package-private fields to the views found by id under
 * `source`, casting each one to its field type. It wires the row and the toggle button to
 * `changeAddress` and `toggleAddressAction` through ButterKnife's debouncing listeners. A required
 * view that is missing or of the wrong type makes ButterKnife's `Utils` fail, with the field
 * description strings in the error. `unbind` reverses every step, and it may run only once.
 */
package me.com.bravono.presentation.shared.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class SearchSingleAddressLayout_ViewBinding implements Unbinder {
  private SearchSingleAddressLayout target;

  /**
   * Kept only so that `unbind` can detach the click listeners it installed.
   */
  private View searchActionView;

  private View searchAddressView;

  /**
   * The layout inflates its children into itself, so the target is also the root to search.
   */
  public SearchSingleAddressLayout_ViewBinding(SearchSingleAddressLayout target) {
    this(target, target);
  }

  public SearchSingleAddressLayout_ViewBinding(final SearchSingleAddressLayout target,
      View source) {
    this.target = target;

    View view;
    target.mSearchAddressLine1 = Utils.findRequiredViewAsType(source, R.id.tv_search_address_line_1, "field 'mSearchAddressLine1'", TextView.class);
    target.mSearchAddressLine2 = Utils.findRequiredViewAsType(source, R.id.tv_search_address_line_2, "field 'mSearchAddressLine2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_search_action, "field 'mSearchToggle' and method 'toggleAddressAction'");
    target.mSearchToggle = Utils.castView(view, R.id.img_search_action, "field 'mSearchToggle'", ImageButton.class);
    searchActionView = view;
    // The debouncing listener collapses rapid repeated taps into one call, so the callback does
    // not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleAddressAction(clickedView);
      }
    });
    target.mNumberField = Utils.findRequiredViewAsType(source, R.id.et_search_address_number_editable, "field 'mNumberField'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_search_address, "field 'llSearchAddress' and method 'changeAddress'");
    target.llSearchAddress = Utils.castView(view, R.id.ll_search_address, "field 'llSearchAddress'", LinearLayout.class);
    searchAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeAddress(clickedView);
      }
    });
    target.txtTopLabel = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'txtTopLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchSingleAddressLayout target = this.target;
    // A second `unbind` throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchAddressLine1 = null;
    target.mSearchAddressLine2 = null;
    target.mSearchToggle = null;
    target.mNumberField = null;
    target.llSearchAddress = null;
    target.txtTopLabel = null;

    // Detaching the listeners stops the views from holding references back to the target through
    // the anonymous classes.
    searchActionView.setOnClickListener(null);
    searchActionView = null;
    searchAddressView.setOnClickListener(null);
    searchAddressView = null;
  }
}
