package input;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.function.Consumer;

import validation.InputWatcher;

/**
 * One field of the card form. A mask ('#' a digit, any other character written as is) formats
 * the digits as they are typed, and the value is then the digits alone (the trimmed text without
 * a mask); an empty field has no value. The watcher checks the value on validate.
 */
public class InputMask {

    private final EditText editText;
    private String mask;
    private InputWatcher watcher;
    private Consumer<String> textListener;
    private boolean valid = true;
    private boolean formatting;

    public InputMask(EditText editText, int inputType) {
        this.editText = editText;
        editText.setInputType(inputType);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!formatting) {
                    refresh();
                }
            }
        });
    }

    public InputMask setMask(String mask) {
        this.mask = mask;
        return this;
    }

    public InputMask setMaxLength(int maxLength) {
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    public InputMask setWatcher(InputWatcher watcher) {
        this.watcher = watcher;
        return this;
    }

    /** Told the value (empty when there is none) after every change of the text. */
    public InputMask setTextListener(Consumer<String> textListener) {
        this.textListener = textListener;
        return this;
    }

    /** Formats the current text by the mask and tells the text listener its value. */
    public void refresh() {
        String text = editText.getText().toString();
        if (mask != null) {
            String formatted = format(digits(text));
            if (!formatted.equals(text)) {
                formatting = true;
                editText.setText(formatted);
                editText.setSelection(editText.length());
                formatting = false;
            }
        }
        if (textListener != null) {
            String value = getValue();
            textListener.accept(value != null ? value : "");
        }
    }

    public String getValue() {
        String text = editText.getText().toString();
        String value = mask != null ? digits(text) : text.trim();
        return value.isEmpty() ? null : value;
    }

    public void validate() {
        valid = watcher == null || watcher.validate(getValue());
    }

    public boolean isValid() {
        return valid;
    }

    private static String digits(String text) {
        return text.replaceAll("[^0-9]", "");
    }

    /** E.g. "122027" by "## / ####" gives "12 / 2027"; digits past the mask's end follow as they are. */
    private String format(String digits) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < digits.length(); i++) {
            char c = mask.charAt(i);
            out.append(c == '#' ? digits.charAt(next++) : c);
        }
        return out.append(digits.substring(next)).toString();
    }
}
