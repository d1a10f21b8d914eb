/*
 * Exercises the click and touch modes run for player controls and text-field end icons. Each
 * listener is built directly with a target and a mode number, then onClick or onTouch is called.
 * Settings tests open the controls' settings window first and then act on its rows and track
 * lists. The track tests also attach a PlayerImpl with seeded track selection parameters, so each
 * option's effect on overrides can be read back. The hide timer is driven by the main looper
 * clock, but the dropdown's debounce uses real time because that listener is not instrumented.
 */
package ui.listeners;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.*;
import android.widget.*;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import player.TrackGroup;
import playerimpl.DispatchingSupplier;
import playerimpl.PlayerBuilder;
import playerimpl.PlayerImpl;
import playerui.*;
import source.DefaultExtractorsFactory;
import source.DefaultMediaSourceFactory;
import textfield.*;
import trackselection.DefaultTrackSelector;
import trackselection.TrackSelectionOverride;
import trackselection.TrackSelectionParamsBuilder;
import upstream.DefaultDataSourceFactory;

/** The modes that libraries (Media3 UI, Material) create, on their stand-in targets. */
@RunWith(RobolectricTestRunner.class)
public class LibraryHandlersTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Passed as the clicked view to handlers that do not care which view it is; some tests read
     * its state after the click.
     */
    private final View view = new View(ctx);

    /**
     * Builds a listener for the target and mode and fires one click with the given view.
     */
    private static void click(Object target, int mode, View view) {
        new DispatchingClickListener(target, mode).onClick(view);
    }

    /**
     * Mode 5 on the controls shows the settings window.
     */
    private PlayerControls openSettings() {
        PlayerControls c = new PlayerControls(ctx);
        click(c, 5, view);
        return c;
    }

    private static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    @Test
    public void settingsButtonOpensSettingsList() {
        PlayerControls c = openSettings();
        assertTrue(c.settingsWindow.isShowing());
        assertSame(c.settingsAdapter, c.settingsList.getAdapter());
    }

    /**
     * Creating the earlier holders first makes the next one bind to the wanted row, which mode 7
     * then clicks.
     */
    private PlayerControls clickRow(int row) {
        PlayerControls c = openSettings();
        for (int i = 0; i < row; i++) new SettingsViewHolder(c); // holders bind to rows in order
        click(new SettingsViewHolder(c), 7, view);
        return c;
    }

    @Test
    public void settingsRowsOpenSpeedOrAudioListOrDismiss() {
        // Row 0 swaps in the speed list, row 1 the audio list, and row 2 closes the window.
        PlayerControls c = clickRow(0);
        assertSame(c.speedAdapter, c.settingsList.getAdapter());
        c = clickRow(1);
        assertSame(c.audioTrackAdapter, c.settingsList.getAdapter());
        assertTrue(c.settingsWindow.isShowing());
        assertFalse(clickRow(2).settingsWindow.isShowing());
    }

    /**
     * Builds a player from its two suppliers and seeds overrides for track types 1 and 3, with
     * type 1 disabled. It becomes the controls' player, so the track options act on it.
     */
    private PlayerImpl player(PlayerControls c) {
        PlayerBuilder b = new PlayerBuilder(ctx);
        b.trackSelectorSupplier = new DispatchingSupplier(new DefaultTrackSelector(ctx), 0);
        b.mediaSourceFactorySupplier = new DispatchingSupplier(new DefaultMediaSourceFactory(new DefaultDataSourceFactory(ctx, 23), new DefaultExtractorsFactory()), 1);
        PlayerImpl p = new PlayerImpl(b);
        TrackGroup.Format f = new TrackGroup.Format(0, 0, "a");
        var seed = new TrackSelectionParamsBuilder(p.getTrackSelectionParameters())
                .addOverride(new TrackSelectionOverride(new TrackGroup(1, f), List.of(0))).addOverride(new TrackSelectionOverride(new TrackGroup(3, f), List.of(0)));
        seed.disabledTypes.add(1);
        p.setTrackSelectionParameters(seed.build());
        c.player = p;
        return p;
    }

    @Test
    public void audioTrackAutoClearsAudioOverridesOnlyWithPlayer() {
        PlayerControls c = openSettings();
        // Without a player the audio Auto option changes nothing: the window stays open and row 1
        // has no description.
        click(c.audioTrackAdapter, 6, view);
        assertTrue(c.settingsWindow.isShowing());
        assertNull(c.settingsAdapter.descriptions[1]);
        PlayerImpl p = player(c); // seeded: audio and text overrides, audio disabled
        // With a player it drops the audio override, re-enables audio, keeps the text override,
        // sets row 1 to track_auto and closes the window.
        click(c.audioTrackAdapter, 6, view);
        var params = p.getTrackSelectionParameters();
        assertFalse(params.overrides.containsKey(1));
        assertTrue(params.overrides.containsKey(3));
        assertFalse(params.disabledTypes.contains(1));
        assertEquals(ctx.getString(tv.torvavik.nohadratv.R.string.track_auto), c.settingsAdapter.descriptions[1]);
        assertFalse(c.settingsWindow.isShowing());
        // Quitting the playback looper ends its thread, so it does not outlive the test.
        p.internalPlayer.playbackLooper.quit();
    }

    @Test
    public void textTrackOffClearsTextOverridesAndIgnoresFlags() {
        PlayerControls c = openSettings();
        PlayerImpl p = player(c);
        // The off option drops only the text override, keeps the audio one, and closes the window.
        click(new TrackOptionAdapter(c, "off"), 8, view);
        var params = p.getTrackSelectionParameters();
        assertFalse(params.overrides.containsKey(3));
        assertTrue(params.overrides.containsKey(1));
        assertEquals(-3, params.ignoredTextSelectionFlags);
        assertFalse(c.settingsWindow.isShowing());
        p.internalPlayer.playbackLooper.quit();
    }

    @Test
    public void controlsClicksAnimateOverflowAndRestartHideTimer() {
        // The two overflow ids decide which animator mode 9 starts; any other view only restarts
        // the hide timer.
        View controls = new View(ctx), show = new View(ctx), hide = new View(ctx);
        show.setId(tv.torvavik.nohadratv.R.id.overflow_show);
        hide.setId(tv.torvavik.nohadratv.R.id.overflow_hide);
        var layout = new ControlsLayout(controls, new View(ctx));
        click(layout, 9, show);
        assertTrue(layout.showAnimator.isStarted());
        assertFalse(layout.hideAnimator.isStarted());
        click(layout, 9, hide);
        assertTrue(layout.hideAnimator.isStarted());
        // Traced: after a click 2,900 ms after the last, the controls are still shown at 5,800 ms
        // and gone 3,100 ms after that click. So the hide delay lies between 2,900 and 3,100 ms
        // from the latest click.
        idle(2900);
        click(layout, 9, view); // just before the deadline
        idle(2900);
        assertEquals(View.VISIBLE, controls.getVisibility());
        idle(200);
        assertEquals(View.GONE, controls.getVisibility());
    }

    @Test
    public void clearTextIconClearsTextAndHides() {
        EditText field = new EditText(ctx);
        field.setText("abc");
        // Mode 2 empties the field and hides the icon view.
        click(new ClearTextEndIcon(field, view), 2, view);
        assertEquals(0, field.length());
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void dropdownIconTogglesByClickAndDebouncedTouch() throws Exception {
        var field = new AutoCompleteTextView(ctx);
        field.setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, List.of("a", "b")));
        // The popup needs a window, so the field is placed in an activity.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(field); // a window for the popup
        var icon = new DropdownEndIcon(field);
        click(icon, 3, view);
        assertTrue(field.isPopupShowing());
        click(icon, 3, view);
        assertFalse(field.isPopupShowing());
        // Not instrumented, the listener reads the wall clock: real time passes here.
        var touch = new DispatchingTouchListener(icon, 1);
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        // ACTION_DOWN is not consumed and leaves the popup as it was.
        assertFalse(touch.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        assertFalse(field.isPopupShowing());
        touch.onTouch(view, up);
        assertTrue(field.isPopupShowing());
        // An up right after the last toggle is held back: popupDirty is set and the popup stays.
        // After 350 ms of real time the next up toggles again, so the debounce window is shorter
        // than that.
        touch.onTouch(view, up);
        assertTrue(icon.popupDirty);
        assertTrue(field.isPopupShowing());
        Thread.sleep(350);
        touch.onTouch(view, up);
        assertFalse(field.isPopupShowing());
    }

    @Test
    public void passwordIconTogglesMaskKeepingCursor() {
        EditText field = new EditText(ctx);
        field.setText("secret");
        field.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The cursor sits at 2 so the test can check it survives each toggle. The icon view is
        // activated exactly while the text is unmasked.
        field.setSelection(2);
        var icon = new PasswordToggleEndIcon(field, view);
        click(icon, 4, view);
        assertNull(field.getTransformationMethod());
        assertEquals(2, field.getSelectionEnd());
        assertTrue(view.isActivated());
        click(icon, 4, view);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(2, field.getSelectionEnd());
        assertFalse(view.isActivated());
    }
}
