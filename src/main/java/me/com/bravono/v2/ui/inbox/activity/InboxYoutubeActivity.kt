/*
 * Shows an inbox item's video in a YouTubePlayerView. onCreate sets the layout, records a screen
 * view, reads the item from the launch intent into mInboxItem and only then calls initPlayer. On a
 * successful initialisation the listener passes the item's url to loadVideo, which the YouTube
 * player API takes as a video id.
 */
package me.com.bravono.v2.ui.inbox.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import me.com.bravono.R
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.v2.ui.inbox.models.InboxItem

class InboxYoutubeActivity: YouTubeBaseActivity()
{
    /**
     * Assigned in onCreate before initPlayer runs, because the initialisation listener reads it.
     */
    private lateinit var mInboxItem:InboxItem

    fun initPlayer() {
        val youTubePlayerView = findViewById<YouTubePlayerView>(R.id.youTubePlayerView)
        youTubePlayerView.initialize("API_KEY", object:YouTubePlayer.OnInitializedListener{
            // A failed initialisation is ignored, so the player view simply stays empty.
            override fun onInitializationFailure(provider: YouTubePlayer.Provider?, result: YouTubeInitializationResult?) {
            }

            override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, player: YouTubePlayer?, wasRestored:Boolean) {
                // The player is nullable in this callback, and the video is loaded only when one
                // is supplied.
                if (player != null) {
                    player.loadVideo(mInboxItem.url)
                }
            }
        })
        // Always fails while the placeholder key above is in use.
        throw IllegalStateException("Place proper YouTube API key")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_notification_youtube)
        AnalyticsTracker.getInstance().trackScreen("InboxYoutubeActivity", emptyMap())
        // Throws if the intent lacks the extra, which launch always puts in, and must happen
        // before initPlayer.
        mInboxItem = intent.getParcelableExtra<InboxItem>(extraInboxItemKey)!!
        initPlayer()
    }

    companion object {
        /**
         * Holds the same key string as the video player activity but as its own constant, so both
         * launch and onCreate here depend on it.
         */
        private const val extraInboxItemKey = "EXTRA_INBOX_ITEM"

        @JvmStatic
        fun launch(context: Context, inboxItem: InboxItem) {
            val intent = Intent(context, InboxYoutubeActivity::class.java)
                .putExtra(extraInboxItemKey, inboxItem)
            context.startActivity(intent)
        }
    }
}
