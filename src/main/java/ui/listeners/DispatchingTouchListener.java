/*
 * Handles touches for two kinds of target, chosen by the mode given at construction. Mode 0 opens
 * the main activity's speed controls on any touch event, and any other mode toggles a dropdown
 * popup when a finger lifts. Both paths return false, so the touch is never consumed and the
 * view's own handling still runs.
 */
package ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import textfield.DropdownEndIcon;

import tv.torvavik.nohadratv.MainActivity;

public final class DispatchingTouchListener implements View.OnTouchListener {
    public DispatchingTouchListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int which = this.mode;
        Object obj = this.target;
        switch (which) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.showSpeedControls();
                return false;
            default:
                DropdownEndIcon dropdownIcon = (DropdownEndIcon) obj;
                dropdownIcon.getClass();
                // An up within 300 ms of the last one keeps popupDirty true
                // through the toggle. A later up clears it first, as does a negative elapsed time
                // from the clock moving back.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    boolean recentlyActivated = true;
                    // Example: an up at 1250 ms after one recorded at 1000 ms gives 250 and keeps
                    // the flag; an up at 1400 ms gives 400 and clears it.
                    long elapsed = System.currentTimeMillis() - dropdownIcon.popupActivatedAt;
                    if (elapsed < 0 || elapsed > 300) {
                        recentlyActivated = false;
                    }
                    if (!recentlyActivated) {
                        dropdownIcon.popupDirty = false;
                    }
                    dropdownIcon.togglePopup();
                    dropdownIcon.popupDirty = true;
                    // The timestamp is taken after the toggle, ready for the next up.
                    dropdownIcon.popupActivatedAt = System.currentTimeMillis();
                }
                return false;
        }
    }

    public final int mode;
    public final Object target;
}
