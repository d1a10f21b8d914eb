// Stand-in for Media3's MediaSourceHolderSnapshot (not served here): a window's uid and its media.
package m0;

public final class C_2 {
    public final Object a, b;

    public C_2(Object uid, Object media) {
        a = uid;
        b = media;
    }
}
