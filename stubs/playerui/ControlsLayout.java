// Stand-in for Media3 UI's controls layout manager (not served here): animates the overflow panel in
// and out, and hides the controls when its countdown ends.
package playerui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class ControlsLayout {
    /**
     * Media3's controls hide after 5000 ms by default.
     */
    private static final long HIDE_AFTER_MS = 3000;

    public final Animator showAnimator, hideAnimator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide;

    public ControlsLayout(View controls, View overflow) {
        showAnimator = ObjectAnimator.ofFloat(overflow, View.ALPHA, 1f);
        hideAnimator = ObjectAnimator.ofFloat(overflow, View.ALPHA, 0f);
        // Hides at once, without Media3's fade-out.
        hide = () -> controls.setVisibility(View.GONE);
    }

    public void resetHideTimer() {
        handler.removeCallbacks(hide);
        handler.postDelayed(hide, HIDE_AFTER_MS);
    }
}
