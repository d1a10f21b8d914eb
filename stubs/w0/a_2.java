// Stand-in for Media3's HlsMediaSource (not served here): fetches an HLS playlist and its segments
package w0;

// through the HTTP data source. A few lines of tag parsing stand in for a playlist parser.
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import Q1.g_2;
import f0.Y_2;

public final class a_2 {
    private final String url;
    private final g_2 dataSource;
    /** Whether the last media playlist read ends (#EXT-X-ENDLIST). */
    public boolean ended;

    public a_2(String url, g_2 dataSource) {
        this.url = url;
        this.dataSource = dataSource;
    }

    /** The master playlist's variants as one video track group; a media playlist alone is one format with no height or bitrate. */
    public Y_2 prepare() throws IOException {
        ArrayList<Y_2.Format> formats = new ArrayList<>();
        String streamInf = null;
        for (String line : playlist(url)) {
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                streamInf = line;
            } else if (streamInf != null && !line.isEmpty() && !line.startsWith("#")) {
                formats.add(new Y_2.Format(attribute(streamInf, "RESOLUTION=\\d+x(\\d+)"), attribute(streamInf, "[:,]BANDWIDTH=(\\d+)"), resolve(url, line)));
                streamInf = null;
            }
        }
        if (formats.isEmpty()) {
            formats.add(new Y_2.Format(0, 0, url));
        }
        return new Y_2(2, formats.toArray(new Y_2.Format[0]));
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
