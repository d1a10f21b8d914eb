/*
 * Hosts a full-screen live HLS player with overlays for a quality label, a status line and a row
 * of colored speed segments. onCreate checks the network, reads the stream address from
 * preferences, builds the player and track selector, applies any saved quality limits, loads a
 * single media item and starts playback. showSpeedControls makes the speed box visible; onCreate,
 * pointer movement, key presses and applyQuality all call it, and each call restarts a ten-second
 * timer on hideHandler. onResume records a received-bytes baseline and restarts statsRunnable,
 * while onDestroy releases the player step by step and removes both pending runnables.
 * applyQuality in the companion picks the video track closest to the saved quality and pins the
 * player's and the selector's parameters to it.
 */
package tv.torvavik.nohadratv

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.TrafficStats
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.media3.ui.PlayerView
import com.google.common.collect.ImmutableList
import databinding.ActivityMainBinding
import java.util.Collections
import java.util.Objects
import java.util.Random
import player.ClippingConfigurationBuilder
import player.ClippingProperties
import player.CueGroup
import player.DrmConfiguration
import player.DrmConfigurationBuilder
import player.IllegalSeekPositionException
import player.LiveConfiguration
import player.LiveConfigurationBuilder
import player.LocalConfiguration
import player.MediaItem
import player.MediaLibraryInfo
import player.MediaMetadata
import player.RequestMetadata
import player.TrackGroup
import player.Util
import playerimpl.DispatchingSupplier
import playerimpl.ListenerEvent
import playerimpl.MediaSourceHolder
import playerimpl.MediaSourceHolderSnapshot
import playerimpl.MediaSourceListUpdateMessage
import playerimpl.PlayerBuilder
import playerimpl.PlayerImpl
import playerimpl.PlaylistTimeline
import settings.PlayerPrefs
import source.DefaultExtractorsFactory
import source.DefaultMediaSourceFactory
import source.DefaultShuffleOrder
import source.HlsMediaSource
import trackselection.DefaultTrackSelector
import trackselection.DefaultTrackSelectorParams
import trackselection.DefaultTrackSelectorParamsBuilder
import trackselection.TrackSelectionOverride
import ui.listeners.AdminCodeDialogListener
import ui.listeners.DismissDialogListener
import ui.listeners.DispatchingRunnable
import ui.listeners.DispatchingTouchListener
import ui.listeners.MainActivityClickListener
import ui.listeners.PlayerEventListener
import upstream.DefaultBandwidthMeter
import upstream.DefaultBandwidthMeterBuilder
import upstream.DefaultDataSourceFactory
import upstream.DefaultHttpDataSourceFactory

class MainActivity : Activity() {

    /**
     * Built in onCreate from views looked up by ID; every later use of the views goes through it.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Stays null when onCreate returns early for lack of a network and is set back to null in
     * onDestroy, so code outside onCreate checks it or uses safe calls.
     */
    var player: PlayerImpl? = null
    /**
     * Shared between the player, which receives it through the builder's supplier, and
     * applyQuality, which updates its parameters alongside the player's.
     */
    lateinit var trackSelector: DefaultTrackSelector
    lateinit var prefs: PlayerPrefs

    /**
     * Received-byte count for this app's UID and the wall-clock time, both captured in onResume as
     * a baseline for later readings.
     */
    var lastRxBytes: Long = 0
    var lastRxTime: Long = 0

    // The speed meter segments are built in code in onCreate.
    lateinit var bandwidthMeter: DefaultBandwidthMeter

    /**
     * Both handlers use the main looper, so their runnables run on the UI thread where the views
     * live.
     */
    val statsHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the segment views in left-to-right order, matching the children added to
     * binding.speedSegments.
     */
    val speedSegmentViews = ArrayList<View>()

