// Stand-in for Media3's MediaItem.RequestMetadata (not served here).
package player;

public final class RequestMetadata {
    public static final RequestMetadata EMPTY = new RequestMetadata();
}
