// Stand-in for Media3's MediaSourceHolderSnapshot (not served here): a window's uid and its media.
package playerimpl;

public final class MediaSourceHolderSnapshot {
    public final Object uid, mediaSource;

    public MediaSourceHolderSnapshot(Object uid, Object mediaSource) {
        this.uid = uid;
        this.mediaSource = mediaSource;
    }
}
