// Stand-in for Media3's MediaItem.ClippingProperties (not served here).
package f0;

public final class u_2 {
    public u_2(s_2 builder) {
    }
}
