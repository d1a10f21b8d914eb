// Stand-in for Media3's PlaylistTimeline (not served here): one window per media source holder.
package playerimpl;

import java.util.List;

import source.DefaultShuffleOrder;

public final class PlaylistTimeline {
    public final List<MediaSourceHolderSnapshot> windows;
    public final int windowCount;
    private final DefaultShuffleOrder shuffleOrder;

    public PlaylistTimeline(List<MediaSourceHolderSnapshot> windows, DefaultShuffleOrder shuffleOrder) {
        this.windows = windows;
        this.windowCount = windows.size();
        this.shuffleOrder = shuffleOrder;
    }

    public boolean isEmpty() {
        return windowCount == 0;
    }

    /** The first window index, in shuffled order when shuffle is on; -1 when empty. */
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : shuffleModeEnabled ? shuffleOrder.shuffled[0] : 0;
    }
}