    /**
     * Created once per activity so removeCallbacks matches the same instance that was posted.
     */
    val statsRunnable = DispatchingRunnable(this, 1)
    val hideHandler = Handler(Looper.getMainLooper())
    val hideSpeedRunnable = DispatchingRunnable(this, 3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent; setContentView attaches it below.
        val root = layoutInflater.inflate(R.layout.activity_main, null, false)
        // missingId always holds the ID currently being looked up, so a failed lookup makes the
        // exception name the first missing view. background_image is only checked for presence and
        // is not kept in the binding.
        var missingId = R.id.background_image
        binding = run bind@{
            if (root.findViewById<ImageView>(missingId) == null) return@bind null
            missingId = R.id.loading_spinner
            val loadingSpinner = root.findViewById<ImageView>(missingId) ?: return@bind null
            missingId = R.id.player_view
            val playerView = root.findViewById<PlayerView>(missingId) ?: return@bind null
            missingId = R.id.quality_text
            val qualityText = root.findViewById<TextView>(missingId) ?: return@bind null
            // The root view must itself be a FrameLayout; any other type fails this cast with
            // ClassCastException instead of the missing-view error.
            val rootLayout = root as FrameLayout
            missingId = R.id.speed_container
            val speedContainer = root.findViewById<LinearLayout>(missingId) ?: return@bind null
            missingId = R.id.speed_segments
            val speedSegments = root.findViewById<LinearLayout>(missingId) ?: return@bind null
            missingId = R.id.speed_text
            val speedText = root.findViewById<TextView>(missingId) ?: return@bind null
            missingId = R.id.status_text
            val statusText = root.findViewById<TextView>(missingId) ?: return@bind null
            ActivityMainBinding(
                loadingSpinner,
                playerView,
                qualityText,
                rootLayout,
                speedContainer,
                speedSegments,
                speedText,
                statusText,
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
        setContentView(binding.rootLayout)

        prefs = PlayerPrefs(this)


        // Clearing both the container and the list first keeps them in step, so the list always
        // matches the visible segments.
        binding.speedSegments.removeAllViews()
        speedSegmentViews.clear()
        // Sizes are in dp: at density 2.0 each segment is 20 px square with 4 px side margins.
        val dp = resources.displayMetrics.density
        val segSize = (10 * dp).toInt()
        val segMargin = (2 * dp).toInt()
        val totalSegs = 16

        for (i in 0 until totalSegs) {
            val seg = View(this)
            val lp = LinearLayout.LayoutParams(segSize, segSize)
            lp.setMargins(segMargin, 0, segMargin, 0)
            seg.layoutParams = lp

            // The ratio runs from 0 to 1 across the 16 segments (i / 15). The first half blends
            // the first color into the middle one, the second half the middle into the last: i = 7
            // gives ratio 0.467 and weight 0.933 toward the middle color, i = 8 gives 0.533 and
            // weight 0.067 toward the last.
            val ratio = (i.toFloat() / (totalSegs - 1)).coerceIn(0f, 1f)
            val color = when {
                ratio < 0.5f -> blendColor(
                    ratio * 2f,
                    Color.parseColor("#4CAF50"),
                    Color.parseColor("#FFC107")
                )
                else -> blendColor(
                    (ratio - 0.5f) * 2f,
                    Color.parseColor("#FFC107"),
                    Color.parseColor("#F44336")
                )
            }
            seg.setBackgroundColor(color)
            // Every segment starts dimmed at 30% opacity.
            seg.alpha = 0.3f

            binding.speedSegments.addView(seg)
            speedSegmentViews.add(seg)
        }

        // Shows the speed box right away and starts its ten-second timer.
        showSpeedControls()

        binding.rootLayout.setOnTouchListener(DispatchingTouchListener(this, 0))
        binding.speedSegments.setOnClickListener(MainActivityClickListener(this, 0))

        // The quality label starts hidden; its text is still set at the end of onCreate and by
        // applyQuality.
        binding.qualityText.visibility = View.GONE
        binding.loadingSpinner.setOnClickListener { showUrlDialog() }

        // Only Wi-Fi, cellular or Ethernet transports count as connected; no active network, or
        // one with none of these transports, fails the check.
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork
        val capabilities = if (network != null) cm.getNetworkCapabilities(network) else null
        val isConnected = capabilities != null && (
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                )

        if (!isConnected) {
            Toast.makeText(
                this,
                getString(R.string.connection_error),
                Toast.LENGTH_LONG
            ).show()
            // Returning here leaves player null and trackSelector and bandwidthMeter
            // uninitialized; applyQuality and onKeyDown stop before touching them when player is
            // null.
            return
        }

        // The saved address is stored under stream_url_b64 and decoded from Base64 into UTF-8
        // text. The built-in default goes through PlayerPrefs.encode so it can take the same
        // decode path; a stored value that is not valid Base64 makes Base64.decode throw
        // IllegalArgumentException.
        val streamUrl = PlayerPrefs.encode("https://stream.example:3785/live/stream.m3u8").let { defaultUrl ->
            val savedUrlB64 = prefs.preferences.getString("stream_url_b64", defaultUrl)
            String(Base64.decode(savedUrlB64 ?: defaultUrl, Base64.NO_WRAP), Charsets.UTF_8)
        }

        binding.statusText.visibility = View.VISIBLE
        binding.statusText.text = getString(R.string.loading)

        // Created before the player so the builder's supplier hands this same instance to it.
        trackSelector = DefaultTrackSelector(this)
        // The saved quality string is read once and drives both the limits set below and the label
        // at the end of onCreate.
        val savedRes = prefs.savedQuality()

        // The meter is constructed directly from the builder's fields rather than through a build
        // call.
        val meterBuilder = DefaultBandwidthMeterBuilder(this)
        bandwidthMeter = DefaultBandwidthMeter(
            meterBuilder.context,
            meterBuilder.initialBitrateEstimates,
            meterBuilder.slidingWindowMaxWeight,
            meterBuilder.clock,
            meterBuilder.resetOnNetworkTypeChange
        )

        // Registering the bandwidth meter as transfer listener lets every HTTP transfer feed its
        // estimate.
        val dataSourceFactory =
            DefaultHttpDataSourceFactory().apply {
                userAgent = "LiveTV/1.0"
                transferListener = bandwidthMeter
            }

        // Each check mirrors the builder's single-use rule that setters must not run after build.
        // buildCalled is set just before PlayerImpl takes the builder, so the builder cannot be
        // reused.
        val playerBuilder = PlayerBuilder(this)
        check(!playerBuilder.buildCalled)
        playerBuilder.trackSelectorSupplier = DispatchingSupplier(trackSelector, 0)
        // The HTTP factory replaces the default data source factory. When it differs from the
        // delegate loader's factory, the loader's cached suppliers and factories are cleared so
        // they are created again with the new one.
        val mediaSourceFactory = DefaultMediaSourceFactory(DefaultDataSourceFactory(this, 23), DefaultExtractorsFactory())
        mediaSourceFactory.dataSourceFactory = dataSourceFactory
        val delegate = mediaSourceFactory.delegateFactoryLoader
        if (dataSourceFactory !== delegate.dataSourceFactory) {
            delegate.dataSourceFactory = dataSourceFactory
            delegate.mediaSourceFactorySuppliers.clear()
            delegate.mediaSourceFactories.clear()
        }
        check(!playerBuilder.buildCalled)
        playerBuilder.mediaSourceFactorySupplier = DispatchingSupplier(mediaSourceFactory, 1)
        check(!playerBuilder.buildCalled)
        playerBuilder.buildCalled = true
        player = PlayerImpl(playerBuilder)

        if (savedRes != "AUTO") {
            // Any saved value other than AUTO enters this block. Values outside 144/360/720/1080
            // skip the when, but still get clearOverridesOfType(2) and the two false flags.
            val customParams = DefaultTrackSelectorParamsBuilder(player!!.trackSelectionParameters)
            // Video tracks
            customParams.clearOverridesOfType(2)

            // Each preset pins the video height exactly, with min equal to max, and bounds the
            // bitrate: for "720" only 720-pixel-high tracks between 200,000 and 3,000,000 bits per
            // second qualify.
            when (savedRes) {
                "144" -> {
                    customParams.maxVideoWidth = -1
                    customParams.maxVideoHeight = 144
                    customParams.minVideoWidth = -1
                    customParams.minVideoHeight = 144
                    customParams.maxVideoBitrate = 300000
                    customParams.minVideoBitrate = 10000
                }
                "360" -> {
                    customParams.maxVideoWidth = -1
                    customParams.maxVideoHeight = 360
                    customParams.minVideoWidth = -1
                    customParams.minVideoHeight = 360
                    customParams.maxVideoBitrate = 1000000
                    customParams.minVideoBitrate = 100000
                }
                "720" -> {
                    customParams.maxVideoWidth = -1
                    customParams.maxVideoHeight = 720
                    customParams.minVideoWidth = -1
                    customParams.minVideoHeight = 720
                    customParams.maxVideoBitrate = 3000000
                    customParams.minVideoBitrate = 200000
                }
                "1080" -> {
                    customParams.maxVideoWidth = -1
                    customParams.maxVideoHeight = 1080
                    customParams.minVideoWidth = -1
                    customParams.minVideoHeight = 1080
                    customParams.maxVideoBitrate = 6000000
                    customParams.minVideoBitrate = 200000
                }
            }
            customParams.z = false
            customParams.y = false

            // The player's parameters and the track selector's own parameters are set separately;
            // the selector only has its video overrides cleared and the two flags reset, without
            // the height and bitrate limits.
            player!!.trackSelectionParameters = DefaultTrackSelectorParams(customParams)

            val selectorParams = DefaultTrackSelectorParamsBuilder(trackSelector.parameters)
            selectorParams.clearVideoOverrides()
            selectorParams.z = false
            selectorParams.y = false
            trackSelector.setParameters(DefaultTrackSelectorParams(selectorParams))
        }

        binding.playerView.player = player

        // Builds one media item that carries only the URI: empty media ID, default clipping and
        // live settings, and no DRM, subtitles or metadata.
        val uri = Uri.parse(streamUrl)
        val clippingBuilder = ClippingConfigurationBuilder()
        val drmBuilder = DrmConfigurationBuilder()
        val subtitles = ImmutableList.of<Any>()
        val liveBuilder = LiveConfigurationBuilder()
        val requestMetadata = RequestMetadata.EMPTY
        // A license URI requires a DRM scheme; with a fresh builder both are null, so the check
        // passes and no DRM configuration is made.
        check(drmBuilder.licenseUri == null || drmBuilder.scheme != null)
        val localConfiguration = if (uri != null) {
            LocalConfiguration(
                uri,
                null,
                if (drmBuilder.scheme != null) DrmConfiguration(drmBuilder) else null,
                Collections.emptyList(),
                null,
                subtitles,
                null,
                -9223372036854775807L
            )
        } else {
            null
        }
        val mediaItem = MediaItem("", ClippingProperties(clippingBuilder), localConfiguration, LiveConfiguration(liveBuilder), MediaMetadata.EMPTY, requestMetadata)

        // Replaces the whole playlist with this one item: create media sources, drop existing
        // holders, rebuild the shuffle order, insert new holders, compute masked playback info,
        // send it to the internal player, then publish the change.
        val current = player
        if (current != null) {
            val mediaItems = ImmutableList.of(mediaItem)
            // verifyApplicationThread requires these calls to run on the player's application
            // thread.
            current.verifyApplicationThread()
            val mediaSources = ArrayList<Any?>()
            for (index in 0 until mediaItems.size) {
                mediaSources.add(current.mediaSourceFactory.createMediaSource(mediaItems[index]))
            }
            current.verifyApplicationThread()
            current.getCurrentWindowIndexInternal(current.playbackInfo)
            current.getCurrentPosition()
            current.pendingOperationAcks++
            val holders = current.mediaSourceHolderSnapshots
            // Holders are removed from the end so earlier indices stay valid during removal.
            if (!holders.isEmpty()) {
                val removedCount = holders.size
                for (index in removedCount - 1 downTo 0) {
                    holders.removeAt(index)
                }
                // Drops the shuffled entries of the removed holders (values 0 until removedCount)
                // and shifts the rest down by removedCount. With oldIndices [2, 0, 3, 1] and
                // removedCount 2 this gives [0, 1]; when every holder is removed the result is
                // empty. The new order gets a fresh Random seeded from the old one.
                val shuffleOrder = current.shuffleOrder
                val oldIndices = shuffleOrder.shuffled
                val newIndices = IntArray(oldIndices.size - removedCount)
                var skipped = 0
                for (position in oldIndices.indices) {
                    var value = oldIndices[position]
                    if (value >= 0 && value < removedCount) {
                        skipped++
                    } else {
                        val target = position - skipped
                        if (value >= 0) {
                            value -= removedCount
                        }
                        newIndices[target] = value
                    }
                }
                current.shuffleOrder = DefaultShuffleOrder(newIndices, Random(shuffleOrder.random.nextLong()))
            }
            // Each new holder gets a snapshot in the holder list at the same index, and the
            // shuffle order grows by the number of inserted items.
            val holderList = ArrayList<MediaSourceHolder>()
            for (index in 0 until mediaSources.size) {
                // Each media source is cast to HlsMediaSource, so a factory returning another type
                // fails here with ClassCastException.
                val holder = MediaSourceHolder(mediaSources[index] as HlsMediaSource, current.useLazyPreparation)
                holderList.add(holder)
                holders.add(index, MediaSourceHolderSnapshot(holder.uid, holder.mediaSource))
            }
            current.shuffleOrder = current.shuffleOrder.cloneAndInsert(holderList.size)
            val timeline = PlaylistTimeline(holders, current.shuffleOrder)
            val empty = timeline.isEmpty()
            val windowCount = timeline.windowCount
            if (!empty && -1 >= windowCount) {
                throw IllegalSeekPositionException()
            }
            // A first index of -1, meaning no window, leaves the masked playback state unchanged
            // below.
            val firstIndex = timeline.getFirstWindowIndex(current.shuffleModeEnabled)
            val maskingInfo = current.maskTimelineAndPosition(current.playbackInfo, timeline, current.getPeriodAfterTimelineChanged(timeline, firstIndex, -9223372036854775807L))
            val state = maskingInfo.playbackState
            // A masked state of 1 is kept. Otherwise a first window inside a non-empty timeline
            // sets 2, and anything else sets 4.
            val newState = if (firstIndex != -1 && state != 1) {
                if (!timeline.isEmpty() && firstIndex < windowCount) 2 else 4
            } else {
                state
            }
            val maskedInfo = maskingInfo.copyWithPlaybackState(newState)
            val startPositionUs = Util.msToUs(-9223372036854775807L)
            // The holders, shuffle order, first index and start position go to the internal
            // player's handler as message 17. updatePlaybackInfo then publishes the masked info,
            // flagging a change when the period UID differs and the old timeline was not empty.
            current.internalPlayer.handler.obtainMessage(17, MediaSourceListUpdateMessage(holderList, current.shuffleOrder, firstIndex, startPositionUs)).sendToTarget()
            current.updatePlaybackInfo(
                maskedInfo,
                0,
                current.playbackInfo.periodId.uid != maskedInfo.periodId.uid && !current.playbackInfo.timeline.isEmpty(),
                4,
                current.getCurrentPositionUsInternal(maskedInfo),
                -1,
                false
            )
        }

        player?.let { it.listeners.add(PlayerEventListener(this)) }


        // A failure in prepare or in starting playback shows the stream error in the status line
        // instead of ending onCreate with an exception.
        try {
            player?.prepare()
            player?.playWhenReady = true
        } catch (e: Exception) {
            binding.statusText.visibility = View.VISIBLE
            binding.statusText.text = getString(R.string.stream_error)
        }

        // The label follows the saved string alone; a saved value outside the four heights shows
        // Auto even though the limit block above ran.
        val modeStr = when (savedRes) {
            "144" -> "144p"
            "360" -> "360p"
            "720" -> "720p"
            "1080" -> "1080p HD"
            else -> "Auto"
        }
        binding.qualityText.text = modeStr

        // Ensure the box is visible
        showSpeedControls()
    }

    /**
     * Each call cancels the pending hideSpeedRunnable and posts it again, so the 10-second
     * countdown restarts on every interaction.
     */
    fun showSpeedControls() {
        binding.speedContainer.visibility = View.VISIBLE
        hideHandler.removeCallbacks(hideSpeedRunnable)
        hideHandler.postDelayed(hideSpeedRunnable, 10000L)
    }

    /**
     * Asks for an admin code in a masked text field; the positive button hands the field and this
     * activity to AdminCodeDialogListener, and the negative button uses DismissDialogListener.
     */
    fun showUrlDialog() {
        val input = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }

        val builder = AlertDialog.Builder(this)
            .setTitle(getString(R.string.admin_access))
            .setView(input)
            .setPositiveButton(getString(R.string.confirm), AdminCodeDialogListener(input, this))
            .setNegativeButton(getString(R.string.cancel), DismissDialogListener())
        builder.create().show()
    }

    /**
     * Releases the player piece by piece in a fixed order: log, audio resources, playback thread,
     * listeners, playback info, analytics, track selector, then surfaces.
     */
    override fun onDestroy() {
        super.onDestroy()
        val current = player
        if (current != null) {
            val builder = StringBuilder("Release ")
                .append(Integer.toHexString(System.identityHashCode(current))).append(" [AndroidXMedia3/1.4.1] [")
                .append(Util.DEVICE_DEBUG_INFO).append("] [")
            // The module list is read while holding MediaLibraryInfo's class lock.
            val registeredModules = synchronized(MediaLibraryInfo::class.java) { MediaLibraryInfo.registeredModules }
            Log.i("ExoPlayerImpl", builder.append(registeredModules).append("]").toString())
            current.verifyApplicationThread()
            val sdkInt = Build.VERSION.SDK_INT
            // The session-keeping audio track is only released below API 21.
            if (sdkInt < 21) {
                val track = current.keepSessionIdAudioTrack
                if (track != null) {
                    track.release()
                    current.keepSessionIdAudioTrack = null
                }
            }
            current.streamVolumeManager.release()
            val audioFocus = current.audioFocusManager
            audioFocus.playerControl = null
            audioFocus.abandonAudioFocusIfHeld()
            audioFocus.setAudioFocusState(0)
            val internalPlayer = current.internalPlayer
            // If the playback thread is alive and not yet released, message 7 is sent and this
            // thread waits up to releaseTimeoutMs for released to become true; a dead thread or an
            // earlier release counts as released.
            val released = synchronized(internalPlayer) {
                if (!internalPlayer.released && internalPlayer.playbackLooper.thread.isAlive) {
                    internalPlayer.handler.sendEmptyMessage(7)
                    internalPlayer.waitUninterruptibly(DispatchingSupplier(internalPlayer, 2), internalPlayer.releaseTimeoutMs)
                    internalPlayer.released
                } else {
                    true
                }
            }
            // A release that did not finish sends event 10 to the listeners before the listener
            // set itself is released.
            if (!released) {
                current.listeners.sendEvent(10, ListenerEvent(21))
            }
            current.listeners.release()
            // Drops any pending playback-info updates so none run after release.
            current.playbackInfoUpdateHandler.handler.removeCallbacksAndMessages(null)
            val analyticsCollector = current.analyticsCollector
            // The analytics collector is unregistered from the bandwidth meter's event listeners
            // and marked released.
            val eventListeners = current.bandwidthMeter.eventDispatcher.listeners
            for (listener in eventListeners) {
                if (listener.listener === analyticsCollector) {
                    listener.released = true
                    eventListeners.remove(listener)
                }
            }
            // Playback info ends in state 1 with the loading period reset to the playing one, the
            // buffered position equal to the current position and no buffered duration. An offload
            // sleep is first turned into an estimated position.
            val playbackInfo = current.playbackInfo
            if (playbackInfo.sleepingForOffload) {
                current.playbackInfo = playbackInfo.copyWithEstimatedPosition()
            }
            val idleInfo = current.playbackInfo.copyWithPlaybackState(1)
            current.playbackInfo = idleInfo
            val resetInfo = idleInfo.copyWithLoadingMediaPeriodId(idleInfo.periodId)
            current.playbackInfo = resetInfo
            resetInfo.bufferedPositionUs = resetInfo.positionUs
            current.playbackInfo.totalBufferedDurationUs = 0L
            // requireNonNull throws if the collector has no handler, before the final runnable is
            // posted to it.
            val collector = current.analyticsCollector
            val collectorHandler = collector.handler
            Objects.requireNonNull(collectorHandler)
            collectorHandler.post(DispatchingRunnable(collector, 17))
            val selector = current.trackSelector
            // On API 32 and above, the spatializer state listener and its handler are removed
            // under the selector's lock, and only when both are set.
            synchronized(selector.lock) {
                if (sdkInt >= 32) {
                    val spatializerHelper = selector.spatializer
                    if (spatializerHelper != null) {
                        val stateListener = spatializerHelper.listener
                        if (stateListener != null && spatializerHelper.handler != null) {
                            spatializerHelper.spatializer.removeOnSpatializerStateChangedListener(stateListener)
                            spatializerHelper.handler.removeCallbacksAndMessages(null)
                            spatializerHelper.handler = null
                            spatializerHelper.listener = null
                        }
                    }
                }
            }
            // The selector drops its listener and meter references after the lock is released.
            selector.listener = null
            selector.bandwidthMeter = null
            current.removeSurfaceCallbacks()
            // Only a surface the player owns is released here.
            val surface = current.ownedSurface
            if (surface != null) {
                surface.release()
                current.ownedSurface = null
            }
            current.currentCueGroup = CueGroup.EMPTY_TIME_ZERO
        }
        // Removing both runnables keeps them from running after the activity is destroyed.
        player = null
        statsHandler.removeCallbacks(statsRunnable)
        hideHandler.removeCallbacks(hideSpeedRunnable)
    }

    override fun onResume() {
        super.onResume()
        // A fresh baseline on each resume keeps the paused time out of the next reading.
        // getUidRxBytes returns TrafficStats.UNSUPPORTED when the device does not count per-UID
        // traffic. statsRunnable is removed before posting so repeated resumes never queue it
        // twice.
        lastRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid())
        lastRxTime = System.currentTimeMillis()
        statsHandler.removeCallbacks(statsRunnable)
        statsHandler.post(statsRunnable)
    }

