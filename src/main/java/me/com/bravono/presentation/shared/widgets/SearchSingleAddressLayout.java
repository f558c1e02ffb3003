/*
 * Shows an address in one or two text lines, above an editable number field, inside a card, and
 * reports taps on the address row or its toggle button to one listener. The constructors inflate
 * the layout into the card itself, and ButterKnife's generated binding then fills the view fields
 * and installs the click handlers. The `searching` flag is set by `showSearching` and cleared by
 * every `setAddress` and `setAddressLines` call. Both address lines are saved in a Bundle that
 * wraps the superclass state, and restoring goes back through `setAddressLines`.
 */
package me.com.bravono.presentation.shared.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;

public class SearchSingleAddressLayout extends CardView {
    /**
     * Bundle keys shared by `onSaveInstanceState` and `onRestoreInstanceState`. Both methods must
     * use the same strings, or restored lines come back null.
     */
    private static final String KEY_SUPER_STATE = "super";
    private static final String KEY_ADDRESS_LINE_1 = "address_line_1";
    private static final String KEY_ADDRESS_LINE_2 = "address_line_2";

    @BindView(R.id.ll_search_address)
    LinearLayout llSearchAddress;

    @BindView(R.id.txt_label)
    TextView txtTopLabel;

    @BindView(R.id.tv_search_address_line_1)
    TextView mSearchAddressLine1;

    @BindView(R.id.tv_search_address_line_2)
    TextView mSearchAddressLine2;

    @BindView(R.id.img_search_action)
    ImageButton mSearchToggle;

    @BindView(R.id.et_search_address_number_editable)
    EditText mNumberField;
    /**
     * True only between `showSearching` and the next address setter. It is not saved, so after a
     * restore it is false, because restoring calls `setAddressLines`.
     */
    private boolean searching;

    public interface OnAddressActionListener {
        void onAddressAction();
    }

    /**
     * May stay null. Both click handlers then return without doing anything.
     */
    private OnAddressActionListener listener;

    public SearchSingleAddressLayout(Context context) {
        super(context);
        initView(context);
    }

    public SearchSingleAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchSingleAddressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Passing `this` as the parent attaches the inflated children directly to the card. Binding
     * must run after inflating, because the ids are looked up in the views that were just added.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.search_single_address_container, this);

        ButterKnife.bind(this, rootView);
    }

    /**
     * Taps on the address row and on the toggle button both end in the same `onAddressAction`
     * callback.
     */
    @OnClick(R.id.ll_search_address)
    void changeAddress(View view) {
        if (listener == null) {
            return;
        }

        listener.onAddressAction();
    }

    /**
     * The row is both disabled and made non-clickable, so taps on it reach no handler. The toggle
     * is hidden rather than disabled, so it can no longer be tapped either.
     */
    public void disableAddressSelection() {
        llSearchAddress.setEnabled(false);
        llSearchAddress.setClickable(false);
        mSearchToggle.setVisibility(GONE);

    }

    public String getAddressLine1() {
        return mSearchAddressLine1.getText().toString();
    }

    public String getAddressNumber() {
        return mNumberField.getText().toString();
    }

    public void hideSearchToggle() {
        mSearchToggle.setVisibility(GONE);
    }

    public void enableAddressSelection() {
        llSearchAddress.setEnabled(true);
        llSearchAddress.setClickable(true);
        mSearchToggle.setVisibility(VISIBLE);
    }

    public void showSearchToggle() {
        mSearchToggle.setVisibility(VISIBLE);

    }

    public boolean isSearching() {
        return searching;
    }

    /**
     * Blank second lines are hidden rather than shown empty. When hidden, the old text stays in
     * the view, but `onSaveInstanceState` saves "" for it.
     */
    public void setAddressLines(String addressLine1, String addressLine2) {
        searching = false;

        mSearchAddressLine1.setText(addressLine1);

        if (StringUtils.isBlank(addressLine2)) {
            mSearchAddressLine2.setVisibility(GONE);
        } else {
            mSearchAddressLine2.setText(addressLine2);
            mSearchAddressLine2.setVisibility(VISIBLE);
        }
    }

    /**
     * The stale second line is both hidden and emptied, so it cannot reappear if the line is later
     * made visible.
     */
    public void showSearching() {
        mSearchAddressLine1.setText(R.string.call_taxi_searching);
        mSearchAddressLine2.setVisibility(GONE);
        mSearchAddressLine2.setText("");
        searching = true;

    }

    public void setTopLabel(String text) {
        txtTopLabel.setText(text);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // A saved empty second line is blank, so the restore hides it again. If the card was
            // saving while it searched, the searching label comes back as a plain address, with
            // `searching` false.
            setAddressLines(bundle.getString(KEY_ADDRESS_LINE_1), bundle.getString(KEY_ADDRESS_LINE_2));
            // Only the superclass's own state is passed up. View rejects a Parcelable that is not
            // its saved-state type, so handing it the Bundle would fail.
            state = bundle.getParcelable(KEY_SUPER_STATE);
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();

        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        bundle.putString(KEY_ADDRESS_LINE_1, mSearchAddressLine1.getText().toString());
        // Saves "" for a hidden line, so a restore keeps it hidden even though the view may still
        // hold old text.
        bundle.putString(KEY_ADDRESS_LINE_2, mSearchAddressLine2.getVisibility() == VISIBLE
                ? mSearchAddressLine2.getText().toString() : "");

        return bundle;
    }

    /**
     * Takes a string resource id, not a number to display. Any second line is hidden.
     */
    public void setAddress(int address) {
        searching = false;
        mSearchAddressLine1.setText(address);
        mSearchAddressLine2.setVisibility(GONE);
    }

    public void setAddress(final String address) {
        searching = false;

        mSearchAddressLine1.setText(address);

        mSearchAddressLine2.setVisibility(GONE);

    }

    public void setAddressNumber(String text) {
        mNumberField.setText(text);
    }

    public void setListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    /**
     * Takes `InputType` flags, for example digits only.
     */
    public void setNumberFieldInputType(int inputType) {
        mNumberField.setInputType(inputType);
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE.
     */
    public void setNumberFieldVisibility(int visibility) {
        mNumberField.setVisibility(visibility);
    }

    @OnClick(R.id.img_search_action)
    void toggleAddressAction(View view) {
        if (listener == null) {
            return;
        }

        listener.onAddressAction();
    }
}
