/*
 * Opens the main activity's speed controls when the attached view is clicked, whatever mode the
 * listener was built with.
 */
package ui.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import tv.torvavik.nohadratv.MainActivity;

/**
 * Both branches call showSpeedControls, so the mode value has no effect on behaviour.
 */
public final class MainActivityClickListener implements View.OnClickListener {
    public MainActivityClickListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int which = this.mode;
        MainActivity mainActivity = this.activity;
        switch (which) {
            case 0:
                // The activity is checked for null only here, at click time, so a null activity
                // passed to the constructor fails on the first click.
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.showSpeedControls();
                return;
            default:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.showSpeedControls();
                return;
        }
    }

    public final int mode;
    public final MainActivity activity;
}
