// Stand-in for Media3's MediaItem.LiveConfiguration.Builder (not served here).
package player;

public final class LiveConfigurationBuilder {
}
