// Stand-in for Media3's MediaSourceListUpdateMessage (not served here): the holders to play.
package m0;

import java.util.List;

public final class F {
    public final List<Y_2> a;

    public F(List<Y_2> holders, w0.Y_2 shuffleOrder, int windowIndex, long positionUs) {
        a = holders;
    }
}
