package tv.torvavik.nohadratv

import A0.g_2
import A0.h_2
import A0.p_2
import B0.b_2
import D0.l_2
import D0.m_2
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.media.Spatializer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.TrafficStats
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Build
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
import f0.A_2
import f0.E_2
import f0.G_2
import f0.Y_2
import f0.Z_2
import f0.d0_2
import f0.s_2
import f0.u_2
import f0.v_2
import f0.w_2
import f0.x_2
import f0.y_2
import f0.z_2
import i0.r_2
import java.util.Collections
import java.util.Objects
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import ui.listeners.AdminCodeDialogListener
import ui.listeners.DismissDialogListener
import ui.listeners.DispatchingTouchListener
import ui.listeners.MainActivityClickListener
import ui.listeners.PlayerEventListener
import m0.C_2
import playerimpl.PlayerImpl
import m0.f0_2
import m0.o_2
import m0.q_2
import settings.PlayerPrefs
import w0.n_2
import z0.k_2

class MainActivity : Activity() {

    lateinit var binding: ActivityMainBinding
    var player: PlayerImpl? = null
    lateinit var trackSelector: z0.p_2
    lateinit var prefs: PlayerPrefs

    var lastRxBytes: Long = 0
    var lastRxTime: Long = 0

    // The speed meter segments are built in code in onCreate.
    lateinit var bandwidthMeter: h_2

    val statsHandler = Handler(Looper.getMainLooper())
    val speedSegmentViews = ArrayList<View>()

