/*
 * Checks MainActivity's playback against a TestStream server. Each test saves a URL and quality
 * with start(), then polls with await() until the status text, quality label or request log shows
 * the expected result. Cases cover a live playlist that keeps playing, three kinds of load
 * failure, a playlist that ends, picking a saved variant from a master playlist, the fallbacks
 * when it is missing, and key handling and release on destroy.
 */
package tv.torvavik.nohadratv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tv.torvavik.nohadratv.TestStream.await;
import static tv.torvavik.nohadratv.TestStream.start;

import android.view.KeyEvent;
import android.view.View;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import playerimpl.PlayerImpl;

/** MainActivity playing a stream from a local HLS server through the player stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Two 2-second segments and no end tag, so the playlist is live.
     */
    private static final String LIVE = "#EXTM3U\n#EXTINF:2.0,\ns0.ts\n#EXTINF:2.0,\ns1.ts\n";

    /**
     * Takes height and bitrate pairs and writes one variant for each, named after its height. For
     * example, master(360, 800000) gives BANDWIDTH=800000,RESOLUTION=1x360 pointing at 360.m3u8.
     * An odd number of arguments reads past the end and throws.
     */
    private static String master(int... heightsAndBitrates) {
        StringBuilder master = new StringBuilder("#EXTM3U\n");
        for (int i = 0; i < heightsAndBitrates.length; i += 2) {
            master.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(heightsAndBitrates[i + 1]).append(",RESOLUTION=1x")
                    .append(heightsAndBitrates[i]).append('\n').append(heightsAndBitrates[i]).append(".m3u8\n");
        }
        return master.toString();
    }

    /**
     * Returns the status text only while it is shown, so an empty result normally means the view
     * is hidden.
     */
    private static String status(MainActivity activity) {
        View status = activity.binding.statusText;
        return status.getVisibility() == View.VISIBLE ? activity.binding.statusText.getText().toString() : "";
    }

    @Test
    public void playsTheSavedStream() throws Exception {
        try (TestStream stream = new TestStream("/live.m3u8", LIVE, "/s0.ts", "ts", "/s1.ts", "ts")) {
            // A closed gate stalls every response, holding the player in buffering for the check
            // below.
            stream.gate = new CountDownLatch(1);
            MainActivity activity = start(stream.url("/live.m3u8"), "AUTO");
            assertEquals(activity.getString(R.string.buffering), status(activity));
            stream.gate.countDown();
            await(() -> stream.requests.contains("/s1.ts"));
            await(() -> status(activity).isEmpty());
            // Every request, playlist and segment alike, must carry this User-Agent.
            assertTrue(stream.userAgents.stream().allMatch("LiveTV/1.0"::equals));
            assertTrue(activity.bandwidthMeter.bytes > 0);
            // A saved AUTO is labelled Auto.
            assertEquals("Auto", activity.binding.qualityText.getText().toString());
        }
    }

    @Test
    public void failuresShowThePlaybackError() throws Exception {
        // The port is taken and released at once, so nothing is left listening on it and the
        // connection is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try (TestStream stream = new TestStream("/page.m3u8", "<html>")) {
            // A 404, a page that is not a playlist, and a refused connection must all end in
            // playback_error.
            for (String url : new String[] {stream.url("/missing.m3u8"), stream.url("/page.m3u8"), "http://127.0.0.1:" + closedPort + "/live.m3u8"}) {
                MainActivity activity = start(url, "AUTO");
                await(() -> status(activity).equals(activity.getString(R.string.playback_error)));
            }
        }
    }

    @Test
    public void aFinishedPlaylistEnds() throws Exception {
        // The end tag makes the playlist finite: both segments are fetched, then stream_ended
        // shows.
        try (TestStream stream = new TestStream("/vod.m3u8", LIVE + "#EXT-X-ENDLIST\n", "/s0.ts", "ts", "/s1.ts", "ts")) {
            MainActivity activity = start(stream.url("/vod.m3u8"), "AUTO");
            await(() -> status(activity).equals(activity.getString(R.string.stream_ended)));
            assertTrue(stream.requests.contains("/s1.ts"));
        }
    }

    @Test
    public void playsTheSavedQuality() throws Exception {
        // Only the 720 variant has a playlist, and the others would answer 404.
        try (TestStream stream = new TestStream("/live.m3u8", master(360, 800000, 720, 2500000, 1080, 5000000), "/720.m3u8", LIVE,
                "/s0.ts", "ts", "/s1.ts", "ts")) {
            MainActivity activity = start(stream.url("/live.m3u8"), "720");
            await(() -> stream.requests.contains("/s1.ts"));
            assertEquals("720p", activity.binding.qualityText.getText().toString());
            // The saved height was matched without fetching the other variants.
            assertFalse(stream.requests.contains("/360.m3u8") || stream.requests.contains("/1080.m3u8"));
        }
    }

    @Test
    public void qualityFallsBackToTallerOrBitrateOrAuto() throws Exception {
        // Each case gives the saved quality, the server playlist, the request that must be seen
        // and the expected label. In the first two the saved height is absent and the variant at
        // 800000 bps is chosen. The third is a media playlist with no variants, which plays itself
        // under Auto.
        String[][] cases = {
            {"720", master(360, 800000, 1080, 5000000), "/360.m3u8", "360p"},
            {"360", master(720, 800000, 1080, 5000000), "/720.m3u8", "720p"},
            {"720", LIVE, "/live.m3u8", "Auto"},
        };
        for (String[] fallback : cases) {
            try (TestStream stream = new TestStream("/live.m3u8", fallback[1], "/360.m3u8", LIVE, "/720.m3u8", LIVE, "/1080.m3u8", LIVE,
                    "/s0.ts", "ts")) {
                MainActivity activity = start(stream.url("/live.m3u8"), fallback[0]);
                // Both the label and the variant's request must appear.
                await(() -> activity.binding.qualityText.getText().toString().equals(fallback[3]) && stream.requests.contains(fallback[2]));
            }
        }
    }

    @Test
    public void centreTogglesPlaybackAndDestroyReleases() throws Exception {
        try (TestStream stream = new TestStream("/live.m3u8", LIVE, "/s0.ts", "ts", "/s1.ts", "ts")) {
            MainActivity activity = start(stream.url("/live.m3u8"), "AUTO");
            PlayerImpl player = activity.getPlayer();
            // Centre and Enter each toggle playWhenReady: the first pauses, the second resumes.
            activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            assertFalse(player.getPlayWhenReady());
            activity.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            assertTrue(player.getPlayWhenReady());

            activity.onDestroy();
            // Waits up to 2 s for the playback thread to finish before checking it.
            player.internalPlayer.playbackLooper.getThread().join(2000);
            assertFalse(player.internalPlayer.playbackLooper.getThread().isAlive());
            assertTrue(player.bandwidthMeter.eventDispatcher.listeners.isEmpty());
            assertEquals(1, player.playbackInfo.playbackState);
            // released is the flag DispatchingRunnable mode 17 sets. await allows for it being set
            // after onDestroy returns.
            await(() -> player.analyticsCollector.released);
        }
    }
}
