// Stand-in for Media3's MediaItem (not served here).
package player;

public final class MediaItem {
    public final LocalConfiguration localConfiguration;

    public MediaItem(String id, ClippingProperties clipping, LocalConfiguration localConfiguration, LiveConfiguration live, MediaMetadata metadata, RequestMetadata request) {
        // Keeps only the local configuration; Media3 keeps all.
        this.localConfiguration = localConfiguration;
    }
}
