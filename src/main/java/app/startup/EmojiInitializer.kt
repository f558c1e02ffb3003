/*
 * Sets up EmojiCompat with the bundled emoji font, loaded on a new single-thread executor rather
 * than the calling thread. It replaces all emoji with the bundled set and hides the span
 * indicator.
 */
package app.startup

import android.content.Context
import androidx.emoji2.bundled.BundledEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import java.util.concurrent.Executors

internal class EmojiInitializer(private val context: Context) {
    fun initEmoji() {
        val executor = Executors.newSingleThreadExecutor()
        val config: EmojiCompat.Config = BundledEmojiCompatConfig(context, executor)
            .setReplaceAll(true)
            .setEmojiSpanIndicatorEnabled(false)
        EmojiCompat.init(config)
    }
}
