/*
 * Plays one video file full screen on a loop, taking its path and an optional title from the
 * launching intent. onResume builds a player whenever none exists. onPause releases it after
 * saving the window index, position and play-when-ready flag, so the next player seeks back to
 * where playback stopped. A video-size listener works out the video's orientation, and
 * updateFillScreen compares it with the device orientation to decide whether pinching may switch
 * between fit and zoom. Taps show or hide the controller, and the controller's visibility in turn
 * leaves or re-enters immersive mode.
 */
package zuper.features.notes.videoplayer

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.TextView
import app.resids.NoteBindingIds
import app.resids.ViewIds
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize
import exoplayer.cache.CacheFactory
import ui.base.BaseActivity
import view.binding.activityViewBinding
import javax.inject.Inject
import zuper.features.notes.databinding.ActivityVideoPlayerBinding

class VideoPlayerActivity : BaseActivity(
  NoteBindingIds.activityVideoPlayer
) {

    private val binding by activityViewBinding(ActivityVideoPlayerBinding::bind)
    /**
     * Pinches are ignored while this is false. It starts false and stays false until a video size
     * is reported.
     */
    private var fillScreen = false

    // Zoom-to-fill is only allowed when the device orientation matches the video orientation
    private fun updateFillScreen(newConfig: Configuration) {
        fillScreen = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                && screenOrientation == Configuration.ORIENTATION_PORTRAIT
                || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                && screenOrientation == Configuration.ORIENTATION_LANDSCAPE
    }

    companion object {
        private const val FILE_PATH = "FILE_PATH"
        private const val FILE_NAME = "FILE_NAME"
        /**
         * Either value may be null. onCreate skips a null or blank name, and the path is parsed as
         * a Uri when the player is built.
         */
        fun createIntent(
            context: Context,
            filePath: String?,
            fileName: String?,
        ): Intent {
            return Intent(context, VideoPlayerActivity::class.java)
                .putExtra(FILE_PATH, filePath)
                .putExtra(FILE_NAME, fileName)
        }
    }

    // media playback library
    private var mediaSourceFactory: DataSource.Factory? = null
    private var playerFactory: Timeline.Window? = null

    private var player: SimpleExoPlayer? = null
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Copied back from the player on release and handed to the next player. onCreate sets it true
     * so the first playback starts at once.
     */
    private var playWhenReady = false
    /**
     * Both stay null until the first release. While either is null, the next player prepares from
     * the default position without seeking.
     */
    private var resumeWindowIndex: Int? = null
    private var resumePosition: Int? = null

    private val eventListener: BandwidthMeter by lazy { DefaultBandwidthMeter.getSingletonInstance(this) }
    /**
     * Must be set before initializePlayer runs, because the media source is built from it and
     * reading an unset lateinit throws.
     */
    @Inject
    lateinit var cacheDataSourceFactory: CacheFactory

    /**
     * Re-checks fillScreen against the new device orientation. For example, rotating to landscape
     * while a portrait video plays sets it false.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateFillScreen(newConfig)
    }


    /**
     * Orientation of the video itself, derived from its size. It stays -1 until the first size
     * arrives, which keeps fillScreen false because -1 matches neither orientation.
     */
    private var screenOrientation: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fileName = intent.getStringExtra(FILE_NAME)
        // A null or blank name leaves the title view as inflated.
        if (!fileName.isNullOrBlank()) {
            findViewById<TextView>(ViewIds.fileName)?.text = fileName
        }
        playWhenReady = true
        mediaSourceFactory = DefaultDataSourceFactory(
            this,
            Util.getUserAgent(
                this,
                "mediaPlayerSample"
            ), eventListener as TransferListener?
        )
        playerFactory = Timeline.Window()
        // The controller never pops up by itself; the taps handled in setupTouchListeners show and
        // hide it.
        binding.playerView.controllerAutoShow = false
        binding.playerView.controllerHideOnTouch = true

        setupTouchListeners()

    }

    override fun onBackClicked() {
    }

    override fun onPause() {
        super.onPause()
        binding.playerView.onPause()
        // Releasing saves the resume state and nulls the player, so the next onResume builds a
        // fresh one.
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        // A player is built only when none exists, such as after onPause released it; immersive
        // mode is re-entered on every resume.
        if (player == null) {
            initializePlayer()
            binding.playerView.onResume()
        }
        enterImmersiveMode()
    }


    override fun onStart() {
        super.onStart()
        // In portrait the whole video is fitted inside the view; landscape keeps whatever resize
        // mode the view already has.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
        }
    }


    override fun getScreenName(): String {
        return "VIDEO_PLAYER"
    }

    /**
     * Hides the status and navigation bars. The sticky flag lets a swipe reveal them briefly
     * before they hide again.
     */
    private fun enterImmersiveMode() {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * Keeps the layout flags but drops the hide flags, so the bars reappear without the video
     * shifting under them.
     */
    private fun exitImmersiveMode() {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    private fun initializePlayer() {
        binding.playerView.requestFocus()
        val info = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(this, info)
        // The non-null assertion holds because trackSelector is assigned just above.
        player = SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector!!).build()
        player?.repeatMode = Player.REPEAT_MODE_ONE
        binding.playerView.player = player
        player?.playWhenReady = playWhenReady
        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(intent.getStringExtra(FILE_PATH))))

        // Seeks only when both saved values exist and the index is not C.INDEX_UNSET; prepare then
        // keeps that position instead of resetting it. For example, pausing 12.5 s in saves index
        // 0 and position 12500, and the new player starts at 12500 ms.
        resumeWindowIndex.let {
            resumePosition.let { position ->
                if (it != null && position != null) {
                    val haveStartPosition = it != C.INDEX_UNSET
                    if (haveStartPosition) {
                        player?.seekTo(resumeWindowIndex!!, resumePosition!!.toLong())
                    }
                    player?.prepare(
                        mediaSource,
                        !haveStartPosition,
                        false
                    )
                } else {
                    // No saved state exists yet, so playback starts from the beginning.
                    player?.prepare(mediaSource)
                }
            }
        }

            player?.addListener(object : Player.Listener {
                override fun onVideoSizeChanged(videoSize: VideoSize) {
                    val width = videoSize.width
                    val height = videoSize.height
                    // For example, 1080x1920 gives 0.5625 (portrait), 1920x1080 gives about 1.78
                    // (landscape), and a square gives 1.0. A zero height yields Infinity
                    // (landscape), or NaN when the width is also zero, which matches no branch and
                    // leaves the orientation unchanged.
                    val ratio = width.toDouble() / height
                    if (ratio < 1) {
                        screenOrientation = Configuration.ORIENTATION_PORTRAIT
                    } else if (ratio == 1.0) {
                        screenOrientation = Configuration.ORIENTATION_UNDEFINED
                        fillScreen = false
                    } else if (ratio > 1) {
                        screenOrientation = Configuration.ORIENTATION_LANDSCAPE
                    }
                    // Compares the new video orientation with the current device orientation.
                    // UNDEFINED never matches, so a square video keeps fill off.
                    updateFillScreen(resources.configuration)
                }
            })

    }

    /**
     * Play-when-ready and the position are read while the player is still live; setting the field
     * to null afterwards tells onResume to rebuild.
     */
    private fun releasePlayer() {
        player?.let {
            playWhenReady = it.playWhenReady
            saveResumeState()
            player!!.stop()
            player!!.release()
        }
        player = null
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListeners() {
        // The system bars follow the controller: they show while it is visible and hide again once
        // it disappears.
        binding.playerView.setControllerVisibilityListener {
            if (it == View.VISIBLE) {
                exitImmersiveMode()
            } else {
                enterImmersiveMode()
            }
        }
        val sgd = ScaleGestureDetector(this,
            object : ScaleGestureDetector.OnScaleGestureListener {
                override fun onScale(detector: ScaleGestureDetector?): Boolean {
                    detector?.let {
                        // Nothing happens unless fillScreen is set, and a factor of exactly 1
                        // means no change. Pinching in (for example 0.9) fits the video, while
                        // pinching out (for example 1.1) zooms it to fill and hides the
                        // controller.
                        if (!fillScreen || it.scaleFactor == 1f) {
                            return@let
                        }
                        if (it.scaleFactor < 1) {
                            binding.playerView.setResizeMode(
                                AspectRatioFrameLayout.RESIZE_MODE_FIT
                            )
                        } else {
                            binding.playerView.setResizeMode(
                                AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                            )
                            binding.playerView.hideController()
                        }
                    }
                    // Reports the event as consumed even when it was ignored.
                    return true
                }

                // Returning true lets the detector go on to deliver onScale calls.
                override fun onScaleBegin(p0: ScaleGestureDetector?): Boolean {
                    return true
                }

                override fun onScaleEnd(p0: ScaleGestureDetector?) {
                }
            }
        )

        @Suppress("DEPRECATION")
        val gd = GestureDetector(
            object : GestureDetector.SimpleOnGestureListener() {
                // Toggles the controller on each confirmed single tap.
                override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                    if (!binding.playerView.isControllerVisible) {
                        binding.playerView.showController()
                    } else {
                        binding.playerView.hideController()
                    }
                    return true
                }
            }
        )

        // The scale detector always sees the event first, and then the tap detector runs. The
        // activity's own onTouchEvent runs only if neither of them consumed the event.
        binding.playerView.setOnTouchListener { view, motionEvent ->
            var res = sgd.onTouchEvent(motionEvent)
            res = gd.onTouchEvent(motionEvent) || res || super.onTouchEvent(motionEvent)
            res
        }
    }

    /**
     * Negative positions are clamped to 0, and the position is kept in milliseconds as an Int.
     */
    private fun saveResumeState() {
        player?.let {
            resumeWindowIndex = it.currentWindowIndex
            resumePosition =
                Math.max(0, it.currentPosition.toInt())
        }
    }

    /**
     * Whenever the window regains focus, for example after a dialog closes, the system bars are
     * hidden again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) enterImmersiveMode()
    }
}
