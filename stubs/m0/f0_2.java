// Stand-in for Media3's PlaylistTimeline (not served here): one window per media source holder.
package m0;

import java.util.List;

public final class f0_2 {
    public final List<C_2> windows;
    /** The window count. */
    public final int d;
    private final w0.Y_2 shuffleOrder;

    public f0_2(List<C_2> windows, w0.Y_2 shuffleOrder) {
        this.windows = windows;
        this.d = windows.size();
        this.shuffleOrder = shuffleOrder;
    }

    public boolean q() {
        return d == 0;
    }

    /** The first window index, in shuffled order when shuffle is on; -1 when empty. */
    public int a(boolean shuffle) {
        return q() ? -1 : shuffle ? shuffleOrder.b[0] : 0;
    }
}
