// Stand-in for Media3's MediaItem.ClippingConfiguration.Builder (not served here).
package player;

public final class ClippingConfigurationBuilder {
}
