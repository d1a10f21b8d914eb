// Stand-in for Media3's HlsMediaSource (not served here): fetches an HLS playlist and its segments
// through the HTTP data source. A few lines of tag parsing stand in for a playlist parser.
package source;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import player.TrackGroup;
import upstream.DefaultHttpDataSourceFactory;

/**
 * Built directly from a URL and an HTTP data source here, while Media3 creates HlsMediaSource
 * through HlsMediaSource.Factory.
 */
public final class HlsMediaSource {
    private final String url;
    private final DefaultHttpDataSourceFactory dataSource;
    /** Whether the last media playlist read ends (#EXT-X-ENDLIST). */
    public boolean ended;

    public HlsMediaSource(String url, DefaultHttpDataSourceFactory dataSource) {
        this.url = url;
        this.dataSource = dataSource;
    }

    /** The master playlist's variants as one video track group; a media playlist alone is one format with no height or bitrate. */
    public TrackGroup prepare() throws IOException {
        ArrayList<TrackGroup.Format> formats = new ArrayList<>();
        String streamInf = null;
        for (String line : playlist(url)) {
            // Only #EXT-X-STREAM-INF variants are read here; Media3 also offers #EXT-X-MEDIA
            // renditions as audio and text tracks.
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                streamInf = line;
            } else if (streamInf != null && !line.isEmpty() && !line.startsWith("#")) {
                // A variant with no RESOLUTION or BANDWIDTH gets 0 here, while Media3 leaves such
                // Format fields at Format.NO_VALUE.
                formats.add(new TrackGroup.Format(attribute(streamInf, "RESOLUTION=\\d+x(\\d+)"), attribute(streamInf, "[:,]BANDWIDTH=(\\d+)"), resolve(url, line)));
                streamInf = null;
            }
        }
        if (formats.isEmpty()) {
            formats.add(new TrackGroup.Format(0, 0, url));
        }
        return new TrackGroup(2, formats.toArray(new TrackGroup.Format[0]));
    }

    /** The segment URLs of a media playlist. */
    public List<String> segments(String playlistUrl) throws IOException {
        ArrayList<String> segments = new ArrayList<>();
        ended = false;
        for (String line : playlist(playlistUrl)) {
            if (line.equals("#EXT-X-ENDLIST")) {
                ended = true;
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                segments.add(resolve(playlistUrl, line));
            }
        }
        return segments;
    }

    public void read(String segmentUrl) throws IOException {
        dataSource.read(segmentUrl);
    }

    private String[] playlist(String playlistUrl) throws IOException {
        String text = new String(dataSource.read(playlistUrl), StandardCharsets.UTF_8).trim();
        if (!text.startsWith("#EXTM3U")) {
            throw new IOException("Not an HLS playlist: " + playlistUrl);
        }
        return text.split("\\s*\n\\s*");
    }

    private static int attribute(String line, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(line);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
    }

    private static String resolve(String base, String reference) {
        return URI.create(base).resolve(reference).toString();
    }
}
