// Stand-in for Media3's MediaItem.LiveConfiguration.Builder (not served here).
package f0;

public final class x_2 {
}
