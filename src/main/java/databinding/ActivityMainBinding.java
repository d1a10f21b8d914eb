/*
 * Holds the main screen's views as public final fields, all passed to the constructor and never
 * replaced, so MainActivity and the tests reach them directly. The speed meter writes speedText
 * and has speedContainer hidden after its timeout. The tests read statusText and qualityText for
 * buffering, errors and the chosen quality, and click loadingSpinner to open the code dialog.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

/** The views of activity_main that MainActivity uses. */
public final class ActivityMainBinding {
    public final ImageView loadingSpinner;
    public final PlayerView playerView;
    public final TextView qualityText;
    public final FrameLayout rootLayout;
    public final LinearLayout speedContainer;
    public final LinearLayout speedSegments;
    public final TextView speedText;
    public final TextView statusText;

    public ActivityMainBinding(ImageView loadingSpinner, PlayerView playerView, TextView qualityText, FrameLayout rootLayout,
            LinearLayout speedContainer, LinearLayout speedSegments, TextView speedText, TextView statusText) {
        this.loadingSpinner = loadingSpinner;
        this.playerView = playerView;
        this.qualityText = qualityText;
        this.rootLayout = rootLayout;
        this.speedContainer = speedContainer;
        this.speedSegments = speedSegments;
        this.speedText = speedText;
        this.statusText = statusText;
    }
}
