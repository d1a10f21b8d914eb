/*
 * Drives the app's user-facing jobs under Robolectric: starting offline, the speed meter, the
 * admin code dialog and the admin settings screen. ReceivedBytes replaces the uid receive counter
 * with a static value the tests raise, and offline() starts MainActivity with no network
 * transport. enterCode plays a full code entry and returns whatever activity it started, so a
 * refusal shows as null. Saved preferences and a TestStream server link the settings screen to
 * what MainActivity then plays.
 */
package tv.torvavik.nohadratv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import settings.PlayerPrefs;

/** The app's own jobs, each started as a user starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppJobsTest.ReceivedBytes.class)
public class AppJobsTest {
    /** Robolectric reports no received bytes; this lets a test set them. */
    @Implements(TrafficStats.class)
    public static class ReceivedBytes {
        /**
         * Shared by every test in the JVM and never reset, so tests add to it. The meter only uses
         * differences between samples, so the starting value does not matter.
         */
        static long received;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return received;
        }
    }

    /** Robolectric's default network is cellular: this takes its transports away. */
    private static MainActivity offline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Capabilities with no transport make MainActivity treat the device as offline: it shows
        // connection_error and builds no player.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static SharedPreferences preferences(MainActivity activity) {
        return new PlayerPrefs(activity).preferences;
    }

    /**
     * Opens the code dialog with the settings key, types the code, presses OK and runs the queued
     * main-thread work. Returns the activity the entry started, or null when none was started.
     */
    private static Intent enterCode(MainActivity activity, String code) {
        activity.onKeyDown(KeyEvent.KEYCODE_SETTINGS, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SETTINGS));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the OK handler, such as a toast or an activity start, run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void offlineShowsTheConnectionErrorAndNoPlayer() {
        MainActivity activity = offline();
        assertEquals(activity.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getPlayer());
    }

    /**
     * Instrumenting these packages lets Robolectric serve System.currentTimeMillis from its
     * scheduler clock, so each idleFor below advances the time DispatchingRunnable measures.
     */
    @Test
    @Config(instrumentedPackages = {"ui.listeners", "tv.torvavik.nohadratv"})
    public void speedMeterShowsTheReceiveSpeedAndHidesAfterTenSeconds() {
        MainActivity activity = offline();
        ReceivedBytes.received += 300_000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 300,000 bytes in 1,000 ms is 2,400 kbps, shown in Mbps with one decimal.
        assertEquals("2.4 Mbps", activity.binding.speedText.getText().toString());
        long lit = activity.getSpeedSegmentViews().stream().filter(segment -> segment.getAlpha() == 1f).count();
        // (int) (2,400 / 1,000) is 2, so exactly two segments are at full alpha.
        assertEquals(2, lit);
        ReceivedBytes.received += 50_000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric's clock may add a frame's 15 ms to the second.
        String speed = activity.binding.speedText.getText().toString();
        // 50,000 bytes is 400,000 bits: 400 kbps over 1,000 ms, or 394 kbps over 1,015 ms.
        assertTrue(speed, speed.matches("(39\\d|400) kbps"));
        // Under 1 Mbps no segment lights, so all sit at the dimmed 0.3 alpha.
        assertTrue(activity.getSpeedSegmentViews().stream().allMatch(segment -> segment.getAlpha() == 0.3f));

        // Ten seconds after start the speed box is gone, and an up press brings it back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(View.GONE, activity.binding.speedContainer.getVisibility());
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(View.VISIBLE, activity.binding.speedContainer.getVisibility());
    }

    @Test
    public void theAdminCodeOpensTheAdminSettings() {
        MainActivity activity = offline();
        // The exact code opens the admin settings, stores admin_enabled and shows access_granted.
        Intent started = enterCode(activity, "change_me");
        assertEquals(AdminSettingsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(preferences(activity).getBoolean("admin_enabled", false));
        assertEquals(activity.getString(R.string.access_granted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongOrEmptyCodeOrCancelOpensNothing() {
        MainActivity activity = offline();
        // One character short, empty, and with a leading space: none is accepted, so the code is
        // compared without trimming.
        for (String code : new String[] {"change_m", "", " change_me"}) {
            assertNull(enterCode(activity, code));
            assertEquals(activity.getString(R.string.wrong_code), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(preferences(activity).getBoolean("admin_enabled", false));

        // The loading spinner opens the same dialog, and Cancel closes it without starting
        // anything.
        activity.binding.loadingSpinner.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void adminSettingsSaveTheStreamAndQualityThatMainActivityPlays() throws Exception {
        // A media playlist with one segment, so a request for /s0.ts shows the saved URL was
        // played.
        try (TestStream stream = new TestStream("/tv.m3u8", "#EXTM3U\n#EXTINF:2.0,\ns0.ts\n", "/s0.ts", "ts")) {
            AdminSettingsActivity settings = Robolectric.buildActivity(AdminSettingsActivity.class).setup().get();
            ((RadioButton) settings.binding.qualityGroup.getChildAt(3)).performClick();
            // Spaces, a no-break space and a newline around the URL must be stripped on save, or
            // the URL would not reach the server.
            settings.binding.streamUrlInput.setText("  " + stream.url("/tv.m3u8") + "\u00a0\n");
            settings.binding.saveButton.performClick();
            assertTrue(settings.isFinishing());

            // With a null URL, start() keeps the settings just saved and only gives the device
            // Wi-Fi.
            MainActivity activity = TestStream.start(null, null);
            // The fourth quality button was the one clicked, and MainActivity labels it 720p.
            assertEquals("720p", activity.binding.qualityText.getText().toString());
            TestStream.await(() -> stream.requests.contains("/s0.ts"));
        }
    }

    @Test
    public void aBlankUrlKeepsTheSavedOne() {
        AdminSettingsActivity settings = Robolectric.buildActivity(AdminSettingsActivity.class).setup().get();
        // commit() writes synchronously, so the URL is stored before Save reads the field.
        settings.prefs.preferences.edit().putString("stream_url_b64", PlayerPrefs.encode("http://127.0.0.1/a.m3u8")).commit();
        // Whitespace alone counts as blank, so Save finishes without overwriting the stored URL.
        settings.binding.streamUrlInput.setText(" \t ");
        settings.binding.saveButton.performClick();
        assertTrue(settings.isFinishing());
        assertEquals(PlayerPrefs.encode("http://127.0.0.1/a.m3u8"), settings.prefs.preferences.getString("stream_url_b64", null));
    }
}
