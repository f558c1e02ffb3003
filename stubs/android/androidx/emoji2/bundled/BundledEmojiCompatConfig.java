package androidx.emoji2.bundled;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.Executor;

/*
 * Stand-in for androidx.emoji2:emoji2-bundled (not served), which would load the emoji font
 * bundled in its own aar. Here there is no bundled font: the loader runs on the given executor
 * and reports that no font can be had, so EmojiCompat's init completes (in LOAD_STATE_FAILED) and
 * text is shown with the system's own emoji.
 */
public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(Context context, Executor executor) {
        super(new NoFontLoader(executor));
    }

    private static final class NoFontLoader implements EmojiCompat.MetadataRepoLoader {
        private final Executor executor;

        NoFontLoader(Executor executor) {
            this.executor = executor;
        }

        @Override
        public void load(EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
            executor.execute(() -> loaderCallback.onFailed(
                    new IllegalStateException("No bundled emoji font in this build")));
        }
    }
}
