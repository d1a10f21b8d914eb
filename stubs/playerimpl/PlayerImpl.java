// Stand-in for Media3's ExoPlayer (ExoPlayerImpl; not served here). Its internal player thread fetches
// the HLS playlist and, while playing, the segments of the selected variant over HTTP, and the player
// reports states, tracks and errors on the main thread. No video is decoded or drawn.
package playerimpl;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArraySet;

import player.Clock;
import player.CueGroup;
import player.PlaybackError;
import player.PlayerListener;
import player.PlayerTracks;
import player.PlayerTracksGroup;
import player.TrackGroup;
import playerbase.BasePlayerControl;
import source.DefaultMediaSourceFactory;
import source.DefaultShuffleOrder;
import source.HlsMediaSource;
import trackselection.DefaultTrackSelector;
import trackselection.TrackSelectionOverride;
import trackselection.TrackSelectionParams;
import upstream.BandwidthListenerEntry;
import upstream.DefaultBandwidthMeter;

public class PlayerImpl extends BasePlayerControl {
    private static final int MSG_PREPARE = 0, MSG_PLAY = 1, MSG_SELECT = 2, MSG_WORK = 3, MSG_RELEASE = 7, MSG_SET_MEDIA = 17;

    public final Internal internalPlayer = new Internal();
    public final Listeners listeners = new Listeners();
    public final DefaultMediaSourceFactory mediaSourceFactory;
    public final Collector analyticsCollector = new Collector();
    public final ArrayList<MediaSourceHolderSnapshot> mediaSourceHolderSnapshots = new ArrayList<>();
    public DefaultShuffleOrder shuffleOrder = new DefaultShuffleOrder(new int[0], new Random());
    public PlaybackInfo playbackInfo = new PlaybackInfo(new PlaylistTimeline(new ArrayList<>(), shuffleOrder));
    public boolean useLazyPreparation, shuffleModeEnabled;
    public int pendingOperationAcks;
    public final DefaultTrackSelector trackSelector;
    public final DefaultBandwidthMeter bandwidthMeter;
    public AudioTrack keepSessionIdAudioTrack;
    public Surface ownedSurface;
    public final Audio streamVolumeManager = new Audio(), audioFocusManager = streamVolumeManager;
    /** The main thread's handler. */
    public final HandlerWrapper playbackInfoUpdateHandler = new HandlerWrapper(Looper.getMainLooper(), null);
    public CueGroup currentCueGroup;
    private PlayerTracks tracks = new PlayerTracks(Collections.emptyList());
    private boolean playWhenReady;

    public PlayerImpl(PlayerBuilder builder) {
        trackSelector = (DefaultTrackSelector) builder.trackSelectorSupplier.get();
        mediaSourceFactory = (DefaultMediaSourceFactory) builder.mediaSourceFactorySupplier.get();
        bandwidthMeter = new DefaultBandwidthMeter(builder.context, new HashMap<>(), 2000, new Clock(), true);
        bandwidthMeter.eventDispatcher.listeners.add(new BandwidthListenerEntry(analyticsCollector));
        trackSelector.listener = () -> internalPlayer.handler.sendEmptyMessage(MSG_SELECT);
        trackSelector.bandwidthMeter = bandwidthMeter;
    }

    public TrackSelectionParams getTrackSelectionParameters() {
        return trackSelector.getParameters();
    }

    public void setTrackSelectionParameters(TrackSelectionParams parameters) {
        trackSelector.setParameters(parameters);
    }

