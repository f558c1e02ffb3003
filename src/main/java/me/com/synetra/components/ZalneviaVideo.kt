/*
 * Shows a video inside a Compose layout by wrapping one ExoPlayer in a PlayerView that has no
 * controls, with an optional mute button overlaid at the bottom end. Playback follows isPlaying
 * through a keyed effect that picks the source, prepares the player and then plays or pauses it. A
 * lifecycle observer pauses on stop and resumes on start only while isPlaying is still true. Mute
 * state maps to volume in a separate effect, and leaving composition releases the player.
 */
package me.com.synetra.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import java.io.File
import kotlinx.coroutines.awaitCancellation
import me.com.synetra.theme.common.ControlShape
import me.com.synetra.theme.common.AlphaTokens
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

@Composable
fun ZalneviaVideo(
    modifier: Modifier = Modifier,
    videoURL: String,
    path: String? = null,
    shouldRepeat: Boolean = true,
    showMuteButton: Boolean = true,
    isPlaying: Boolean = false,
    isMuted: Boolean = true,
    onMuteToggle: () -> Unit,
    onVideoEnded: (Boolean) -> Unit = {}
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is created once, so it reads isPlaying through this state to see the latest
    // value rather than the one from the first composition.
    val currentIsPlaying = rememberUpdatedState(isPlaying)
    // With no keys the same player lives for the whole time in composition, and a new videoURL
    // swaps the media item instead of building a new player.
    val exoPlayer = remember {
        ExoPlayer.Builder(context).build()
    }
    val lifecycleObserver = remember(exoPlayer) {
        LifecycleEventObserver { _, event ->
            when (event) {
                // Checking isPlaying on the player keeps a start event from calling play on
                // playback that is already running.
                Lifecycle.Event.ON_START -> if (currentIsPlaying.value && exoPlayer.isPlaying.not()) {
                    exoPlayer.play()
                }
                Lifecycle.Event.ON_STOP -> {
                    exoPlayer.pause()
                }
                else -> { }
            }
        }
    }

    // Keyed on the owner, so a new lifecycle owner gets the observer removed from the old one and
    // added to the new one.
    DisposableEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        AndroidView(
            modifier = Modifier.fillMaxWidth(),
            factory = { ctx ->
                PlayerView(ctx).apply {
                    player = exoPlayer
                    useController = false
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                }
            },
        )
        if (showMuteButton) {
            ZalneviaIconButton(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(DimensionTokens.controlPadding)
                    .clip(ControlShape)
                    .background(
                        color = LocalColorScheme.current.controlBackground
                            .copy(alpha = AlphaTokens.controlBackgroundAlpha)
                    )
                    .size(ComponentDimensionTokens.controlSize),
                onIconButtonToggle = onMuteToggle,
                iconId = if (isMuted) ComponentIndices.mutedIcon else ComponentIndices.unmutedIcon
            )
        }
    }

    // Reruns whenever the source or isPlaying changes, and each run's listener is removed in the
    // finally block when it is cancelled, so one listener is attached at a time.
    LaunchedEffect(videoURL, isPlaying, path) {
        // Reports the end of playback to the caller
        val playbackListener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    onVideoEnded(true)
                }
            }
        }
        exoPlayer.addListener(playbackListener)

        // The media item is set only if it differs from the current one or playback has ended, so
        // pausing and playing the same URL keeps the current item instead of reloading it.
        if (isPlaying) {
            // A local file, when it exists, takes precedence over the remote URL
            val videoUri = path?.let { videoPath ->
                File(videoPath).takeIf { it.exists() }?.let { Uri.fromFile(it) }
            }

            (videoUri ?: videoURL).also { uri ->
                when (uri) {
                    is String -> MediaItem.fromUri(uri)
                    is Uri -> MediaItem.fromUri(uri)
                    else -> null
                }?.takeIf { it != exoPlayer.currentMediaItem || exoPlayer.playbackState == Player.STATE_ENDED }
                    ?.let { exoPlayer.setMediaItem(it) }
            }

            // Prepare runs on every play pass before play, so a newly set or ended item is ready
            // to start.
            exoPlayer.prepare()
            exoPlayer.repeatMode = if (shouldRepeat) {
                Player.REPEAT_MODE_ALL
            } else {
                Player.REPEAT_MODE_OFF
            }
            exoPlayer.play()
        } else {
            exoPlayer.pause()
        }
        // Suspends until the keys change or the composable leaves, which keeps the listener
        // registered for that whole span.
        try {
            awaitCancellation()
        } finally {
            exoPlayer.removeListener(playbackListener)
        }
    }

    // Also runs on first composition, so the initial isMuted applies: 0f silences the player and
    // 1f is full player volume.
    LaunchedEffect(isMuted) {
        exoPlayer.volume = if (isMuted) 0f else 1f
    }

    // The Unit key means this disposes only when the composable leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            exoPlayer.release()
            // Passing false tells the caller the player was torn down, as opposed to true from
            // STATE_ENDED.
            onVideoEnded(false)
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }
}
