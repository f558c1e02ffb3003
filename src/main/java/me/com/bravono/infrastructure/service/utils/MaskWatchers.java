package me.com.bravono.infrastructure.service.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Text watchers that lay typed digits into a mask such as "##/##": each '#' takes the next digit,
 * every other character is put in as it stands.
 */
public final class MaskWatchers {

    private MaskWatchers() {
    }

    public static TextWatcher create(final String mask, final EditText editText) {
        return new TextWatcherAdapter() {
            private boolean updating;

            @Override
            public void afterTextChanged(Editable s) {
                if (updating) {
                    return;
                }
                String digits = s.toString().replaceAll("[^0-9]", "");
                StringBuilder out = new StringBuilder();
                int d = 0;
                for (int i = 0; i < mask.length() && d < digits.length(); i++) {
                    char m = mask.charAt(i);
                    out.append(m == '#' ? digits.charAt(d++) : m);
                }
                updating = true;
                editText.setText(out);
                editText.setSelection(out.length());
                updating = false;
            }
        };
    }
}
