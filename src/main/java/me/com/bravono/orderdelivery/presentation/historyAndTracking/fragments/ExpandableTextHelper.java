package me.com.bravono.orderdelivery.presentation.historyAndTracking.fragments;

import android.widget.TextView;

/**
 * Folds a long text to a few lines; its toggle shows the whole text and folds it again. The toggle
 * is shown only for a text longer than the folded lines.
 */
final class ExpandableTextHelper {

    private static final int FOLDED_LINES = 3;

    private final TextView text;
    private final TextView toggle;
    private boolean expanded;

    private ExpandableTextHelper(TextView text, TextView toggle) {
        this.text = text;
        this.toggle = toggle;
        toggle.setOnClickListener(v -> {
            expanded = !expanded;
            apply();
        });
        apply();
    }

    static ExpandableTextHelper create(TextView text, TextView toggle) {
        return new ExpandableTextHelper(text, toggle);
    }

    /** The text changed from previousText to newText: it starts folded. */
    void updateText(String previousText, String newText) {
        if (newText != null && !newText.equals(previousText)) {
            expanded = false;
        }
        apply();
    }

    private void apply() {
        text.setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
        text.post(() -> toggle.setVisibility(expanded || text.getLineCount() > FOLDED_LINES
                ? android.view.View.VISIBLE : android.view.View.GONE));
        toggle.setText(expanded ? me.com.bravono.R.string.order_details_collapse : me.com.bravono.R.string.order_details_expand);
    }
}