    val statsRunnable = p_2(this, 1)
    val hideHandler = Handler(Looper.getMainLooper())
    val hideSpeedRunnable = b_2(this, 3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = layoutInflater.inflate(R.layout.activity_main, null, false)
        // missingId always holds the id being looked up, so the exception names the first view
        // that was not found. background_image is only checked for presence and is not kept in the
        // binding.
        var missingId = R.id.background_image
        binding = run bind@{
            if (root.findViewById<ImageView>(missingId) == null) return@bind null
            missingId = R.id.loading_spinner
            val loadingSpinner = root.findViewById<ImageView>(missingId) ?: return@bind null
            missingId = R.id.player_view
            val playerView = root.findViewById<PlayerView>(missingId) ?: return@bind null
            missingId = R.id.quality_text
            val qualityText = root.findViewById<TextView>(missingId) ?: return@bind null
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


        binding.speedSegments.removeAllViews()
        speedSegmentViews.clear()
        val dp = resources.displayMetrics.density
        // For example, at density 2 each segment is 20 px square with 4 px side margins, so 16
        // segments take 448 px.
        val segSize = (10 * dp).toInt()
        val segMargin = (2 * dp).toInt()
        val totalSegs = 16

        for (i in 0 until totalSegs) {
            val seg = View(this)
            val lp = LinearLayout.LayoutParams(segSize, segSize)
            lp.setMargins(segMargin, 0, segMargin, 0)
            seg.layoutParams = lp

            // This spreads segments evenly from 0 to 1. With 16 segments, i=0 gives 0, i=15 gives
            // 1, and i=7 gives 7/15, about 0.467, which blends green toward amber at about 0.933.
            val ratio = (i.toFloat() / (totalSegs - 1)).coerceIn(0f, 1f)
            val color = when {
                // The first half fades green to amber, the second half amber to red. A ratio of
                // exactly 0.5 gives pure amber.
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
            // All segments start dimmed; only their alpha is meant to change, not the colour built
            // above.
            seg.alpha = 0.3f

            binding.speedSegments.addView(seg)
            speedSegmentViews.add(seg)
        }

        // This is called before playback setup so the box appears and its hide timer starts even
        // if onCreate returns early.
        showSpeedControls()

        binding.rootLayout.setOnTouchListener(DispatchingTouchListener(this, 0))
        binding.speedSegments.setOnClickListener(MainActivityClickListener(this, 0))

        binding.qualityText.visibility = View.GONE
        binding.loadingSpinner.setOnClickListener { showUrlDialog() }

        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork
        val capabilities = if (network != null) cm.getNetworkCapabilities(network) else null
        // Only Wi-Fi, cellular and Ethernet count as connected; a network with any other transport
        // is treated as offline.
        val isConnected = capabilities != null && (
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                )

        // Returning here leaves player null and never posts the first hide of the speed box again.
        // onDestroy and onKeyDown both handle a null player.
        if (!isConnected) {
            Toast.makeText(
                this,
                getString(R.string.connection_error),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // The saved URL is stored Base64-encoded, so the default is encoded too and both go
        // through the same decode. A null saved value falls back to the default. A value that is
        // not valid Base64 makes Base64.decode throw.
        val streamUrl = PlayerPrefs.encode("https://stream.example:3785/live/stream.m3u8").let { defaultUrl ->
            val savedUrlB64 = prefs.preferences.getString("stream_url_b64", defaultUrl)
            String(Base64.decode(savedUrlB64 ?: defaultUrl, Base64.NO_WRAP), Charsets.UTF_8)
        }

        binding.statusText.visibility = View.VISIBLE
        binding.statusText.text = getString(R.string.loading)

        // 1. SETUP TRACK SELECTOR FIRST
        trackSelector = z0.p_2(this)
        val savedRes = prefs.savedQuality()

        // 2. SETUP BANDWIDTH METER
        val meterBuilder = g_2(this)
        bandwidthMeter = h_2(
            meterBuilder.j as Context,
            meterBuilder.k as HashMap<Int, Long>,
            meterBuilder.i,
            meterBuilder.l as r_2,
            meterBuilder.h
        )

        // 3. SETUP HTTP & MEDIA SOURCE FACTORIES
        val dataSourceFactory =
            Q1.g_2().apply {
                l = "LiveTV/1.0"
                k = bandwidthMeter
            }

        val playerBuilder = q_2(this)
        check(!playerBuilder.v)
        playerBuilder.e_2 = o_2(trackSelector, 0)
        val mediaSourceFactory = n_2(G1.d_2(this, 23), m_2())
        mediaSourceFactory.b = dataSourceFactory
        val delegate = mediaSourceFactory.a
        // The factory is replaced, and both maps cleared, only when it actually differs. Setting
        // the same factory again keeps the existing entries.
        if (dataSourceFactory !== delegate.e) {
            delegate.e = dataSourceFactory
            (delegate.c as HashMap<*, *>).clear()
            (delegate.d as HashMap<*, *>).clear()
        }
        check(!playerBuilder.v)
        playerBuilder.d = o_2(mediaSourceFactory, 1)
        check(!playerBuilder.v)
        // Set only after the three checks above, so those checks run while the builder is still
        // unused, and the builder is used for one player only.
        playerBuilder.v = true
        player = PlayerImpl(playerBuilder)

        // 4. ENFORCE RESOLUTION
        if (savedRes != "AUTO") {
            // Any saved value other than AUTO enters this block. Values outside 144/360/720/1080
            // skip the when, but still get clearOverridesOfType(2) and the two false flags.
            val customParams = z0.i(player!!.trackSelectionParameters)
            // Video tracks
            customParams.clearOverridesOfType(2)

            when (savedRes) {
                "144" -> {
                    customParams.a = -1
                    customParams.b = 144
                    customParams.e = -1
                    customParams.f = 144
                    customParams.d = 300000
                    customParams.h = 10000
                }
                "360" -> {
                    customParams.a = -1
                    customParams.b = 360
                    customParams.e = -1
                    customParams.f = 360
                    customParams.d = 1000000
                    customParams.h = 100000
                }
                "720" -> {
                    customParams.a = -1
                    customParams.b = 720
                    customParams.e = -1
                    customParams.f = 720
                    customParams.d = 3000000
                    customParams.h = 200000
                }
                "1080" -> {
                    customParams.a = -1
                    customParams.b = 1080
                    customParams.e = -1
                    customParams.f = 1080
                    customParams.d = 6000000
                    customParams.h = 200000
                }
            }
            customParams.z = false
            customParams.y = false

            player!!.trackSelectionParameters = z0.j(customParams)

            val selectorParams = z0.i(trackSelector.e())
            selectorParams.n()
            selectorParams.z = false
            selectorParams.y = false
            trackSelector.a(z0.j(selectorParams))
        }

        binding.playerView.player = player

        val uri = Uri.parse(streamUrl)
        val clippingBuilder = s_2()
        val drmBuilder = v_2()
        val subtitles = ImmutableList.of<Any>()
        val liveBuilder = x_2()
        val requestMetadata = A_2.a
        check(drmBuilder.e == null || drmBuilder.d != null)
        val localConfiguration = if (uri != null) {
            z_2(
                uri,
                null,
                if (drmBuilder.d != null) w_2(drmBuilder) else null,
                Collections.emptyList(),
                null,
                subtitles,
                null,
                -9223372036854775807L
            )
        } else {
            null
        }
        val mediaItem = f0.D_2("", u_2(clippingBuilder), localConfiguration, y_2(liveBuilder), G_2.H, requestMetadata)

        val current = player
        if (current != null) {
            val mediaItems = ImmutableList.of(mediaItem)
            current.W()
            val mediaSources = ArrayList<Any?>()
            for (index in 0 until mediaItems.size) {
                mediaSources.add(current.y.c(mediaItems[index]))
            }
            current.W()
            current.z(current.q0)
            current.v()
            current.P++
            val holders = current.w
            if (!holders.isEmpty()) {
                val removedCount = holders.size
                // Removing from the end backwards means no removal shifts an index that has not
                // been visited yet.
                for (index in removedCount - 1 downTo 0) {
                    holders.removeAt(index)
                }
                val shuffleOrder = current.T
                // Every holder is being dropped, so positions below removedCount leave the shuffle
                // order and higher ones shift down by removedCount. For example, [3, 0, 2, 1] with
                // removedCount 2 becomes [1, 0]. Negative values are kept unchanged.
                val oldIndices = shuffleOrder.b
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
                // The new Random is seeded from the old one, so the shuffle sequence continues
                // from the previous generator instead of starting fresh.
                current.T = w0.Y_2(newIndices, Random(shuffleOrder.a.nextLong()))
            }
            val holderList = ArrayList<m0.Y_2>()
            for (index in 0 until mediaSources.size) {
                val holder = m0.Y_2(mediaSources[index] as w0.a_2, current.x)
                holderList.add(holder)
                holders.add(index, C_2(holder.b, holder.a))
            }
            current.T = current.T.a(holderList.size)
            val timeline = f0_2(holders, current.T)
            val empty = timeline.q()
            val windowCount = timeline.d
            if (!empty && -1 >= windowCount) {
                throw f0.q_2()
            }
            val firstIndex = timeline.a(current.O)
            val maskingInfo = current.F(current.q0, timeline, current.G(timeline, firstIndex, -9223372036854775807L))
            val state = maskingInfo.e
            val newState = if (firstIndex != -1 && state != 1) {
                if (!timeline.q() && firstIndex < windowCount) 2 else 4
            } else {
                state
            }
            val maskedInfo = maskingInfo.g(newState)
            val startPositionUs = i0.w_2.N(-9223372036854775807L)
            current.s.o.a(17, m0.F(holderList, current.T, firstIndex, startPositionUs)).b()
            current.T(
                maskedInfo,
                0,
                current.q0.b.a != maskedInfo.b.a && !current.q0.a.q(),
                4,
                current.w(maskedInfo),
                -1,
                false
            )
        }

        // 5. START PLAYBACK
        player?.let { it.t.a(PlayerEventListener(this)) }


        // Any exception from starting playback is shown as a stream error instead of crashing
        // onCreate.
        try {
            player?.I()
            player?.N(true)
        } catch (e: Exception) {
            binding.statusText.visibility = View.VISIBLE
            binding.statusText.text = getString(R.string.stream_error)
        }

        // Values other than the four listed, including AUTO, are labelled "Auto".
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
     * removeCallbacks first means only one hide is ever pending, so every call restarts the
     * 10-second countdown.
     */
    fun showSpeedControls() {
        binding.speedContainer.visibility = View.VISIBLE
        hideHandler.removeCallbacks(hideSpeedRunnable)
        hideHandler.postDelayed(hideSpeedRunnable, 10000L)
    }

    fun showUrlDialog() {
        val input = EditText(this).apply {
            // The password variation hides the typed code on screen.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }

        val builder = AlertDialog.Builder(this)
            .setTitle(getString(R.string.admin_access))
            .setView(input)
            .setPositiveButton(getString(R.string.confirm), AdminCodeDialogListener(input, this))
            .setNegativeButton(getString(R.string.cancel), DismissDialogListener())
        builder.create().show()
    }

    override fun onDestroy() {
        super.onDestroy()
        val current = player
        if (current != null) {
            val builder = StringBuilder("Release ")
                .append(Integer.toHexString(System.identityHashCode(current))).append(" [AndroidXMedia3/1.4.1] [")
                .append(i0.w_2.e_2).append("] [")
            val registeredModules = synchronized(E_2::class.java) { E_2.b }
            Log.i("ExoPlayerImpl", builder.append(registeredModules).append("]").toString())
            current.W()
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt < 21) {
                val track = current.X
                if (track != null) {
                    track.release()
                    current.X = null
                }
            }
            current.I.e()
            val audioFocus = current.J
            audioFocus.c = null
            audioFocus.a()
            audioFocus.b(0)
            val internalPlayer = current.s
            val released = synchronized(internalPlayer) {
                if (!internalPlayer.G && internalPlayer.q.thread.isAlive) {
                    internalPlayer.o.e(7)
                    internalPlayer.i0(o_2(internalPlayer, 2), internalPlayer.B)
                    internalPlayer.G
                } else {
                    true
                }
            }
            if (!released) {
                current.t.e(10, l_2(21))
            }
            current.t.d()
            current.q.a.removeCallbacksAndMessages(null)
            val analyticsCollector = current.z
            // This is a CopyOnWriteArrayList, so removing entries inside the for-loop is allowed:
            // the iterator walks a snapshot and never throws ConcurrentModificationException.
            val eventListeners = (current.B as h_2).b.i as CopyOnWriteArrayList<A0.c_2>
            for (listener in eventListeners) {
                if (listener.b === analyticsCollector) {
                    listener.c = true
                    eventListeners.remove(listener)
                }
            }
            val playbackInfo = current.q0
            if (playbackInfo.p) {
                current.q0 = playbackInfo.a()
            }
            val idleInfo = current.q0.g(1)
            current.q0 = idleInfo
            val resetInfo = idleInfo.b(idleInfo.b)
            current.q0 = resetInfo
            resetInfo.q = resetInfo.s
            current.q0.r = 0L
            val collector = current.z
            val collectorHandler = collector.o
            Objects.requireNonNull(collectorHandler)
            collectorHandler.c(b_2(collector, 17))
            val selector = current.p as z0.p_2
            // Spatializer exists only from API 32, so its listener and handler are detached only
            // on those versions, under the selector's lock.
            synchronized(selector.c) {
                if (sdkInt >= 32) {
                    val spatializerHelper = selector.h
                    if (spatializerHelper != null) {
                        val stateListener = spatializerHelper.d as k_2?
                        if (stateListener != null && spatializerHelper.c != null) {
                            (spatializerHelper.b as Spatializer).removeOnSpatializerStateChangedListener(stateListener)
                            (spatializerHelper.c as Handler).removeCallbacksAndMessages(null)
                            spatializerHelper.c = null
                            spatializerHelper.d = null
                        }
                    }
                }
            }
            selector.a = null
            selector.b = null
            current.K()
            val surface = current.Z
            if (surface != null) {
                surface.release()
                current.Z = null
            }
            current.k0 = h0.c_2.b
        }
        // With player null, the Enter and Center keys fall through to super instead of toggling
        // playback.
        player = null
        statsHandler.removeCallbacks(statsRunnable)
        hideHandler.removeCallbacks(hideSpeedRunnable)
    }

    override fun onResume() {
        super.onResume()
        // The byte count and time are sampled together, so they form one baseline pair.
        lastRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid())
        lastRxTime = System.currentTimeMillis()
        // Removing before posting keeps a single statsRunnable in the queue across repeated
        // resumes.
        statsHandler.removeCallbacks(statsRunnable)
        statsHandler.post(statsRunnable)
    }

    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_HOVER_MOVE ||
            event?.action == MotionEvent.ACTION_MOVE
        ) {
            // Pointer hover and move events show the controls; the event is still passed on to
            // super.
            showSpeedControls()
        }
        return super.onGenericMotionEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Any key press, handled or not, brings the speed box back and restarts its hide timer.
        showSpeedControls()
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                player?.let { it.N(!it.A()) }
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
            // Quality AUTO or a missing player leaves all track parameters as they are.
            val quality = activity.prefs.savedQuality()
            val player = activity.player
            if (player == null || quality == "AUTO") {
                return
            }
            val tracks = player.y()
            // An unknown saved value gives -1 for both targets and goes to the else branch, which
            // clears overrides.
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
                var exactGroup: Y_2? = null
                var exactIndex = -1
                var belowGroup: Y_2? = null
                var belowIndex = -1
                var belowHeight = -1
                var lowestGroup: Y_2? = null
                var lowestIndex = -1
                var lowestHeight = Int.MAX_VALUE

                // Exact height wins and ends the scan. Otherwise it remembers the tallest track
                // not above the target and the shortest track overall. Tracks with height 0 or
                // below are ignored.
                search@ for (groupIndex in 0 until tracks.a().size) {
                    val trackGroup = tracks.a()[groupIndex] as d0_2
                    if (trackGroup.b() == 2 && trackGroup.d()) {
                        val mediaGroup = trackGroup.a()
                        for (trackIndex in 0 until mediaGroup.a) {
                            val height = mediaGroup.a(trackIndex).u
                            if (height <= 0) {
                                continue
                            }
                            if (height == targetHeight) {
                                exactIndex = trackIndex
                                exactGroup = mediaGroup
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

                // This repeats the first scan with the state it left behind, and only when that
                // scan found neither an exact nor a lower height.
                if (exactIndex < 0 && belowIndex < 0) {
                    retry@ for (groupIndex in 0 until tracks.a().size) {
                        val trackGroup = tracks.a()[groupIndex] as d0_2
                        if (trackGroup.b() == 2 && trackGroup.d()) {
                            val mediaGroup = trackGroup.a()
                            for (trackIndex in 0 until mediaGroup.a) {
                                val height = mediaGroup.a(trackIndex).u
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

                var bitrateGroup: Y_2? = null
                var bitrateIndex = -1
                var lowestBitrateGroup: Y_2? = null
                var lowestBitrateIndex = -1
                // The bitrate pass runs only when no track is at or below the target height. For
                // example, with a 720 target and only 1080 and 1440 tracks, it picks the highest
                // bitrate up to 3000000.
                if (exactIndex < 0 && belowIndex < 0) {
                    var bestBitrate = -1
                    var lowestBitrate = Int.MAX_VALUE
                    for (groupIndex in 0 until tracks.a().size) {
                        val trackGroup = tracks.a()[groupIndex] as d0_2
                        if (trackGroup.b() == 2 && trackGroup.d()) {
                            val mediaGroup = trackGroup.a()
                            for (trackIndex in 0 until mediaGroup.a) {
                                val bitrate = mediaGroup.a(trackIndex).i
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

                // The group chain and the index chain must pick the same tier. Each Group variable
                // is non-null exactly when its matching Index is at least 0, because both are
                // always assigned together. Keep them paired when editing the searches.
                val chosenGroup = exactGroup ?: belowGroup ?: bitrateGroup ?: lowestGroup ?: lowestBitrateGroup
                val chosenIndex = when {
                    exactIndex >= 0 -> exactIndex
                    belowIndex >= 0 -> belowIndex
                    bitrateIndex >= 0 -> bitrateIndex
                    lowestIndex >= 0 -> lowestIndex
                    else -> lowestBitrateIndex
                }
                val chosenHeight = if (chosenGroup != null && chosenIndex >= 0) {
                    chosenGroup.a(chosenIndex).u
                } else {
                    -1
                }

                // Height and bitrate limits are set only when the chosen format reports a positive
                // value; otherwise only the track override applies.
                if (chosenGroup != null && chosenIndex >= 0) {
                    val builder = player.trackSelectionParameters.a()
                    builder.clearOverridesOfType(2)
                    val trackOverride = Z_2(chosenGroup, ImmutableList.of(chosenIndex))
                    builder.j(trackOverride)
                    val format = chosenGroup.a(chosenIndex)
                    val height = format.u
                    if (height > 0) {
                        builder.g(-1, height)
                        builder.i(height)
                    }
                    val bitrate = format.i
                    if (bitrate > 0) {
                        builder.f(bitrate)
                        builder.h(bitrate)
                    }
                    builder.d()
                    builder.e()
                    player.trackSelectionParameters = builder.build()

                    val selectorBuilder = activity.trackSelector.e().b()
                    selectorBuilder.n()
                    selectorBuilder.l(trackOverride)
                    if (height > 0) {
                        selectorBuilder.u(height)
                        selectorBuilder.w(height)
                    }
                    if (bitrate > 0) {
                        selectorBuilder.t(bitrate)
                        selectorBuilder.v(bitrate)
                    }
                    selectorBuilder.r()
                    selectorBuilder.s()
                    selectorBuilder.q()
                    activity.trackSelector.a(selectorBuilder.a())

                    // Heights not listed are shown as "<height>p". A height of 0 or below shows
                    // "Auto".
                    label = when (chosenHeight) {
                        144 -> "144p"
                        240 -> "240p"
                        360 -> "360p"
                        480 -> "480p"
                        720 -> "720p"
                        1080 -> "1080p HD"
                        else -> {
                            val formatHeight = chosenGroup.a(chosenIndex).u
                            if (formatHeight > 0) "${formatHeight}p" else "Auto"
                        }
                    }
                    activity.binding.qualityText.text = label
                } else {
                    // When no video track has a usable height or bitrate, only clearOverridesOfType(2) is
                    // reapplied. The track selector is left unchanged here.
                    val builder = player.trackSelectionParameters.a()
                    builder.clearOverridesOfType(2)
                    player.trackSelectionParameters = builder.build()
                    activity.binding.qualityText.text = "Auto"
                }
            } else {
                // This branch also clears the selector overrides, unlike the no-track case above.
                val builder = player.trackSelectionParameters.a()
                builder.clearOverridesOfType(2)
                player.trackSelectionParameters = builder.build()
                val selectorBuilder = activity.trackSelector.e().b()
                selectorBuilder.n()
                selectorBuilder.o()
                activity.trackSelector.a(selectorBuilder.a())
                activity.binding.qualityText.text = label
            }
            activity.showSpeedControls()
        }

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
