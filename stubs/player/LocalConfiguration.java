// Stand-in for Media3's MediaItem.LocalConfiguration (not served here): where the item is fetched from.
package player;

import android.net.Uri;

import java.util.List;

import com.google.common.collect.ImmutableList;

public final class LocalConfiguration {
    public final Uri uri;

    public LocalConfiguration(Uri uri, String mimeType, DrmConfiguration drm, List<Object> streamKeys, String cacheKey, ImmutableList<?> subtitles, Object tag, long imageDurationMs) {
        // Keeps only the URI; Media3 keeps every argument.
        this.uri = uri;
    }
}
