/*
 * Shows a frameless, bottom-anchored waiting dialog with a car image picked from a service name, a
 * spinning loading image, and a title and message that change every five seconds. onAttach
 * resolves the listener, onCreate reads the service from the arguments, and onCreateView binds the
 * views, sets up the button and sends the first rotate message. A Handler held by the fragment
 * redraws the texts and re-posts itself until onDetach removes its pending messages. The button
 * only calls the listener; it does not dismiss the dialog.
 */
package me.com.bravono.presentation.ride.request.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.com.bravono.R;

/**
 * Dialog shown while a ride is offered again, rotating through its messages
 */

public class ReOfferRideAlertDialog extends AppCompatDialogFragment
{
    // interface needed for dialog
    public interface ReOfferListener
    {
        void onReofferRequested();
    }

    public static ReOfferRideAlertDialog create() {
        // Passing null leads onCreate to read an empty service, which falls to the default image.
        return createForService(null);
    }

    public static ReOfferRideAlertDialog createForService(String service) {
        ReOfferRideAlertDialog dialog = new ReOfferRideAlertDialog();

        // create arguments
        Bundle args = new Bundle();
        args.putString(ARG_SERVICE, service);
        dialog.setArguments(args);

        return dialog;
    }

    public static final String ARG_SERVICE = "service";
    private String serviceType;

    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.message)
    TextView mMessageView;
    @BindView(R.id.button)
    Button mButton;
    @BindView(R.id.service_car_logo)
    ImageView mServiceImageView;
    @BindView(R.id.service_loading)
    ImageView mLoadingView;

    private ReOfferListener listener;
    private ReOfferMessageHandler messageHandler = new ReOfferMessageHandler();

    private class ReOfferMessageHandler extends Handler
    {
        /**
         * Index of the text pair shown on the next rotate message; it starts at 0, so the first
         * message shows pair 1.
         */
        public int cycleIndex;
        static final int MSG_ROTATE = 1;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // With cycleIndex 0 the default case shows pair 1 and the index becomes 1. Five
            // seconds later case 1 shows pair 2 and it becomes 2. Then case 2 shows pair 3 and the
            // index wraps to 0, so the three pairs repeat.
            if (msg.what == MSG_ROTATE) {
                switch (cycleIndex) {
                    case 1:
                    mTitleView.setText(getString(R.string.reoffer_title_2));
                    mMessageView.setText(getString(R.string.reoffer_message_2));
                    break;
                    case 2:
                    mTitleView.setText(getString(R.string.reoffer_title_3));
                    mMessageView.setText(getString(R.string.reoffer_message_3));
                    break;
                    default:
                    mTitleView.setText(getString(R.string.reoffer_title_1));
                    mMessageView.setText(getString(R.string.reoffer_message_1));
                    break;
                }

                cycleIndex += 1;
                if (cycleIndex > 2)
                    cycleIndex = 0;

                // Each message schedules the next one 5000 ms later, so the rotation goes on until
                // the queue is cleared in onDetach.
                sendEmptyMessageDelayed(MSG_ROTATE, 5000);
            }
        }
    }

    private void onActionClicked(View view) {
        // The listener is set in onAttach, so it exists once the fragment is attached.
        listener.onReofferRequested();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A parent fragment, when present, takes priority over the host context as the listener;
        // the host is not checked in that case.
        Fragment parent = getParentFragment();
        if (parent != null) {
            try {
                listener = (ReOfferListener)parent;
            } catch (ClassCastException e) {
                // Turns a failed cast into an IllegalArgumentException that names the class
                // missing the interface.
                throw new IllegalArgumentException("The " + parent.getClass().getSimpleName()
                        + " must implement the " + ReOfferListener.class.getSimpleName()
                        + " interface.");
            }
        } else {
            try {
                listener = (ReOfferListener)context;
            } catch (ClassCastException e) {
                throw new IllegalArgumentException("The " + context.getClass().getSimpleName()
                        + " must implement the " + ReOfferListener.class.getSimpleName()
                        + " interface.");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get arguments
        Bundle args = getArguments();
        // The empty default covers both a missing key and a stored null, so the switch in
        // onCreateView is not given null.
        serviceType = args.getString(ARG_SERVICE, "");
        setStyle(STYLE_NO_FRAME, R.style.CarServiceAlertDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_service_alert, container, true);
        ButterKnife.bind(this, view);

        // set up the button
        mButton.setOnClickListener(button -> onActionClicked(button));
        mButton.setTextColor(Color.parseColor("#e03b2c"));
        mButton.setText(getString(R.string.ok));

        // Starts the rotation at once with no delay; the handler then keeps it going on its own.
        messageHandler.sendEmptyMessage(ReOfferMessageHandler.MSG_ROTATE);
        // An empty or unmatched service shows the same image as "regular".
        switch (serviceType) {
            case "regular":
                mServiceImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.illustra_car_taxi));
                break;
            case "easygo":
                mServiceImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.illustra_car_go));
                break;
            case "easyplus":
                mServiceImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.illustra_car_plus));
                break;
            default:
                mServiceImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.illustra_car_taxi));
        }

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotation);
        // The repeat count is set after loading, so the loaded rotation runs without end.
        animation.setRepeatCount(Animation.INFINITE);
        mLoadingView.startAnimation(animation);

        return view;
    }

    @Override
    public void onDetach() {
        // A null token removes every pending rotate message, so the handler stops touching the
        // views once the fragment is detached.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDetach();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // place in the bottom of screen
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Changes the gravity field of the attributes object returned by the window itself.
        params.gravity = Gravity.BOTTOM;
    }
}
