/*
 * Connects RideHistoryFragment's toolbar field to the view in its inflated layout, and clears that
 * field and the target on unbind; a second unbind throws.
 */
package me.com.bravono.presentation.history;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class RideHistoryFragment_ViewBinding implements Unbinder {

    private RideHistoryFragment target;

    public RideHistoryFragment_ViewBinding(RideHistoryFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing or the view is not a Toolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar,
                "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        RideHistoryFragment target = this.target;
        // A second unbind fails here because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
