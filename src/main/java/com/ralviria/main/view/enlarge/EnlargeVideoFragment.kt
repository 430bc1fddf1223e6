/*
 * Shows one video page of the enlarged media viewer, looking up its video and cover URLs by the
 * index passed in the arguments, in a view model shared with the activity. onResume builds a
 * looping ExoPlayer and feeds it through a disk cache shared by all pages, and onPause shows the
 * cover again and releases the player. The cover stays on screen until the player reports ready,
 * and comes back when playback ends or fails. A single tap on the video, a click on the cover, or
 * any load error calls onFinish. Each resume also records the page visit in the activity and may
 * send an event.
 */
package com.ralviria.main.view.enlarge

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.constant.Directory
import com.ralviria.main.constant.trace.AppTrack
import com.ralviria.main.databinding.FragmentEnlargeVideoBinding
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.util.ToastUtil
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.logWarn
import com.ralviria.main.viewmodel.EnlargeViewModel
import com.umeng.analytics.MobclickAgent
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import kotlin.concurrent.thread

class EnlargeVideoFragment : BaseFragment() {
    @get:JvmName("viewModelValue")
    private val viewModel: EnlargeViewModel by activityViewModels()
    private val playerEventListener: PlayerEventListener by lazy {
        PlayerEventListener()
    }

    /**
     * Set to null in onDestroyView, so each later use goes through a null check and does nothing
     * once the view is gone.
     */
    private var binding: FragmentEnlargeVideoBinding? = null

    private var activity: EnlargeMediaActivity? = null
    private var player: SimpleExoPlayer? = null
    /**
     * -1 means no usable index was read, and onCreateView treats it as a load error.
     */
    private var mediaIndex: Int = -1

    private var videoUrl: String? = null
    private var coverUrl: String? = null

    var onFinish: (() -> Unit)? = null

    /**
     * Optional; while it is null, trackSlipEnd returns without recording or tracking anything.
     */
    fun setMediaActivity(activity: EnlargeMediaActivity?) {
        this.activity = activity
    }

    private fun getPlayerListener(): Player.EventListener {
        return playerEventListener
    }

    private fun getViewModel(): EnlargeViewModel {
        return viewModel
    }

    private fun createPlayer() {
        // Releases any earlier player first, so a second onResume without an onPause in between
        // does not leave the old instance alive.
        player?.release()
        player = null

        val name = SimpleExoPlayer.Builder(safeContext)
                .build()

        name.playWhenReady = true
        // With playWhenReady set, playback starts as soon as prepare has buffered enough, and
        // REPEAT_MODE_ONE loops the single item.
        name.seekTo(0)
        name.repeatMode = Player.REPEAT_MODE_ONE

        player = name
    }

    private fun preparePlayback() {
        val player1 = player

        // Needs both a player from createPlayer and a resolved URL; otherwise it shows a toast and
        // asks the host to close.
        if (player1 != null && videoUrl != null) {
            binding?.run {
                playerView.visibility = View.VISIBLE

                // Reading through the cache factory means bytes fetched once are stored in the
                // shared cache, so a page that resumes again can read them from disk.
                val mediaSource: MediaSource = ProgressiveMediaSource.Factory(getCacheDataSourceFactory())
                        .createMediaSource(MediaItem.fromUri(videoUrl!!))

                player1.setMediaSource(mediaSource)

                playerView.player = player1
                // A fresh player is built before each call, so the listener is added once per
                // player instance.
                playerView.player?.addListener(getPlayerListener())
                playerView.player?.prepare()
            }

            // Runs on every resume and replaces the previous touch listener on playerView.
            setupGestureDetector()
        } else {
            ToastUtil.toast(safeContext, "播放器加载失败")
            onFinish?.invoke()
        }
    }

