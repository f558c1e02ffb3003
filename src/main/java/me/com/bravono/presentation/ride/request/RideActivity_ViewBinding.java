/*
 * Binds RideActivity's view fields to views found under a root view and routes three button clicks
 * to its methods; unbind undoes all of it. The single-argument constructor uses the activity's
 * window decor view as the root. Each click listener is a debouncing listener, so rapid repeated
 * taps on a button are dropped. The clickable views are kept in fields so that unbind can detach
 * their listeners. unbind works once and throws on a second call.
 */
package me.com.bravono.presentation.ride.request;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.com.bravono.R;

public class RideActivity_ViewBinding implements Unbinder {
    private RideActivity target;
    private View centerMapButtonView;
    private View changeDestinationView;
    private View closeButtonView;

    public RideActivity_ViewBinding(RideActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public RideActivity_ViewBinding(final RideActivity activity, View source) {
        this.target = activity;
        // A lookup fails with an exception quoting this description when the id is missing from
        // the layout. castView likewise fails when the view is not of the expected type.
        View centerMap = Utils.findRequiredView(source, R.id.center_map_button, "field 'mCenterMapButton' and method 'centerMap'");
        activity.mCenterMapButton = Utils.castView(centerMap, R.id.center_map_button, "field 'mCenterMapButton'", FloatingActionButton.class);
        this.centerMapButtonView = centerMap;
        centerMap.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.centerMap();
            }
        });
        // mEtaPin is bound as a plain View, with no type check.
        activity.mEtaPin = Utils.findRequiredView(source, R.id.ll_eta_pin, "field 'mEtaPin'");
        activity.mEtaPinText = Utils.findRequiredViewAsType(source, R.id.tv_eta_pin, "field 'mEtaPinText'", TextView.class);
        activity.mEtaPinMinLabelText = Utils.findRequiredViewAsType(source, R.id.tv_eta_pin_min_label, "field 'mEtaPinMinLabelText'", TextView.class);
        View changeDestination = Utils.findRequiredView(source, R.id.btn_change_destination, "field 'btnChangeDestination' and method 'onChangeDestinationClick'");
        activity.btnChangeDestination = Utils.castView(changeDestination, R.id.btn_change_destination, "field 'btnChangeDestination'", Button.class);
        this.changeDestinationView = changeDestination;
        changeDestination.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onChangeDestinationClick();
            }
        });
        activity.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
        View close = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onCloseButtonClick'");
        activity.btnClose = Utils.castView(close, R.id.btn_close, "field 'btnClose'", Button.class);
        this.closeButtonView = close;
        close.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onCloseButtonClick(v);
            }
        });
        activity.mPinView = Utils.findRequiredViewAsType(source, R.id.imgPin, "field 'mPinView'", ImageView.class);
    }

    public void unbind() {
        RideActivity activity = this.target;
        // A cleared target marks a finished unbind, which is why a second call throws instead of
        // touching views that are already null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.mCenterMapButton = null;
            activity.mEtaPin = null;
            activity.mEtaPinText = null;
            activity.mEtaPinMinLabelText = null;
            activity.btnChangeDestination = null;
            activity.btnDone = null;
            activity.btnClose = null;
            activity.mPinView = null;
            // Listeners are removed so the views stop holding the activity through the anonymous
            // listeners.
            this.centerMapButtonView.setOnClickListener(null);
            this.centerMapButtonView = null;
            this.changeDestinationView.setOnClickListener(null);
            this.changeDestinationView = null;
            this.closeButtonView.setOnClickListener(null);
            this.closeButtonView = null;
        }
    }
}
