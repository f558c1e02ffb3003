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
import me.com.bravono.AppStyleables
import me.com.bravono.R
import me.com.bravono.presentation.shared.activity.EasyActionBarActivity
import me.com.bravono.v2.common.utils.TimeUtils
import me.com.bravono.v2.ui.inbox.models.InboxItem

class InboxVideoPlayerActivity : EasyActionBarActivity()
{
    private val progressUpdater = ProgressUpdater()

    private fun bindInboxItem() {
        // The extra must be present, and launch() is the only place that puts it; starting this
        // screen any other way fails here.
        val inboxItem = intent.getParcelableExtra<InboxItem>(extraInboxItemKey)!!

        findViewById<TextView>(AppStyleables.ViewIds.txtInboxTime).text = TimeUtils.formatDate(inboxItem.date, false)
        findViewById<TextView>(AppStyleables.ViewIds.txtInboxTitle).text = inboxItem.title
        findViewById<TextView>(AppStyleables.ViewIds.txtInboxBody).text = inboxItem.body

        findViewById<VideoView>(AppStyleables.ViewIds.videoViewInbox).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(AppStyleables.ViewIds.imgPlayButton).visibility = View.VISIBLE
        findViewById<VideoView>(AppStyleables.ViewIds.videoViewInbox).setVideoURI(Uri.parse(inboxItem.videoUrl))
    }

    private fun setupListeners() {
        findViewById<AppCompatImageView>(AppStyleables.ViewIds.backButton).setOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatImageView>(AppStyleables.ViewIds.imgPlayCurrentVideo).setOnClickListener {
            findViewById<ImageView>(AppStyleables.ViewIds.imgPlayCurrentVideo).visibility = View.GONE
            findViewById<ImageView>(AppStyleables.ViewIds.imgPauseCurrentVideo).visibility = View.VISIBLE
            findViewById<VideoView>(AppStyleables.ViewIds.videoViewInbox).start()
        }
        findViewById<AppCompatImageView>(AppStyleables.ViewIds.imgPauseCurrentVideo).setOnClickListener {
            findViewById<ImageView>(AppStyleables.ViewIds.imgPauseCurrentVideo).visibility = View.GONE
            findViewById<ImageView>(AppStyleables.ViewIds.imgPlayCurrentVideo).visibility = View.VISIBLE
            findViewById<VideoView>(AppStyleables.ViewIds.videoViewInbox).pause()
        }
        findViewById<AppCompatImageView>(AppStyleables.ViewIds.imgPlayButton).setOnClickListener {
            findViewById<VideoView>(AppStyleables.ViewIds.videoViewInbox).start()
            // The large play button hides both small controls and shows pause, as playback has now
            // started.
            findViewById<ImageView>(AppStyleables.ViewIds.imgPlayButton).visibility = View.GONE
            findViewById<ImageView>(AppStyleables.ViewIds.imgPlayCurrentVideo).visibility = View.GONE
            findViewById<ImageView>(AppStyleables.ViewIds.imgPauseCurrentVideo).visibility = View.VISIBLE
        }
        findViewById<VideoView>(AppStyleables.ViewIds.videoViewInbox).setOnCompletionListener {
            findViewById<ImageView>(AppStyleables.ViewIds.imgPlayButton).visibility = View.VISIBLE
        }
        findViewById<VideoView>(AppStyleables.ViewIds.videoViewInbox).setOnPreparedListener {
            findViewById<SeekBar>(AppStyleables.ViewIds.seekBarInboxVideo).progress = 0
            // Max is the duration in milliseconds, so progress, currentPosition and seekTo all use
            // the same unit. For example, a 90 s clip gives a max of 90000.
            findViewById<SeekBar>(AppStyleables.ViewIds.seekBarInboxVideo).max = findViewById<VideoView>(AppStyleables.ViewIds.videoViewInbox).duration
            // The first update runs 100 ms after preparation, and ProgressUpdater schedules any
            // further ones.
            findViewById<SeekBar>(AppStyleables.ViewIds.seekBarInboxVideo).postDelayed(progressUpdater, 100)
        }
        findViewById<SeekBar>(AppStyleables.ViewIds.seekBarInboxVideo).setOnSeekBarChangeListener(object:SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek. Progress set by ProgressUpdater also fires this callback,
                // and seeking then would fight playback.
                if (fromUser){
                    findViewById<VideoView>(AppStyleables.ViewIds.videoViewInbox).seekTo(progress)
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
        findViewById<TextView>(AppStyleables.ViewIds.txtTitle).text = getString(R.string.inbox)
        setupListeners()
        // Listeners are set before bindInboxItem, so the prepared listener is in place before
        // setVideoURI starts preparing the video.
        bindInboxItem()
    }

    // Keeps the seek bar in step with playback while the video is playing.
    private inner class ProgressUpdater : Runnable {

        override fun run() {
            // Stops the loop once the activity is closing, so no views are touched after finish.
            if (isFinishing) {
                return
            }

            findViewById<SeekBar>(AppStyleables.ViewIds.seekBarInboxVideo).progress = findViewById<VideoView>(
                AppStyleables.ViewIds.videoViewInbox
            ).currentPosition

            // Reposts every 1000 ms only while playing, so a pause or completion ends the loop.
            if (findViewById<VideoView>(AppStyleables.ViewIds.videoViewInbox).isPlaying) {
                findViewById<SeekBar>(AppStyleables.ViewIds.seekBarInboxVideo).postDelayed(this, 1000)
            }
        }
    }

    companion object {

        /**
         * Private key, so launch() is the only writer of this extra.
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
