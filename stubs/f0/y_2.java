// Stand-in for Media3's MediaItem.LiveConfiguration (not served here).
package f0;

public final class y_2 {
    public y_2(x_2 builder) {
    }
}
