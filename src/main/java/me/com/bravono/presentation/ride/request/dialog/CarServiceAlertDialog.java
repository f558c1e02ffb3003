/*
 * Builds a frameless, bottom-anchored dialog from three texts passed through the fragment
 * arguments. newInstance stores the title, message and button label in the bundle, and onCreate
 * copies them into fields. onCreateView then binds the layout views and writes the texts into
 * them. Pressing the button dismisses the dialog.
 */
package me.com.bravono.presentation.ride.request.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.com.bravono.R;

/**
 * Dialog showing a title, a message and a confirm button at the bottom of the screen
 */

public class CarServiceAlertDialog extends AppCompatDialogFragment
{
    public static final String ARG_TITLE = "title";
    public static final String ARG_MESSAGE = "message";
    public static final String ARG_POSITIVE_TEXT = "positive_text";
    
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.message)
    TextView mMessageView;
    @BindView(R.id.button)
    Button mConfirmButton;

    private CharSequence titleText;
    private CharSequence messageText;
    private CharSequence positiveText;

    /**
     * Passes the texts through setArguments rather than setting fields directly, so they are still
     * there when the framework recreates the fragment from its empty constructor. The Strings are
     * stored as CharSequence values.
     */
    public static CarServiceAlertDialog newInstance(String title, String message, String positiveText) {
        CarServiceAlertDialog fragment = new CarServiceAlertDialog();

        Bundle args = new Bundle();
        args.putCharSequence(ARG_TITLE, title);
        args.putCharSequence(ARG_MESSAGE, message);
        args.putCharSequence(ARG_POSITIVE_TEXT, positiveText);
        fragment.setArguments(args);
        return fragment;
    }
    
    private void onConfirmClicked(View view) {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get arguments
        Bundle args = getArguments();
        // Expects an arguments bundle set by newInstance; the copied texts are held here until a
        // view exists to show them.
        titleText = args.getCharSequence(ARG_TITLE);
        messageText = args.getCharSequence(ARG_MESSAGE);
        positiveText = args.getCharSequence(ARG_POSITIVE_TEXT);

        // set up style
        setStyle(STYLE_NO_FRAME, R.style.CarServiceAlertDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_service_alert, container, true);
        // Binding must come before the setText calls below, since the three view fields stay null
        // until it runs.
        ButterKnife.bind(this, view);

        // show the arguments in view
        mTitleView.setText(titleText);
        mMessageView.setText(messageText);
        mConfirmButton.setText(positiveText);
        mConfirmButton.setOnClickListener(button -> onConfirmClicked(button));

        return view;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // place in the bottom of screen
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Changes the gravity on the attributes object returned by the window itself, editing it
        // in place rather than building new parameters.
        params.gravity = Gravity.BOTTOM;
    }
}
