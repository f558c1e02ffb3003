/*
 * Horizontal counter that shows a currency symbol and an integer value, with minus and plus
 * buttons that step by `delta`. A step that would leave [minValue, maxValue] is refused, while
 * `setMin` and `setMax` pull the current value inside their new bound. Every change that alters
 * the value or the symbol redraws the text through `updateText`. The defaults are a step of 1, the
 * symbol "$", a minimum of 0 and a maximum of Integer.MAX_VALUE.
 */
package me.com.bravono.presentation.shared.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import me.com.bravono.R;

public class TipView extends LinearLayout {
    private int value;
    private int delta;
    private int minValue;
    private int maxValue = Integer.MAX_VALUE;
    private String currencySymbol;
    private TextView valueView;

    public TipView(Context context) {
        super(context);
        delta = 1;
        currencySymbol = "$";
        init(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delta = 1;
        currencySymbol = "$";
        init(context, attrs);
    }

    public TipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delta = 1;
        currencySymbol = "$";
        init(context, attrs);
    }

    /**
     * Inflates `view_tip` into this layout and centres it vertically, then draws the starting
     * value, so that the text shows "$ 0" before any change.
     */
    private void init(Context context, AttributeSet attrs) {
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) context.getSystemService(inflater);
        li.inflate(R.layout.view_tip, this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        valueView = findViewById(R.id.txt_value);
        updateText();
        findViewById(R.id.btn_minus).setOnClickListener((View view) -> onMinusClick(view));
        findViewById(R.id.btn_plus).setOnClickListener((View view) -> onPlusClick(view));
    }

    private void onMinusClick(View view) {
        // The step is refused, not clamped. With value 2, delta 5 and minimum 0, 2 - 5 = -3 < 0,
        // so the value stays 2 instead of going to 0.
        if (value - delta < minValue) {
            return;
        }
        value -= delta;
        updateText();
    }

    private void onPlusClick(View view) {
        if (value + delta > maxValue) {
            return;
        }
        value += delta;
        updateText();
    }

    private void updateText() {
        // `Locale.US` keeps ASCII digits whatever the device locale, so value 15 with "$" shows "$
        // 15".
        valueView.setText(String.format(Locale.US, "%s %d", currencySymbol, value));
    }

    public int getValue() {
        return value;
    }

    /**
     * Runs after the children from XML are inflated. It looks up the value view again and
     * reattaches both listeners, so the ids resolve against the finished hierarchy.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        valueView = findViewById(R.id.txt_value);
        updateText();
        findViewById(R.id.btn_minus).setOnClickListener((View view) -> onMinusClick(view));
        findViewById(R.id.btn_plus).setOnClickListener((View view) -> onPlusClick(view));
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
        updateText();
    }

    public void setDelta(int delta) {
        this.delta = delta;
    }

    /**
     * Lowering the maximum below the current value pulls the value down to it. For example, value
     * 8 with setMax(5) shows 5.
     */
    public void setMax(int maxValue) {
        this.maxValue = maxValue;
        if (value > maxValue) {
            value = maxValue;
            updateText();
        }
    }

    public void setMin(int minValue) {
        this.minValue = minValue;
        if (value < minValue) {
            value = minValue;
            updateText();
        }
    }

    /**
     * Only negative values are refused. The new value is not compared with minValue or maxValue.
     */
    public void setValue(int newValue) {
        if (newValue < 0) {
            return;
        }
        value = newValue;
        updateText();
    }
}
