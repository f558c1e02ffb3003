package me.com.bravono.presentation.shared.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Puts words into a text in place of their placeholders, each word in its own colour, the rest of
 * the text in the base colour.
 */
public final class TextHighlighter {

    private TextHighlighter() {
    }

    public static CharSequence highlightTwoParts(String text, String placeholder, String part, int baseColor, int partColor) {
        return highlight(text, baseColor, new String[]{placeholder}, new String[]{part}, new int[]{partColor});
    }

    public static CharSequence highlightFourParts(String text, String placeholderOne, String placeholderTwo, String partOne, String partTwo,
                                                  int baseColor, int colorOne, int colorTwo) {
        return highlight(text, baseColor, new String[]{placeholderOne, placeholderTwo}, new String[]{partOne, partTwo}, new int[]{colorOne, colorTwo});
    }

    /** The characters of text from start to end (exclusive, cut to the text's length) in color. */
    public static CharSequence highlight(String text, int start, int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(color), start, Math.min(end, builder.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private static CharSequence highlight(String text, int baseColor, String[] placeholders, String[] parts, int[] colors) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(baseColor), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        for (int i = 0; i < placeholders.length; i++) {
            int start = builder.toString().indexOf(placeholders[i]);
            if (start < 0) {
                continue;
            }
            builder.replace(start, start + placeholders[i].length(), parts[i]);
            builder.setSpan(new ForegroundColorSpan(colors[i]), start, start + parts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
