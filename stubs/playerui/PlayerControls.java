// Stand-in for Media3 UI's PlayerControlView (not served here): the settings button, and the settings
// window that shows the settings, speed and audio track lists.
package playerui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import player.PlayerControl;
import recycler.ItemAdapter;
import tv.torvavik.nohadratv.R;

public class PlayerControls extends FrameLayout {
    public PlayerControl player;
    public final View settingsButton;
    public final RecyclerView settingsList;
    public final PopupWindow settingsWindow;
    /** The settings rows, speed (0) and audio (1), with their current choices. */
    public final ItemAdapter settingsAdapter = new ItemAdapter(new String[2]);
    /**
     * Four speeds; Media3 offers seven, from 0.25x to 2x.
     */
    public final ItemAdapter speedAdapter = new ItemAdapter("0.5x", "1x", "1.5x", "2x");
    public final ItemAdapter audioTrackAdapter;

    public PlayerControls(Context context) {
        super(context);
        settingsButton = new View(context);
        addView(settingsButton);
        settingsList = new RecyclerView(context);
        settingsWindow = new PopupWindow(settingsList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        audioTrackAdapter = new TrackOptionAdapter(this, getResources().getString(R.string.track_auto));
    }

    /** Opens the settings window at the settings button. */
    public static void onButtonClicked(PlayerControls controls) {
        controls.showSettingsWindow(controls.settingsAdapter, controls.settingsButton);
    }

    public void showSettingsWindow(ItemAdapter adapter, View anchor) {
        settingsList.setAdapter(adapter);
        // No resizing or offsets here, unlike Media3, which sizes the window and places it above
        // the anchor's right edge.
        settingsWindow.showAsDropDown(anchor);
    }
}