    private fun setupGestureDetector() {
        val simpleOnGestureListener: GestureDetector.SimpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
            // onSingleTapConfirmed fires only once the double-tap timeout has passed, so a double
            // tap does not close the viewer.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                onFinish?.invoke()
                return true
            }
        }

        binding?.run {
            val gestureDetectorCompat = GestureDetectorCompat(playerView.context, simpleOnGestureListener)
            // handleTouch always returns true, so PlayerView's own onTouchEvent never receives
            // these touches.
            playerView.setOnTouchListener { view, event -> handleTouch(gestureDetectorCompat, view, event) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEnlargeVideoBinding.inflate(inflater, container, false)
        // Must run before the check below, which validates the fields it fills.
        loadVideoData()

        // All three values are required; a video with a blank cover URL is still treated as an
        // error.
        if (mediaIndex == -1 || videoUrl.isNullOrBlank() || coverUrl.isNullOrBlank()) {
            ToastUtil.toast(safeContext, "数据出现错误")
            onFinish?.invoke()
            return null
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null

        // The cache is shared by every page, so it is released only when the viewer itself is
        // finishing, not when a page scrolled away loses its view while another page plays.
        // Released off the main thread because closing the cache can touch disk; the field is
        // cleared here at once, so the next fragment builds a new cache, after this release.
        if (requireActivity().isFinishing) simpleCache?.let { cache ->
            simpleCache = null
            releaseThread = thread {
                try {
                    cache.release()
                } catch (e: Exception) {
                    logWarn("EnlargeVideoFragment onDestroyView simpleCache release error", throwable = e)
                } finally {
                    logInfo("EnlargeVideoFragment onDestroyView simpleCache release final")
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The cover is shown before the player is released, so a page that comes back into view
        // does not start as a blank frame.
        binding?.image?.visibility = View.VISIBLE
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        createPlayer()
        preparePlayback()

        // Runs on every resume, so each revisit of a page updates the visit records.
        trackSlipEnd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the cover here because the binding already exists by this point.
        loadCoverImage()
    }

    private fun releasePlayer() {
        // Clears both the view's reference and the field, so later listener callbacks and a later
        // createPlayer find no player.
        binding?.playerView?.player?.release()
        binding?.playerView?.player = null
        player?.release()
        player = null
    }

    private fun getCacheDataSourceFactory(): CacheDataSource.Factory {
        // Created lazily on first playback and reused until onDestroyView of a finishing viewer
        // clears it.
        if (simpleCache == null) {
            // The folder stays locked until a finishing viewer's release has ended.
            releaseThread?.join()
            // The cache lives in the video save directory.
            val cacheDirectory = File(Directory.VIDEO_SAVE.getDirectory().toString())
            // 100 * 1024 * 1024 = 104,857,600 bytes; once the cache grows past that, the least
            // recently used content is evicted first.
            val cacheEvictor = LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024)
            simpleCache = SimpleCache(cacheDirectory, cacheEvictor, ExoDatabaseProvider(safeContext))
        }

        // Cache misses are fetched over the network with the app's user agent.
        val dataSourceFactory = DefaultDataSourceFactory(safeContext, InfoUtils.instance.buildUserAgent())

        return CacheDataSource.Factory()
                .setCache(simpleCache!!)
                .setUpstreamDataSourceFactory(dataSourceFactory)
    }

    private fun loadCoverImage() {
        // With a blank URL, the image keeps its default content and gets no click listener.
        if (coverUrl.isNullOrBlank()) {
            return
        }

        binding?.image?.let { Glide.with(this).load(coverUrl).into(it) }
        binding?.image?.setOnClickListener(this::handleCoverClick)
    }

    private fun trackSlipEnd() {
        val activity = activity ?: return
        // cardIndexes holds indexes in order of first visit. For example, after visiting 0 then 1
        // the list is [0, 1]; resuming 1 again sets pageScrolled, while going back to 0 changes
        // nothing because the last entry is 1.
        if (!activity.cardIndexes.contains(mediaIndex)) {
            activity.cardIndexes.add(mediaIndex)
        } else if (activity.cardIndexes.contains(mediaIndex) && activity.cardIndexes.lastOrNull() == mediaIndex) {
            activity.pageScrolled = true
        }

        getViewModel().mediaList?.let {
            // Only tracked when the last media item of the blog is shown
            if (mediaIndex == it.size - 1) {
                // With three media items, only the page at index 2 sends this event, and it does
                // so on every resume of that page.
                DTracker.track(BaseApplication.context, "BLOG_LARGE_SLIP_END", JSONObject().apply {
                    put("blog_id", getViewModel().blog?.id.toString())
                    put("primary_sources", activity.primarySources)
                    put("label_name", JSONArray(getViewModel().blog?.tags))
                })
            }
        }
    }

    private fun handleCoverClick(view: View) {
        onFinish?.invoke()
    }

    private fun loadVideoData() {
        // Both a missing argument and missing arguments altogether give -1.
        mediaIndex = arguments?.getInt("blog_media_index", -1) ?: -1

        if (mediaIndex != -1) {
            getViewModel().mediaList?.let {
                // The size check keeps get from going past the end of the list.
                if (it.isNotEmpty() && it.size > mediaIndex) {
                    videoUrl = getViewModel().mediaList?.get(mediaIndex)?.video?.url
                    // The cover comes from imageUrls at the position returned by toDataPosition,
                    // not directly at mediaIndex.
                    coverUrl = getViewModel().imageUrls?.get(getViewModel().toDataPosition(mediaIndex))
                }
            }
        }
    }

    companion object {
        /**
         * Held in the companion object, so it is shared by every instance of this fragment in the
         * process until a finishing viewer releases it.
         */
        private var simpleCache: SimpleCache? = null

        /** The thread releasing the last finishing viewer's cache. */
        private var releaseThread: Thread? = null

        private fun handleTouch(gestureDetector: GestureDetectorCompat, view: View, event: MotionEvent): Boolean {
            // Every event reaches the detector, and returning true consumes it.
            gestureDetector.onTouchEvent(event)
            return true
        }
    }

    inner class PlayerEventListener : Player.EventListener {
        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            // The cover is shown again so a failed page does not stay blank, and the toast
            // includes the error text.
            binding?.image?.visibility = View.VISIBLE

            ToastUtil.toast(safeContext, "视频加载失败 $error")
        }


        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)

            when (state) {
                // Runs each time the state becomes ready, for example again after rebuffering, so
                // the start events can fire more than once for a page.
                Player.STATE_READY -> {
                    binding?.playerView?.visibility = View.VISIBLE
                    binding?.image?.visibility = View.INVISIBLE

                    viewModel.blog?.id?.let {
                        DTrace.event(safeContext, "BLOG", "VIDEO_PLAY", "START", it, true)
                    }
                    MobclickAgent.onEvent(safeContext, AppTrack.BlogEnlarge.eventName)
                }

                Player.STATE_ENDED -> {
                    // Puts the cover back in front and hides the player view.
                    binding?.image?.visibility = View.VISIBLE
                    binding?.playerView?.visibility = View.INVISIBLE
                }
            }
        }
    }
}
