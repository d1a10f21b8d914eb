// Stand-in for Media3's MediaItem.DrmConfiguration (not served here).
package f0;

public final class w_2 {
    public w_2(v_2 builder) {
    }
}
