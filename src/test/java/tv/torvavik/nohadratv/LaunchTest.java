/*
 * Starts the app the way the launcher does and follows it into playback. The package's launch
 * intent must resolve to SplashActivity, whose fade hands over to MainActivity within 2 s.
 * MainActivity is then started on a local master playlist with automatic quality. The test waits
 * for the status text to hide, then prints the quality label and the requests the server saw.
 */
package tv.torvavik.nohadratv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's start, also the README's way to start the app: it prints what MainActivity shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherStartsSplashThenMainActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Two seconds of looper time cover the 1.5 s fade, so its end listener has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A master playlist with one 720p variant at 2.5 Mbps, whose media playlist lists a single
        // segment.
        try (TestStream stream = new TestStream("/live.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1280x720\nhd.m3u8\n",
                "/hd.m3u8", "#EXTM3U\n#EXTINF:2.0,\ns0.ts\n", "/s0.ts", "segment")) {
            MainActivity main = TestStream.start(stream.url("/live.m3u8"), "AUTO");
            // The status text hides once playback is under way.
            TestStream.await(() -> main.binding.statusText.getVisibility() == View.GONE);
            System.out.println("MainActivity shows: status hidden, quality " + main.binding.qualityText.getText()
                    + ", stream " + stream.url("/live.m3u8") + " requested " + stream.requests);
        }
    }
}
