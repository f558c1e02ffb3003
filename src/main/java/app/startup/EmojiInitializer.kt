package app.startup

import android.content.Context
import androidx.emoji2.text.EmojiCompat
import java.util.concurrent.Executors

internal class EmojiInitializer(private val context: Context) {
    fun initEmoji() {
        // The config gets its own single-thread executor. It is not shut down here.
        val executor = Executors.newSingleThreadExecutor()
        val config: EmojiCompat.Config = r1.a_2(context, executor)
            .c(true)
            .d(false)
        EmojiCompat.init(config)
    }
}
