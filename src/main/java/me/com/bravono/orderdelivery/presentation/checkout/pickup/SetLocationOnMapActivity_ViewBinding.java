/*
 * Binds the activity's views and clicks for ButterKnife. The constructor looks up the search
 * layout and confirm button by id and attaches debouncing click listeners that call
 * setConfirmClickListener and onBackPressed. unbind clears the fields and listeners and must be
 * called only once.
 */
package me.com.bravono.orderdelivery.presentation.checkout.pickup;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;
import me.com.bravono.presentation.shared.widgets.SearchSingleAddressLayout;

public class SetLocationOnMapActivity_ViewBinding implements Unbinder {
    private SetLocationOnMapActivity target;

    private View view;
    private View view2;


    public SetLocationOnMapActivity_ViewBinding(SetLocationOnMapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetLocationOnMapActivity_ViewBinding(SetLocationOnMapActivity target, View source) {
        this.target = target;

       target.mSearchContainer = Utils.findRequiredViewAsType(source, R.id.search,
                "field 'mSearchContainer'",
                SearchSingleAddressLayout.class);

        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'setConfirmClickListener'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        // view is reused for the back button below, so view2 keeps the confirm button for unbind.
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setConfirmClickListener();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackPressed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
    }

    /**
     * Throws on a second call because target is already null; the fields are cleared before the
     * listeners are removed.
     */
    @Override
    public void unbind() {
        SetLocationOnMapActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSearchContainer = null;
        target.btnConfirm = null;


        view2.setOnClickListener(null);
        view2 = null;
        view.setOnClickListener(null);
        view = null;
    }
}
