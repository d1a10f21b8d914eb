// Stand-in for Media3 UI's PlayerView (not served here): a plain view that hands its player to its
// controls. It draws no video.
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import player.PlayerControl;
import playerui.PlayerControls;

public class PlayerView extends FrameLayout {
    public final PlayerControls controls;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controls = new PlayerControls(context);
        addView(controls);
    }

    public PlayerControl getPlayer() {
        return controls.player;
    }

    public void setPlayer(PlayerControl player) {
        // Only stores the player; Media3's PlayerView also rejects calls made off the main thread.
        controls.player = player;
    }
}
