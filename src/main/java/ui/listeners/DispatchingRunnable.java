package ui.listeners;

import android.view.View;

import playerimpl.PlayerImpl;

import tv.torvavik.nohadratv.MainActivity;

/** Mode 3 hides MainActivity's speed box; mode 17 releases the player's analytics collector. */
public final class DispatchingRunnable implements Runnable {
    public DispatchingRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 3:
                ((MainActivity) this.target).binding.speedContainer.setVisibility(View.GONE);
                return;
            case 17:
                ((PlayerImpl.Collector) this.target).released = true;
                return;
        }
    }

    public final int mode;
    public final Object target;
}
