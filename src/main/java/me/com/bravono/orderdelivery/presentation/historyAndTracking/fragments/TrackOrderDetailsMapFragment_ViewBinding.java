/*
 * Attaches a TrackOrderDetailsMapFragment to its layout. The constructor finds fifteen views by id
 * and stores them in the fragment's fields. Four of them, the center-map button and the message,
 * call and slide-up images, also get click listeners that forward to the fragment's matching
 * handler. unbind clears every field and detaches the four listeners, and may run only once
 * because a second call throws IllegalStateException.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.com.bravono.R;

public class TrackOrderDetailsMapFragment_ViewBinding implements Unbinder {
    private TrackOrderDetailsMapFragment target;

    /**
     * These four fields keep the clickable views separately from the fragment's fields, so unbind
     * can still reach them to remove the listeners.
     */
    private View centerMapButtonView;

    private View msgDriverView;

    private View callDriverView;

    private View slideUpView;

    public TrackOrderDetailsMapFragment_ViewBinding(final TrackOrderDetailsMapFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming both the field and the handler when the id
        // is missing, and castView fails if the view is not a FloatingActionButton.
        view = Utils.findRequiredView(source, R.id.center_map_button, "field 'mCenterMapButton' and method 'onCenterMapClicked'");
        target.mCenterMapButton = Utils.castView(view, R.id.center_map_button, "field 'mCenterMapButton'", FloatingActionButton.class);
        centerMapButtonView = view;
        // The debouncing listener ignores a tap that arrives before the main thread has re-enabled
        // it after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCenterMapClicked();
            }
        });
        // Views without handlers are only looked up and cast, but a missing or wrongly typed id
        // still makes the constructor throw.
        target.rlMessageContainer = Utils.findRequiredViewAsType(source, R.id.rl_message_container, "field 'rlMessageContainer'", RelativeLayout.class);
        target.ivDriverPhoto = Utils.findRequiredViewAsType(source, R.id.iv_driver_photo, "field 'ivDriverPhoto'", ImageView.class);
        target.txtDriverName = Utils.findRequiredViewAsType(source, R.id.txt_driver_name, "field 'txtDriverName'", TextView.class);
        target.txtDriverCarModel = Utils.findRequiredViewAsType(source, R.id.txt_driver_car_model, "field 'txtDriverCarModel'", TextView.class);
        target.txtDriverCarMake = Utils.findRequiredViewAsType(source, R.id.txt_driver_car_make, "field 'txtDriverCarMake'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_msg_driver, "field 'ivMsgDriver' and method 'onMessageDriverClicked'");
        target.ivMsgDriver = Utils.castView(view, R.id.iv_msg_driver, "field 'ivMsgDriver'", ImageView.class);
        msgDriverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMessageDriverClicked();
            }
        });
        // The call handler is bound the same way as the message handler, each with its own
        // retained view.
        view = Utils.findRequiredView(source, R.id.iv_call_driver, "field 'ivCallDriver' and method 'onCallDriverClicked'");
        target.ivCallDriver = Utils.castView(view, R.id.iv_call_driver, "field 'ivCallDriver'", ImageView.class);
        callDriverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCallDriverClicked();
            }
        });
        target.rlDriverControl = Utils.findRequiredViewAsType(source, R.id.rl_driver_control, "field 'rlDriverControl'", RelativeLayout.class);
        target.rlDriverInfo = Utils.findRequiredViewAsType(source, R.id.rl_driver_info, "field 'rlDriverInfo'", RelativeLayout.class);
        target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_slide_up, "field 'ivSlideUp' and method 'onSlideUpClick'");
        target.ivSlideUp = Utils.castView(view, R.id.iv_slide_up, "field 'ivSlideUp'", ImageView.class);
        slideUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSlideUpClick();
            }
        });
        target.tvStatusMessage = Utils.findRequiredViewAsType(source, R.id.tv_status_message, "field 'tvStatusMessage'", TextView.class);
        target.rlOrderStatus = Utils.findRequiredViewAsType(source, R.id.ly_order_status, "field 'rlOrderStatus'", RelativeLayout.class);
        target.rlStatusBarHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlStatusBarHeaderView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TrackOrderDetailsMapFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first turns any second unbind into the IllegalStateException above.
        this.target = null;

        target.mCenterMapButton = null;
        target.rlMessageContainer = null;
        target.ivDriverPhoto = null;
        target.txtDriverName = null;
        target.txtDriverCarModel = null;
        target.txtDriverCarMake = null;
        target.ivMsgDriver = null;
        target.ivCallDriver = null;
        target.rlDriverControl = null;
        target.rlDriverInfo = null;
        target.txtMessage = null;
        target.ivSlideUp = null;
        target.tvStatusMessage = null;
        target.rlOrderStatus = null;
        target.rlStatusBarHeaderView = null;

        // Each anonymous listener captures the fragment, so the listeners are cleared before the
        // view references are dropped; otherwise the views would keep the fragment reachable.
        centerMapButtonView.setOnClickListener(null);
        centerMapButtonView = null;
        msgDriverView.setOnClickListener(null);
        msgDriverView = null;
        callDriverView.setOnClickListener(null);
        callDriverView = null;
        slideUpView.setOnClickListener(null);
        slideUpView = null;
    }
}
