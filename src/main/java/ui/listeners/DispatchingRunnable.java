/*
 * Runs one job chosen by the mode given at construction on the given target, which must have the
 * type that mode casts to. Mode 1 keeps itself going by reposting to MainActivity's stats handler
 * and stores each sample's byte count and time on the activity for the next one. Other modes run
 * once, and an unknown mode does nothing.
 */
package ui.listeners;

import android.net.TrafficStats;
import android.os.Process;
import android.view.View;

import java.util.List;
import java.util.Locale;

import playerimpl.PlayerImpl;

import tv.torvavik.nohadratv.MainActivity;

/**
 * Mode 1 is MainActivity's speed meter: each second it shows the receive speed since the last sample
 * and lights one of the 16 segments per Mbps. Mode 3 hides MainActivity's speed box; mode 17 releases
 * the player's analytics collector.
 */
public final class DispatchingRunnable implements Runnable {
    public DispatchingRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                // Counts everything the app's uid received, not only the stream.
                long rxBytes = TrafficStats.getUidRxBytes(Process.myUid());
                long now = System.currentTimeMillis();
                long elapsedMs = now - mainActivity.getLastRxTime();
                // A zero or negative gap skips the display but still stores the new sample.
                if (elapsedMs > 0) {
                    // Bits per millisecond are kbps.
                    double kbps = (rxBytes - mainActivity.getLastRxBytes()) * 8.0 / elapsedMs;
                    // Locale.US keeps the decimal point, so 2,400 kbps shows as "2.4 Mbps". Below
                    // 1,000 the value is truncated, so 399.9 shows as "399 kbps".
                    mainActivity.binding.speedText.setText(kbps >= 1000
                            ? String.format(Locale.US, "%.1f Mbps", kbps / 1000)
                            : String.format(Locale.US, "%d kbps", (long) kbps));
                    List<View> segments = mainActivity.getSpeedSegmentViews();
                    for (int i = 0; i < segments.size(); i++) {
                        // Whole Mbps set the lit count: 2,400 kbps lights two segments and 400
                        // kbps none.
                        segments.get(i).setAlpha(i < (int) (kbps / 1000) ? 1f : 0.3f);
                    }
                }
                mainActivity.setLastRxBytes(rxBytes);
                mainActivity.setLastRxTime(now);
                // Reposts this same instance, so sampling continues every second for as long as
                // the handler keeps it.
                mainActivity.getStatsHandler().postDelayed(this, 1000L);
                return;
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
