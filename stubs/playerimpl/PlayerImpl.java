// Stand-in for Media3's ExoPlayer (ExoPlayerImpl; not served here). Its internal player thread fetches
package playerimpl;

// the HLS playlist and, while playing, the segments of the selected variant over HTTP, and the player
// reports states, tracks and errors on the main thread. No video is decoded or drawn.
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
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArraySet;

import A0.h_2;
import D0.l_2;
import f0.Y_2;
import f0.Z_2;
import f0.d0_2;
import h0.c_2;
import i0.r_2;
import m0.C_2;
import m0.F;
import m0.f0_2;
import m0.o_2;
import m0.q_2;
import player.PlaybackError;
import player.PlayerListener;
import player.PlayerTracks;
import playerbase.BasePlayerControl;
import trackselection.TrackSelectionParams;
import w0.n_2;
import z0.p_2;

public class PlayerImpl extends BasePlayerControl {
    private static final int MSG_PREPARE = 0, MSG_PLAY = 1, MSG_SELECT = 2, MSG_WORK = 3, MSG_RELEASE = 7, MSG_SET_MEDIA = 17;

    public final Internal s = new Internal();
    public final Listeners t = new Listeners();
    public final n_2 y;
    public final Collector z = new Collector();
    public final ArrayList<C_2> w = new ArrayList<>();
    public w0.Y_2 T = new w0.Y_2(new int[0], new Random());
    public Info q0 = new Info(new f0_2(new ArrayList<>(), T));
    /** Lazy preparation (x) and shuffle mode (O). */
    public boolean x, O;
    /** Operations not yet acknowledged. */
    public int P;
    public final p_2 p;
    public final h_2 B;
    public AudioTrack X;
    public Surface Z;
    public final Audio I = new Audio(), J = I;
    /** The main thread's handler. */
    public final HandlerWrapper q = new HandlerWrapper(Looper.getMainLooper(), null);
    public c_2 k0;
    private PlayerTracks tracks = new PlayerTracks(Collections.emptyList());
    private boolean playWhenReady;

    public PlayerImpl(q_2 builder) {
        p = (p_2) builder.e_2.get();
        y = (n_2) builder.d.get();
        B = new h_2(builder.a, new HashMap<>(), 2000, new r_2(), true);
        B.b.i.add(new A0.c_2(z));
        p.a = () -> s.o.e(MSG_SELECT);
        p.b = B;
    }

    public TrackSelectionParams getTrackSelectionParameters() {
        return p.e();
    }

    public void setTrackSelectionParameters(TrackSelectionParams parameters) {
        p.a(parameters);
    }

    /** Throws unless called on the main thread, the player's application thread. */
    public void W() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    /** The window index of the info's period. */
    public int z(Info info) {
        return info.a.windows.indexOf(info.b);
    }

    /** The current position in ms. */
    public long v() {
        return q0.s / 1000;
    }

    /** The info's position in µs. */
    public long w(Info info) {
        return info.s;
    }

    /** The info on the new timeline, at the period that G found. */
    public Info F(Info info, f0_2 timeline, C_2 period) {
        Info masked = info.b(period);
        masked.a = timeline;
        return masked;
    }

    /** The window at the index, or an unset period where there is none. */
    public C_2 G(f0_2 timeline, int windowIndex, long positionMs) {
        return windowIndex < 0 || windowIndex >= timeline.d ? new C_2(null, null) : timeline.windows.get(windowIndex);
    }

    /** Takes the new playback info and tells the listeners when the state changed. */
    public void T(Info info, int timelineChangeReason, boolean itemTransition, int discontinuityReason, long positionUs, int itemIndex, boolean seek) {
        int oldState = q0.e;
        q0 = info;
        if (info.e != oldState) {
            for (PlayerListener listener : t) {
                listener.onPlaybackStateChanged(info.e);
            }
        }
    }

    /** Prepares: the state becomes 2 and the internal player loads the media. */
    public void I() {
        if (q0.e == 1) {
            report(2);
            s.o.e(MSG_PREPARE);
        }
    }

    public void N(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        s.o.a(MSG_PLAY, playWhenReady).b();
    }

    public boolean A() {
        return playWhenReady;
    }

    /** Drops the surface callbacks: no surface is drawn on here. */
    public void K() {
    }

    public PlayerTracks y() {
        return tracks;
    }

    private void report(int state) {
        T(q0.g(state), 0, false, 4, w(q0), -1, false);
    }

    /** The internal player, on its own thread. */
    public final class Internal implements Handler.Callback {
        public final Looper q;
        public final HandlerWrapper o;
        /** Whether it is released. */
        public boolean G;
        /** How long a release is waited for, in ms. */
        public final long B = 500;
        private w0.a_2 source;
        private Y_2 group;
        private Y_2.Format variant;
        private List<String> segments;
        private int next;
        private boolean playing;

