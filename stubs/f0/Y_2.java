// Stand-in for Media3's TrackGroup (not served here): the formats of one track type.
package f0;

public final class Y_2 {
    public final int type;
    /** The number of formats. */
    public final int a;
    private final Format[] formats;

    public Y_2(int type, Format... formats) {
        this.type = type;
        this.a = formats.length;
        this.formats = formats;
    }

    public Format a(int index) {
        return formats[index];
    }

    /** A variant: its height (u), bitrate (i) and playlist URL; 0 where unknown. */
    public static final class Format {
        public final int u, i;
        public final String url;

        public Format(int height, int bitrate, String url) {
            this.u = height;
            this.i = bitrate;
            this.url = url;
        }
    }
}
