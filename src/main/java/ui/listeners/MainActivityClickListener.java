package ui.listeners;

import android.view.View;

import runtime.RuntimeChecks;

import tv.torvavik.nohadratv.MainActivity;

/**
 * Both branches call handleScreenClick, so the mode value has no effect on behaviour.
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
                int ignored = MainActivity.classInit;
                RuntimeChecks.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.handleScreenClick();
                return;
            default:
                int ignoredDefault = MainActivity.classInit;
                RuntimeChecks.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.handleScreenClick();
                return;
        }
    }

    public final int mode;
    public final MainActivity activity;
}
