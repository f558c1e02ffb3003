package me.com.bravono.presentation.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import me.com.bravono.presentation.shared.widgets.SearchAddressLayout;

/**
 * The first version's home screen, written from its view binding and from ConfirmAddressActivity,
 * which hands its result to it. Only the bound views and the bubble's click are known; no file
 * says what the screen shows or does, and nothing starts it.
 */
public class HomeActivity extends AppCompatActivity {

    SearchAddressLayout mSearchContainer;
    ImageView mOneTapBubble;
    View mEtaPin;
    TextView mEtaPinText;
    TextView mEtaPinMinLabelText;
    Button btnDone;

    /** Bound to the one-tap bubble; what a tap does is in no file. */
    void oneTapBubbleClick() {
    }
}
