// Stand-in for Media3's MediaItem.LiveConfiguration (not served here).
package player;

public final class LiveConfiguration {
    /**
     * Ignores the builder, whereas Media3 copies its offsets and speeds.
     */
    public LiveConfiguration(LiveConfigurationBuilder builder) {
    }
}
