// Stand-in for Media3's TrackGroup (not served here): the formats of one track type.
package player;

public final class TrackGroup {
    public final int type;
    /** The number of formats. */
    public final int length;
    private final Format[] formats;

    /**
     * Allows zero formats, which Media3's TrackGroup rejects.
     */
    public TrackGroup(int type, Format... formats) {
        this.type = type;
        this.length = formats.length;
        this.formats = formats;
    }

    public Format getFormat(int index) {
        return formats[index];
    }

    /** A variant: its height, bitrate and playlist URL; 0 where unknown. */
    public static final class Format {
        public final int height, bitrate;
        public final String url;

        public Format(int height, int bitrate, String url) {
            this.height = height;
            this.bitrate = bitrate;
            this.url = url;
        }
    }
}
