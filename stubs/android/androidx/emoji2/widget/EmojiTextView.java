package androidx.emoji2.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/*
 * Stand-in for androidx.emoji2:emoji2-views (not served): a TextView whose emoji go through
 * EmojiCompat. AppCompatTextView (served) already runs its text through EmojiCompat with the
 * served emoji2-views-helper, so this class only gives the layouts and bindings their type.
 */
public class EmojiTextView extends AppCompatTextView {
    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