    /**
     * Pointer hover or move events show the speed box; the event is still passed on to the default
     * handling.
     */
    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_HOVER_MOVE ||
            event?.action == MotionEvent.ACTION_MOVE
        ) {
            showSpeedControls()
        }
        return super.onGenericMotionEvent(event)
    }

    /**
     * Any key press shows the speed box before the key is handled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        showSpeedControls()
        return when (keyCode) {
            // Center or Enter toggles playWhenReady; with no player, the key falls through to the
            // default handling instead.
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                player?.let { it.playWhenReady = !it.playWhenReady }
                    ?: return super.onKeyDown(keyCode, event)
                true
            }
            KeyEvent.KEYCODE_SETTINGS -> {
                showUrlDialog()
                true
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }

    companion object Helpers {
        // Picks the video track closest to the saved quality (by height, then by bitrate) and locks playback to it.
        @JvmStatic
        fun applyQuality(activity: MainActivity) {
            // Does nothing without a player or when the saved quality is AUTO. Unknown strings
            // give -1 for both targets and reach the reset branch at the end.
            val quality = activity.prefs.savedQuality()
            val player = activity.player
            if (player == null || quality == "AUTO") {
                return
            }
            val tracks = player.currentTracks
            val targetHeight = when (quality) {
                "144" -> 144
                "360" -> 360
                "720" -> 720
                "1080" -> 1080
                else -> -1
            }
            val targetBitrate = when (quality) {
                "144" -> 200000
                "360" -> 1000000
                "720" -> 3000000
                "1080" -> 6000000
                else -> -1
            }
            var label = "Auto"
            if (targetHeight != -1 || targetBitrate != -1) {
                // Three candidates are tracked over the selected video groups: an exact height
                // match, the tallest height not above the target, and the lowest height overall.
                // Tracks without a positive height are skipped. For target 720 and heights 360,
                // 480 and 1080, there is no exact match, the below candidate is 480 and the lowest
                // is 360.
                var exactGroup: TrackGroup? = null
                var exactIndex = -1
                var belowGroup: TrackGroup? = null
                var belowIndex = -1
                var belowHeight = -1
                var lowestGroup: TrackGroup? = null
                var lowestIndex = -1
                var lowestHeight = Int.MAX_VALUE

                search@ for (groupIndex in 0 until tracks.groups.size) {
                    val trackGroup = tracks.groups[groupIndex]
                    if (trackGroup.type == 2 && trackGroup.isSelected) {
                        val mediaGroup = trackGroup.mediaTrackGroup
                        for (trackIndex in 0 until mediaGroup.length) {
                            val height = mediaGroup.getFormat(trackIndex).height
                            if (height <= 0) {
                                continue
                            }
                            if (height == targetHeight) {
                                exactIndex = trackIndex
                                exactGroup = mediaGroup
                                // An exact match ends the scan of all groups at once.
                                break@search
                            }
                            if (height <= targetHeight && height > belowHeight) {
                                belowIndex = trackIndex
                                belowGroup = mediaGroup
                                belowHeight = height
                            }
                            if (height < lowestHeight) {
                                lowestIndex = trackIndex
                                lowestGroup = mediaGroup
                                lowestHeight = height
                            }
                        }
                    }
                }

                // Runs only when the first pass found neither an exact nor an at-or-below match.
                // It starts from the first pass's values, so a track replaces a candidate only by
                // beating it.
                if (exactIndex < 0 && belowIndex < 0) {
                    retry@ for (groupIndex in 0 until tracks.groups.size) {
                        val trackGroup = tracks.groups[groupIndex]
                        if (trackGroup.type == 2 && trackGroup.isSelected) {
                            val mediaGroup = trackGroup.mediaTrackGroup
                            for (trackIndex in 0 until mediaGroup.length) {
                                val height = mediaGroup.getFormat(trackIndex).height
                                if (height <= 0) {
                                    continue
                                }
                                if (height == targetHeight) {
                                    exactGroup = mediaGroup
                                    exactIndex = trackIndex
                                    break@retry
                                }
                                if (height <= targetHeight && height > belowHeight) {
                                    belowHeight = height
                                    belowGroup = mediaGroup
                                    belowIndex = trackIndex
                                }
                                if (height < lowestHeight) {
                                    lowestHeight = height
                                    lowestGroup = mediaGroup
                                    lowestIndex = trackIndex
                                }
                            }
                        }
                    }
                }

                // With no height at or below the target, a bitrate search picks the highest
                // positive bitrate not above targetBitrate, plus the lowest positive bitrate. For
                // target 720 (3,000,000) and tracks of 1080 at 2,500,000 and 1440 at 8,000,000,
                // the 1080 track wins by bitrate.
                var bitrateGroup: TrackGroup? = null
                var bitrateIndex = -1
                var lowestBitrateGroup: TrackGroup? = null
                var lowestBitrateIndex = -1
                if (exactIndex < 0 && belowIndex < 0) {
                    var bestBitrate = -1
                    var lowestBitrate = Int.MAX_VALUE
                    for (groupIndex in 0 until tracks.groups.size) {
                        val trackGroup = tracks.groups[groupIndex]
                        if (trackGroup.type == 2 && trackGroup.isSelected) {
                            val mediaGroup = trackGroup.mediaTrackGroup
                            for (trackIndex in 0 until mediaGroup.length) {
                                val bitrate = mediaGroup.getFormat(trackIndex).bitrate
                                if (bitrate > 0) {
                                    if (bitrate <= targetBitrate && bitrate > bestBitrate) {
                                        bitrateGroup = mediaGroup
                                        bitrateIndex = trackIndex
                                        bestBitrate = bitrate
                                    }
                                    if (bitrate < lowestBitrate) {
                                        lowestBitrateGroup = mediaGroup
                                        lowestBitrateIndex = trackIndex
                                        lowestBitrate = bitrate
                                    }
                                }
                            }
                        }
                    }
                }

                // Priority is exact, then below, then bitrate, then lowest height, then lowest
                // bitrate; group and index follow the same order, so they name the same track.
                val chosenGroup = exactGroup ?: belowGroup ?: bitrateGroup ?: lowestGroup ?: lowestBitrateGroup
                val chosenIndex = when {
                    exactIndex >= 0 -> exactIndex
                    belowIndex >= 0 -> belowIndex
                    bitrateIndex >= 0 -> bitrateIndex
                    lowestIndex >= 0 -> lowestIndex
                    else -> lowestBitrateIndex
                }
                val chosenHeight = if (chosenGroup != null && chosenIndex >= 0) {
                    chosenGroup.getFormat(chosenIndex).height
                } else {
                    -1
                }

                // The chosen track becomes the only video override, and its own height and bitrate
                // become both the minimum and the maximum, pinning the selection to that track.
                if (chosenGroup != null && chosenIndex >= 0) {
                    val builder = player.trackSelectionParameters.buildUpon()
                    builder.clearOverridesOfType(2)
                    val trackOverride = TrackSelectionOverride(chosenGroup, ImmutableList.of(chosenIndex))
                    builder.addOverride(trackOverride)
                    val format = chosenGroup.getFormat(chosenIndex)
                    val height = format.height
                    if (height > 0) {
                        builder.setMaxVideoSize(-1, height)
                        builder.setMinVideoHeight(height)
                    }
                    val bitrate = format.bitrate
                    if (bitrate > 0) {
                        builder.setMaxVideoBitrate(bitrate)
                        builder.setMinVideoBitrate(bitrate)
                    }
                    builder.d()
                    builder.e()
                    player.trackSelectionParameters = builder.build()

                    // The selector's own parameters get the same override and limits, replacing
                    // any earlier video overrides.
                    val selectorBuilder = activity.trackSelector.parameters.buildUpon()
                    selectorBuilder.clearVideoOverrides()
                    selectorBuilder.addOverride(trackOverride)
                    if (height > 0) {
                        selectorBuilder.setMaxVideoHeight(height)
                        selectorBuilder.setMinVideoHeight(height)
                    }
                    if (bitrate > 0) {
                        selectorBuilder.setMaxVideoBitrate(bitrate)
                        selectorBuilder.setMinVideoBitrate(bitrate)
                    }
                    selectorBuilder.r()
                    selectorBuilder.s()
                    selectorBuilder.q()
                    activity.trackSelector.setParameters(selectorBuilder.build())

                    // Known heights get fixed labels; other positive heights print as, for
                    // example, 540p, and a track picked by bitrate without a height shows Auto.
                    label = when (chosenHeight) {
                        144 -> "144p"
                        240 -> "240p"
                        360 -> "360p"
                        480 -> "480p"
                        720 -> "720p"
                        1080 -> "1080p HD"
                        else -> {
                            val formatHeight = chosenGroup.getFormat(chosenIndex).height
                            if (formatHeight > 0) "${formatHeight}p" else "Auto"
                        }
                    }
                    activity.binding.qualityText.text = label
                } else {
                    // When no video track has a usable height or bitrate, only clearOverridesOfType(2) is
                    // reapplied. The track selector is left unchanged here.
                    val builder = player.trackSelectionParameters.buildUpon()
                    builder.clearOverridesOfType(2)
                    player.trackSelectionParameters = builder.build()
                    activity.binding.qualityText.text = "Auto"
                }
            } else {
                // Reached only when the saved quality maps to no target; both overrides and video
                // limits are cleared and the label stays Auto.
                val builder = player.trackSelectionParameters.buildUpon()
                builder.clearOverridesOfType(2)
                player.trackSelectionParameters = builder.build()
                val selectorBuilder = activity.trackSelector.parameters.buildUpon()
                selectorBuilder.clearVideoOverrides()
                selectorBuilder.clearVideoConstraints()
                activity.trackSelector.setParameters(selectorBuilder.build())
                activity.binding.qualityText.text = label
            }
            activity.showSpeedControls()
        }

        /**
         * Interpolates each RGB channel linearly and truncates the result; alpha is dropped, so
         * the color is opaque. With ratio 0.5, a channel going from 0 to 255 becomes 127 (127.5
         * truncated). The ratio is not clamped.
         */
        @JvmStatic
        fun blendColor(ratio: Float, from: Int, to: Int): Int {
            val fr = Color.red(from)
            val fg = Color.green(from)
            val fb = Color.blue(from)

            val tr = Color.red(to)
            val tg = Color.green(to)
            val tb = Color.blue(to)

            return Color.rgb(
                (fr + (tr - fr) * ratio).toInt(),
                (fg + (tg - fg) * ratio).toInt(),
                (fb + (tb - fb) * ratio).toInt()
            )
        }
    }
}
