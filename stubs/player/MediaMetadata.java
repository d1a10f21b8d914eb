// Stand-in for Media3's MediaMetadata (not served here).
package player;

public final class MediaMetadata {
    public static final MediaMetadata EMPTY = new MediaMetadata();
}
