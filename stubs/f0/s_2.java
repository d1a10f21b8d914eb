// Stand-in for Media3's MediaItem.ClippingConfiguration.Builder (not served here).
package f0;

public final class s_2 {
}
