/*
 * Bounded counter: buttons step the value by `increment`, and a TextWatcher keeps the field
 * between `minLimit` and `maxLimit`. Every text change passes through `onTextChanged`, which turns
 * empty text into "0", rewrites text that is not a number and clamps values out of range. Clamping
 * also fires `LimitListener`. Each rewrite calls `setText` again, which runs the watcher again
 * with the new text before the first run continues. Button taps notify `Listener` after their text
 * change, so any limit callback from that change fires first.
 */
package me.com.bravono.presentation.shared.widgets.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;

public class EditableSwitchSmall extends RelativeLayout {
    private Listener listener;
    private LimitListener limitListener;
    private EditText amountField;
    private Button plusButton;
    private Button minusButton;
    /**
     * The defaults of 0, Integer.MAX_VALUE and 1 allow any non-negative count in steps of 1 until
     * they are changed.
     */
    private int minLimit = 0;
    private int maxLimit = Integer.MAX_VALUE;
    private int increment = 1;

    public EditableSwitchSmall(Context context) {
        super(context);
        init(context);
    }

    public EditableSwitchSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditableSwitchSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.editable_switch_small, this);

        amountField = (EditText) findViewById(R.id.edt_amount);
        minusButton = (Button) findViewById(R.id.btn_negative);
        plusButton = (Button) findViewById(R.id.btn_positive);

        amountField.setRawInputType(InputType.TYPE_CLASS_PHONE);

        plusButton.setOnClickListener(view -> onPlusClick(view));
        // The context is captured so that minus can read the zero string resource.
        minusButton.setOnClickListener(view -> onMinusClick(context, view));

        amountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the nested `setText` returns, the field reads "0", so the parse below works
                // on that text.
                if (StringUtils.isEmpty(amountField.getText().toString()))
                    amountField.setText("0");
                int changedValue;
                try {
                    changedValue = Integer.parseInt(amountField.getText().toString());
                } catch (NumberFormatException e) {
                    // A keypad sign such as '*' is dropped, and a number too long for an int
                    // becomes maxLimit; the rewrite re-enters this watcher with a valid number.
                    String digits = amountField.getText().toString().replaceAll("[^0-9]", "");
                    // The largest nine-digit number, 999999999, always fits in an int, so nine
                    // digits is the longest length that is kept.
                    amountField.setText(digits.length() > 9 ? String.valueOf(maxLimit) : digits);
                    return;
                }
                // For example, with limits 1..10, typing "25" rewrites the field to "10" and calls
                // onMaxLimitReached(10). The nested pass sees 10 and leaves it alone.
                if (changedValue < minLimit) {
                    changedValue = minLimit;
                    amountField.setText("" + changedValue);
                    if (limitListener != null)
                        limitListener.onMinLimitReached(changedValue);
                } else if (changedValue > maxLimit) {
                    changedValue = maxLimit;
                    amountField.setText("" + changedValue);
                    if (limitListener != null)
                        limitListener.onMaxLimitReached(changedValue);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onPlusClick(View view) {
        int amount = Integer.parseInt(StringUtils.isNotEmpty(amountField.getText().toString()) ? amountField.getText().toString() : "0");

        // The check comes before the step, so the new text may pass the limit. With max 10, amount
        // 10 and increment 1, "11" is written, the watcher rewrites it to "10" and fires
        // onMaxLimitReached(10), and then onIncrement still fires. The else branch runs only while
        // the field already holds more than `maxLimit`, for example after the limits were lowered.
        if (amount <= maxLimit) {
            amountField.setText(String.valueOf((int) Math.ceil(amount) + increment));
            if (listener != null) listener.onIncrement();
        } else {
            if (limitListener != null)
                limitListener.onMaxLimitReached(amount);
        }
    }

    private void onMinusClick(Context context, View view) {
        int amount = Integer.parseInt(StringUtils.isNotEmpty(amountField.getText().toString()) ? amountField.getText().toString() : "0");

        // When `amount - increment` is not above 0, the zero string resource is written instead of
        // the difference. For example, 3 with increment 1 becomes "2", while 1 becomes the zero
        // string. The watcher then applies `minLimit` to whatever that text parses as.
        if (amount >= minLimit) {
            if ((int) Math.ceil(amount) - increment > 0)
                amountField.setText(String.valueOf((int) Math.ceil(amount) - increment));
            else
                amountField.setText(context.getResources().getString(R.string.zero));
            if (listener != null) listener.onDecrement();
        } else {
            if (limitListener != null)
                limitListener.onMinLimitReached(amount);
        }
    }

    public String getAmountAsString() {
        return amountField.getText().toString();
    }

    /**
     * Empty text gives 0. Other text has already been rewritten by the watcher to a number an int
     * can hold.
     */
    public int getAmountInNumbers() {
        if (amountField.getText() == null || !StringUtils.isNotEmpty(amountField.getText().toString()))
            return 0;
        return Integer.parseInt(amountField.getText().toString());
    }

    /**
     * The current text is not checked again here. The new limits apply on the next text change.
     */
    public void setLimits(int minLimit, int maxLimit) {
        this.minLimit = minLimit;
        this.maxLimit = maxLimit;
    }

    public void setEditableSwitchClickListeners(Listener listener) {
        this.listener = listener;
    }

    public void setEditableSwitchLimitListeners(LimitListener limitListener) {
        this.limitListener = limitListener;
    }

    /**
     * A zero or negative step is ignored and the previous step stays.
     */
    public void setIncrementJump(int increment) {
        if (increment > 0)
            this.increment = increment;
    }

    public void setLimitMax(int maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setLimitMin(int minLimit) {
        this.minLimit = minLimit;
    }

    /**
     * Replaces any input filters already on the field with this length filter. Characters beyond
     * `maxChars` are dropped as they are typed.
     */
    public void setMaxLength(int maxChars) {
        amountField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxChars)});
    }

    /**
     * Goes through the watcher like typed text, so the value ends up clamped to the limits and may
     * fire `LimitListener`.
     */
    public void setText(String text) {
        amountField.setText(text);
    }

    public interface Listener {
        void onIncrement();

        void onDecrement();
    }

    public interface LimitListener {
        void onMinLimitReached(int limit);

        void onMaxLimitReached(int limit);
    }
}
