// Stand-in for Media3's TrackSelectionOverride (not served here): the tracks of a group to play.
package f0;

import java.util.List;

public final class Z_2 {
    public final Y_2 a;
    public final List<Integer> b;

    public Z_2(Y_2 group, List<Integer> trackIndices) {
        this.a = group;
        this.b = trackIndices;
    }
}
