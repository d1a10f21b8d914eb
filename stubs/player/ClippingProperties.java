// Stand-in for Media3's MediaItem.ClippingProperties (not served here).
package player;

public final class ClippingProperties {
    /**
     * Ignores the builder, whereas Media3 copies its clipping bounds.
     */
    public ClippingProperties(ClippingConfigurationBuilder builder) {
    }
}
