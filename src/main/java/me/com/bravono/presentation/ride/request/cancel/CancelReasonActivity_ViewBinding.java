/*
 * Binds CancelReasonActivity's reasons list and routes clicks on the send button to
 * sendCancelReason through a debouncing listener. The one-argument constructor uses the window
 * decor view as the root.
 */
package me.com.bravono.presentation.ride.request.cancel;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class CancelReasonActivity_ViewBinding implements Unbinder {
    private CancelReasonActivity target;
    private View sendButtonView;

    public CancelReasonActivity_ViewBinding(CancelReasonActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public CancelReasonActivity_ViewBinding(final CancelReasonActivity activity, View source) {
        this.target = activity;
        activity.mReasonsListView = Utils.findRequiredViewAsType(source, R.id.lv_reasons, "field 'mReasonsListView'", ListView.class);
        // The send button is not stored on the activity, only here, so that unbind can remove its
        // listener.
        View sendButton = Utils.findRequiredView(source, R.id.btSend, "method 'sendCancelReason'");
        this.sendButtonView = sendButton;
        sendButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.sendCancelReason();
            }
        });
    }

    public void unbind() {
        CancelReasonActivity activity = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.mReasonsListView = null;
            this.sendButtonView.setOnClickListener(null);
            this.sendButtonView = null;
        }
    }
}
