/*
 * Counter field with plus and minus images. Each tap reads the field as an int, writes the new
 * value back and then notifies an optional `Listener`. Plus always adds 1, while minus subtracts 1
 * only while the value is above 0. The attached TextWatcher has empty bodies, so typed text is
 * neither checked nor changed.
 */
package me.com.bravono.presentation.shared.widgets.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;

public class EditableSwitch extends RelativeLayout {
    private Listener listener;
    private EditText amountField;
    private ImageView plusView;
    private ImageView minusView;

    public EditableSwitch(Context context) {
        super(context);
        init(context);
    }

    public EditableSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditableSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.editable_switch, this);

        amountField = (EditText) findViewById(R.id.edt_amount);
        minusView = (ImageView) findViewById(R.id.iv_negative);
        plusView = (ImageView) findViewById(R.id.iv_positive);

        // Shows the phone keypad without adding a key listener that would restrict which
        // characters can be typed.
        amountField.setRawInputType(InputType.TYPE_CLASS_PHONE);

        plusView.setOnClickListener(view -> onPlusClick(view));
        minusView.setOnClickListener(view -> onMinusClick(view));

        amountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onPlusClick(View view) {
        // Empty text counts as "0", so a tap on plus turns "" into "1".
        int amount = Integer.parseInt(StringUtils.isNotEmpty(amountField.getText().toString()) ? amountField.getText().toString() : "0");

        amountField.setText(String.valueOf((int) Math.ceil(amount) + 1));
        if (listener != null) listener.onIncrement();
    }

    private void onMinusClick(View view) {
        int amount = Integer.parseInt(StringUtils.isNotEmpty(amountField.getText().toString()) ? amountField.getText().toString() : "0");

        // The value does not go below zero. At "0" the text stays "0".
        if (amount > 0) {
            amountField.setText(String.valueOf((int) Math.ceil(amount) - 1));
        }
        // Called after every tap on minus, including one at zero that changed nothing.
        if (listener != null) listener.onDecrement();
    }

    public String getAmountAsString() {
        return amountField.getText().toString();
    }

    /**
     * Empty text gives 0. Otherwise the text is parsed as an int and widened to double.
     */
    public double getAmountInNumbers() {
        if (amountField.getText() == null || !StringUtils.isNotEmpty(amountField.getText().toString()))
            return 0;
        return Integer.parseInt(amountField.getText().toString());
    }

    public void setEditableSwitchListeners(Listener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        amountField.setText(text);
    }

    public interface Listener {
        void onIncrement();

        void onDecrement();
    }
}
