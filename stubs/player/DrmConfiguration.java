// Stand-in for Media3's MediaItem.DrmConfiguration (not served here).
package player;

public final class DrmConfiguration {
    /**
     * Ignores the builder, whereas Media3 copies its scheme and license URI.
     */
    public DrmConfiguration(DrmConfigurationBuilder builder) {
    }
}
