package me.com.bravono.presentation.shared.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Auto-complete field that filters only once typing pauses: every text change restarts the
 * delay, so a fast typist triggers one search for the final text instead of one per key.
 */
public class AutocompleteTextViewDelayed extends AppCompatAutoCompleteTextView {

    private static final long FILTER_DELAY_MS = 750;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence pendingText;
    private int pendingKeyCode;
    private final Runnable pendingFilter = this::filterNow;

    public AutocompleteTextViewDelayed(Context context) {
        super(context);
    }

    public AutocompleteTextViewDelayed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutocompleteTextViewDelayed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        handler.removeCallbacks(pendingFilter);
        pendingText = text;
        pendingKeyCode = keyCode;
        handler.postDelayed(pendingFilter, FILTER_DELAY_MS);
    }

    private void filterNow() {
        super.performFiltering(pendingText, pendingKeyCode);
    }

    /**
     * Searches the current text right away, dropping any search still waiting for its delay.
     */
    public void refreshSuggestions() {
        handler.removeCallbacks(pendingFilter);
        pendingText = getText();
        pendingKeyCode = 0;
        filterNow();
    }

    public void restartFiltering() {
        refreshSuggestions();
    }

    public void runPendingSearch() {
        refreshSuggestions();
    }
}