        Internal() {
            HandlerThread thread = new HandlerThread("Playback");
            thread.start();
            q = thread.getLooper();
            o = new HandlerWrapper(q, this);
        }

        /** Waits, holding this monitor, up to timeoutMs for the condition. */
        public void i0(o_2 condition, long timeoutMs) {
            try {
                for (long left = timeoutMs; !(Boolean) condition.get() && left > 0; left -= 10) {
                    wait(10);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
                    case MSG_SET_MEDIA:
                        source = ((F) message.obj).a.get(0).a;
                        break;
                    case MSG_PREPARE:
                        group = source.prepare();
                        PlayerTracks prepared = new PlayerTracks(Collections.singletonList(new d0_2(group, true)));
                        PlayerImpl.this.q.c(() -> {
                            tracks = prepared;
                            for (PlayerListener listener : t) {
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
                            G = true;
                            notifyAll();
                        }
                        q.quit();
                        return true;
                }
                // One segment per MSG_WORK, so that other messages come in between.
                o.a.removeMessages(MSG_WORK);
                if (playing && segments != null) {
                    if (next < segments.size()) {
                        source.read(segments.get(next++));
                        o.e(MSG_WORK);
                    } else if (source.ended) {
                        segments = null;
                        PlayerImpl.this.q.c(() -> report(4));
                    }
                }
            } catch (IOException e) {
                group = null;
                variant = null;
                segments = null;
                PlayerImpl.this.q.c(() -> {
                    for (PlayerListener listener : t) {
                        listener.onPlayerError(new PlaybackError(e));
                    }
                    report(1);
                });
            }
            return true;
        }

        /** Picks the video override, else the highest bitrate within the limits, else the highest bitrate, and loads its playlist. */
        private void select() throws IOException {
            TrackSelectionParams limits = p.e();
            Z_2 override = limits.overrides.get(2);
            Y_2.Format chosen = override != null && override.a == group ? group.a(override.b.get(0)) : null;
            if (chosen == null) {
                Y_2.Format best = null, highest = group.a(0);
                for (int index = 0; index < group.a; index++) {
                    Y_2.Format format = group.a(index);
                    if (format.u >= limits.f && format.u <= limits.b && format.i >= limits.h && format.i <= limits.d
                            && (best == null || format.i > best.i)) {
                        best = format;
                    }
                    if (format.i > highest.i) {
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

    /** The listener set: a adds, e sends an event, d releases. */
    public static final class Listeners extends CopyOnWriteArraySet<PlayerListener> {
        public void a(PlayerListener listener) {
            add(listener);
        }

        public void e(int eventFlag, l_2 event) {
            for (PlayerListener listener : this) {
                event.invoke(listener);
            }
        }

        public void d() {
            clear();
        }
    }

    /** A handler: a(what, obj) makes a message, e sends an empty one, c posts. */
    public static final class HandlerWrapper {
        public final Handler a;

        HandlerWrapper(Looper looper, Handler.Callback callback) {
            a = new Handler(looper, callback);
        }

        public Msg a(int what, Object obj) {
            return new Msg(a.obtainMessage(what, obj));
        }

        public void e(int what) {
            a.sendEmptyMessage(what);
        }

        public void c(Runnable runnable) {
            a.post(runnable);
        }
    }

    public static final class Msg {
        private final Message message;

        Msg(Message message) {
            this.message = message;
        }

        public void b() {
            message.sendToTarget();
        }
    }

    /** The analytics collector; B0.b_2 mode 17 releases it. */
    public static final class Collector {
        public final HandlerWrapper o = new HandlerWrapper(Looper.getMainLooper(), null);
        public boolean released;
    }

    /** Audio output and focus: nothing is played here, so there is nothing to give up. */
    public static final class Audio {
        /** The focus listener. */
        public Object c;

        public void a() {
        }

        public void b(int focusState) {
        }

        public void e() {
        }
    }

    /** The playback info: timeline (a), period (b), state (e), loading (p), and the buffered (q), total buffered (r) and current (s) positions in µs. */
    public static final class Info implements Cloneable {
        public f0_2 a;
        public C_2 b = new C_2(null, null);
        public int e = 1;
        public boolean p;
        public long q, r, s;

        Info(f0_2 timeline) {
            a = timeline;
        }

        private Info copy() {
            try {
                return (Info) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        public Info a() {
            Info info = copy();
            info.p = false;
            return info;
        }

        public Info g(int state) {
            Info info = copy();
            info.e = state;
            return info;
        }

        public Info b(C_2 period) {
            Info info = copy();
            info.b = period;
            return info;
        }
    }
}