    /** Throws unless called on the main thread, the player's application thread. */
    public void verifyApplicationThread() {
        // Only the main looper counts here; Media3 compares with the player's application looper,
        // which its builder can set to another thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    /** The window index of the info's period. */
    public int getCurrentWindowIndexInternal(PlaybackInfo playbackInfo) {
        return playbackInfo.timeline.windows.indexOf(playbackInfo.periodId);
    }

    /** The current position in ms. */
    public long getCurrentPosition() {
        return playbackInfo.positionUs / 1000;
    }

    /** The info's position in µs. */
    public long getCurrentPositionUsInternal(PlaybackInfo playbackInfo) {
        return playbackInfo.positionUs;
    }

    /** The info on the new timeline, at the period that getPeriodAfterTimelineChanged found. */
    public PlaybackInfo maskTimelineAndPosition(PlaybackInfo playbackInfo, PlaylistTimeline timeline, MediaSourceHolderSnapshot period) {
        PlaybackInfo masked = playbackInfo.copyWithLoadingMediaPeriodId(period);
        masked.timeline = timeline;
        return masked;
    }

    /** The window at the index, or an unset period where there is none. */
    public MediaSourceHolderSnapshot getPeriodAfterTimelineChanged(PlaylistTimeline timeline, int windowIndex, long positionMs) {
        return windowIndex < 0 || windowIndex >= timeline.windowCount ? new MediaSourceHolderSnapshot(null, null) : timeline.windows.get(windowIndex);
    }

    /** Takes the new playback info and tells the listeners when the state changed. */
    public void updatePlaybackInfo(PlaybackInfo playbackInfo, int timelineChangeReason, boolean itemTransition, int discontinuityReason, long positionUs, int itemIndex, boolean seek) {
        // Only state changes reach the listeners, and the other arguments are ignored, whereas
        // Media3 also reports timeline, item and position changes from them.
        int oldState = this.playbackInfo.playbackState;
        this.playbackInfo = playbackInfo;
        if (playbackInfo.playbackState != oldState) {
            for (PlayerListener listener : listeners) {
                listener.onPlaybackStateChanged(playbackInfo.playbackState);
            }
        }
    }

    /** Prepares: the state becomes 2 and the internal player loads the media. */
    public void prepare() {
        // Always moves to state 2 here, even with an empty timeline, where Media3 goes straight to
        // its ended state.
        if (playbackInfo.playbackState == 1) {
            report(2);
            internalPlayer.handler.sendEmptyMessage(MSG_PREPARE);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        // The value is sent even when unchanged, and no play-when-ready event follows, unlike
        // Media3, which skips unchanged values and notifies its listeners.
        this.playWhenReady = playWhenReady;
        internalPlayer.handler.obtainMessage(MSG_PLAY, playWhenReady).sendToTarget();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Drops the surface callbacks: no surface is drawn on here. */
    public void removeSurfaceCallbacks() {
    }

    public PlayerTracks getCurrentTracks() {
        return tracks;
    }

    private void report(int state) {
        updatePlaybackInfo(playbackInfo.copyWithPlaybackState(state), 0, false, 4, getCurrentPositionUsInternal(playbackInfo), -1, false);
    }

    /** The internal player, on its own thread. */
    public final class Internal implements Handler.Callback {
        public final Looper playbackLooper;
        public final HandlerWrapper handler;
        public boolean released;
        /** How long a release is waited for, in ms. */
        public final long releaseTimeoutMs = 500;
        private HlsMediaSource source;
        private TrackGroup group;
        private TrackGroup.Format variant;
        private List<String> segments;
        private int next;
        private boolean playing;

        Internal() {
            // Default thread priority here; Media3 runs its playback thread at audio priority.
            HandlerThread thread = new HandlerThread("Playback");
            thread.start();
            playbackLooper = thread.getLooper();
            handler = new HandlerWrapper(playbackLooper, this);
        }

        /** Waits, holding this monitor, up to timeoutMs for the condition. */
        public void waitUninterruptibly(DispatchingSupplier condition, long timeoutMs) {
            try {
                for (long left = timeoutMs; !(Boolean) condition.get() && left > 0; left -= 10) {
                    wait(10);
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once here, whereas Media3 keeps waiting out the
                // timeout and restores the interrupt afterwards.
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
                    case MSG_SET_MEDIA:
                        source = ((MediaSourceListUpdateMessage) message.obj).mediaSourceHolders.get(0).mediaSource;
                        break;
                    case MSG_PREPARE:
                        group = source.prepare();
                        PlayerTracks prepared = new PlayerTracks(Collections.singletonList(new PlayerTracksGroup(group, true)));
                        playbackInfoUpdateHandler.post(() -> {
                            tracks = prepared;
                            for (PlayerListener listener : listeners) {
                                listener.onTracksChanged(prepared);
                            }
                            report(3);
                        });
                        select();
                        break;
                    case MSG_SELECT:
                        if (group != null) {
                            select();
                        }
                        break;
                    case MSG_PLAY:
                        playing = (Boolean) message.obj;
                        break;
                    case MSG_RELEASE:
                        synchronized (this) {
                            released = true;
                            notifyAll();
                        }
                        playbackLooper.quit();
                        return true;
                }
                // One segment per MSG_WORK, so that other messages come in between.
                handler.handler.removeMessages(MSG_WORK);
                if (playing && segments != null) {
                    if (next < segments.size()) {
                        source.read(segments.get(next++));
                        handler.sendEmptyMessage(MSG_WORK);
                    } else if (source.ended) {
                        segments = null;
                        playbackInfoUpdateHandler.post(() -> report(4));
                    }
                }
            } catch (IOException e) {
                group = null;
                variant = null;
                segments = null;
                playbackInfoUpdateHandler.post(() -> {
                    for (PlayerListener listener : listeners) {
                        listener.onPlayerError(new PlaybackError(e));
                    }
                    report(1);
                });
            }
            return true;
        }

        /** Picks the video override, else the highest bitrate within the limits, else the highest bitrate, and loads its playlist. */
        private void select() throws IOException {
            // This choice never looks at measured bandwidth and never changes during playback on
            // its own, whereas Media3's default adaptive selection switches variants as bandwidth
            // is measured.
            TrackSelectionParams limits = trackSelector.getParameters();
            TrackSelectionOverride override = limits.overrides.get(2);
            TrackGroup.Format chosen = override != null && override.mediaTrackGroup == group ? group.getFormat(override.trackIndices.get(0)) : null;
            if (chosen == null) {
                TrackGroup.Format best = null, highest = group.getFormat(0);
                for (int index = 0; index < group.length; index++) {
                    TrackGroup.Format format = group.getFormat(index);
                    if (format.height >= limits.minVideoHeight && format.height <= limits.maxVideoHeight
                            && format.bitrate >= limits.minVideoBitrate && format.bitrate <= limits.maxVideoBitrate
                            && (best == null || format.bitrate > best.bitrate)) {
                        best = format;
                    }
                    if (format.bitrate > highest.bitrate) {
                        highest = format;
                    }
                }
                chosen = best != null ? best : highest;
            }
            if (chosen != variant) {
                variant = chosen;
                segments = source.segments(chosen.url);
            }
        }
    }

    /** The player's listeners. */
    public static final class Listeners implements Iterable<PlayerListener> {
        private final CopyOnWriteArraySet<PlayerListener> listeners = new CopyOnWriteArraySet<>();

        public void add(PlayerListener listener) {
            listeners.add(listener);
        }

        public void sendEvent(int eventFlag, ListenerEvent event) {
            // eventFlag is ignored and each listener is called at once, whereas Media3's
            // ListenerSet records the flag and queues the event on its looper.
            for (PlayerListener listener : listeners) {
                event.invoke(listener);
            }
        }

        public void release() {
            // Only clears the set; Media3's ListenerSet also marks itself released, so later adds
            // and events are dropped.
            listeners.clear();
        }

        @Override
        public Iterator<PlayerListener> iterator() {
            return listeners.iterator();
        }
    }

    public static final class HandlerWrapper {
        public final Handler handler;

        HandlerWrapper(Looper looper, Handler.Callback callback) {
            handler = new Handler(looper, callback);
        }

        public HandlerMessage obtainMessage(int what, Object obj) {
            return new HandlerMessage(handler.obtainMessage(what, obj));
        }

        public void sendEmptyMessage(int what) {
            handler.sendEmptyMessage(what);
        }

        public void post(Runnable runnable) {
            handler.post(runnable);
        }
    }

    public static final class HandlerMessage {
        private final Message message;

        HandlerMessage(Message message) {
            this.message = message;
        }

        public void sendToTarget() {
            message.sendToTarget();
        }
    }

    /** The analytics collector; DispatchingRunnable mode 17 releases it. */
    public static final class Collector {
        public final HandlerWrapper handler = new HandlerWrapper(Looper.getMainLooper(), null);
        public boolean released;
    }

    /** Audio output and focus: nothing is played here, so there is nothing to give up. */
    public static final class Audio {
        public Object playerControl;

        public void abandonAudioFocusIfHeld() {
        }

        public void setAudioFocusState(int focusState) {
        }

        public void release() {
        }
    }

    /** The playback info; positions are in µs. */
    public static final class PlaybackInfo implements Cloneable {
        public PlaylistTimeline timeline;
        public MediaSourceHolderSnapshot periodId = new MediaSourceHolderSnapshot(null, null);
        public int playbackState = 1;
        public boolean sleepingForOffload;
        public long bufferedPositionUs, totalBufferedDurationUs, positionUs;

        PlaybackInfo(PlaylistTimeline timeline) {
            this.timeline = timeline;
        }

        private PlaybackInfo copy() {
            try {
                // A shallow clone of public mutable fields; Media3's PlaybackInfo is immutable and
                // each copyWith call builds a new one.
                return (PlaybackInfo) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        public PlaybackInfo copyWithEstimatedPosition() {
            PlaybackInfo info = copy();
            // The position is left as is; Media3 advances it by the time played since the last
            // update.
            info.sleepingForOffload = false;
            return info;
        }

        public PlaybackInfo copyWithPlaybackState(int playbackState) {
            PlaybackInfo info = copy();
            info.playbackState = playbackState;
            return info;
        }

        public PlaybackInfo copyWithLoadingMediaPeriodId(MediaSourceHolderSnapshot periodId) {
            PlaybackInfo info = copy();
            info.periodId = periodId;
            return info;
        }
    }
}
