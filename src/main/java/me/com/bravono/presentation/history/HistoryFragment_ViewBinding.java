/*
 * Connects the views of HistoryFragment's layout to its view fields. The constructor looks up each
 * id in the inflated view and assigns it to the target. unbind clears those fields and the target
 * reference, so a second call throws.
 */
package me.com.bravono.presentation.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public final class HistoryFragment_ViewBinding implements Unbinder {

    private HistoryFragment target;

    public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception that names the field if the id is missing from the
        // layout or the view has a different type.
        target.mListViewRides = Utils.findRequiredViewAsType(source, R.id.frag_history_list,
                "field 'mListViewRides'", ListView.class);
        target.mTxtNoRidesAvailable = Utils.findRequiredViewAsType(source, R.id.frag_history_txt_no_rides,
                "field 'mTxtNoRidesAvailable'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress,
                "field 'mProgressBar'", ProgressBar.class);
        // Typed as a plain View, so no cast is needed.
        target.mResultContainer = Utils.findRequiredView(source, R.id.result_container,
                "field 'mResultContainer'");
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout,
                "field 'mainLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        HistoryFragment target = this.target;
        // The target is cleared first, so any later unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListViewRides = null;
        target.mTxtNoRidesAvailable = null;
        target.mProgressBar = null;
        target.mResultContainer = null;
        target.mainLayout = null;
    }
}
