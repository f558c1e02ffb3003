/*
 * Plays the video of one inbox item, passed in through the launch intent, in a VideoView with its
 * own play and pause controls and a seek bar. onCreate wires every listener before bindInboxItem
 * calls setVideoURI, so the prepared listener is in place when preparation finishes. Once the
 * video is prepared, the seek bar range is set to the duration in milliseconds. A single
 * ProgressUpdater runnable, posted on the seek bar, then copies the playback position into it
 * while the video plays. Each play action cancels any pending update before posting a new one, so
 * only one update chain runs at a time.
 */
package me.com.bravono.v2.ui.inbox.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import me.com.bravono.R
import me.com.bravono.presentation.shared.activity.EasyActionBarActivity
import me.com.bravono.v2.common.utils.DateHelper
import me.com.bravono.v2.ui.inbox.models.InboxItem

class InboxVideoPlayerActivity : EasyActionBarActivity()
{
    /**
     * A single shared instance, so removeCallbacks can find and cancel a pending post of it before
     * a new one is queued.
     */
    private val progressUpdater = ProgressUpdater()

    private fun bindInboxItem() {
        // Throws if the activity was started without the extra, which launch always puts in.
        val inboxItem = intent.getParcelableExtra<InboxItem>(extraInboxItemKey)!!

        findViewById<TextView>(R.id.txtInboxTime).text = DateHelper.getRelativeTime(inboxItem.createdAt, false)
        findViewById<TextView>(R.id.txtInboxTitle).text = inboxItem.title
        findViewById<TextView>(R.id.txtInboxBody).text = inboxItem.description

        findViewById<VideoView>(R.id.videoViewInbox).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.imgPlayButton).visibility = View.VISIBLE
        // Starts preparing the video, which later fires the prepared listener registered in
        // setupListeners.
        findViewById<VideoView>(R.id.videoViewInbox).setVideoURI(Uri.parse(inboxItem.url))
    }

    private fun setupListeners() {
        findViewById<AppCompatImageView>(R.id.backButton).setOnClickListener {
            onBackPressed()
        }
        // Switches the small control to its pause icon, resumes playback and restarts the progress
        // loop, which stops whenever the video is not playing.
        findViewById<AppCompatImageView>(R.id.imgPlayCurrentVideo).setOnClickListener {
            findViewById<ImageView>(R.id.imgPlayCurrentVideo).visibility = View.GONE
            findViewById<ImageView>(R.id.imgPauseCurrentVideo).visibility = View.VISIBLE
            findViewById<VideoView>(R.id.videoViewInbox).start()
            // Cancelling first drops any update still pending, such as the one posted on
            // preparation, so two chains never tick side by side.
            findViewById<SeekBar>(R.id.seekBarInboxVideo).removeCallbacks(progressUpdater)
            findViewById<SeekBar>(R.id.seekBarInboxVideo).postDelayed(progressUpdater, 100)
        }
        findViewById<AppCompatImageView>(R.id.imgPauseCurrentVideo).setOnClickListener {
            findViewById<ImageView>(R.id.imgPauseCurrentVideo).visibility = View.GONE
            findViewById<ImageView>(R.id.imgPlayCurrentVideo).visibility = View.VISIBLE
            findViewById<VideoView>(R.id.videoViewInbox).pause()
        }
        // The large play button starts playback from the start-up state, hides itself and shows
        // the small pause control.
        findViewById<AppCompatImageView>(R.id.imgPlayButton).setOnClickListener {
            findViewById<VideoView>(R.id.videoViewInbox).start()
            findViewById<SeekBar>(R.id.seekBarInboxVideo).removeCallbacks(progressUpdater)
            findViewById<SeekBar>(R.id.seekBarInboxVideo).postDelayed(progressUpdater, 100)
            findViewById<ImageView>(R.id.imgPlayButton).visibility = View.GONE
            findViewById<ImageView>(R.id.imgPlayCurrentVideo).visibility = View.GONE
            findViewById<ImageView>(R.id.imgPauseCurrentVideo).visibility = View.VISIBLE
        }
        // Shows the large play button again once playback ends, so the video can be started from
        // it.
        findViewById<VideoView>(R.id.videoViewInbox).setOnCompletionListener {
            findViewById<ImageView>(R.id.imgPlayButton).visibility = View.VISIBLE
        }
        findViewById<VideoView>(R.id.videoViewInbox).setOnPreparedListener {
            findViewById<SeekBar>(R.id.seekBarInboxVideo).progress = 0
            // Duration and position are both in milliseconds, so a 90000 ms video gives a range of
            // 0..90000 that matches currentPosition and seekTo.
            findViewById<SeekBar>(R.id.seekBarInboxVideo).max = findViewById<VideoView>(R.id.videoViewInbox).duration
            // The first update runs 100 ms after preparation, and ProgressUpdater and the play
            // buttons schedule any further ones.
            findViewById<SeekBar>(R.id.seekBarInboxVideo).postDelayed(progressUpdater, 100)
        }
        findViewById<SeekBar>(R.id.seekBarInboxVideo).setOnSeekBarChangeListener(object:SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek; the progress set by ProgressUpdater arrives with
                // fromUser false and would otherwise seek on every tick.
                if (fromUser){
                    findViewById<VideoView>(R.id.videoViewInbox).seekTo(progress)
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    override fun getScreenName():String {
        return "InboxVideoPlayerActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_inbox_video_player)
        findViewById<TextView>(R.id.txtTitle).text = getString(R.string.inbox)
        // Must come before bindInboxItem, since setVideoURI there starts the preparation that the
        // prepared listener waits for.
        setupListeners()
        bindInboxItem()
    }

    // Keeps the seek bar in step with playback while the video is playing.
    private inner class ProgressUpdater : Runnable {

        /**
         * Copies the current position in milliseconds into the seek bar, then reposts itself every
         * second only while the video plays. Pausing or reaching the end therefore ends the loop,
         * and a play click restarts it. The isFinishing check stops updates once the activity is
         * closing.
         */
        override fun run() {
            if (isFinishing) {
                return
            }

            findViewById<SeekBar>(R.id.seekBarInboxVideo).progress = findViewById<VideoView>(
                R.id.videoViewInbox
            ).currentPosition

            if (findViewById<VideoView>(R.id.videoViewInbox).isPlaying) {
                findViewById<SeekBar>(R.id.seekBarInboxVideo).postDelayed(this, 1000)
            }
        }
    }

    companion object {

        /**
         * Used both by launch to write the item and by bindInboxItem to read it back.
         */
        private const val extraInboxItemKey = "EXTRA_INBOX_ITEM"

        @JvmStatic
        fun launch(context: Context, inboxItem: InboxItem) {
            val intent = Intent(context, InboxVideoPlayerActivity::class.java)
                .putExtra(extraInboxItemKey, inboxItem)
            context.startActivity(intent)
        }

    }

}
