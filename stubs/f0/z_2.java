// Stand-in for Media3's MediaItem.LocalConfiguration (not served here): where the item is fetched from.
package f0;

import android.net.Uri;

import java.util.List;

import com.google.common.collect.ImmutableList;

public final class z_2 {
    public final Uri uri;

    public z_2(Uri uri, String mimeType, w_2 drm, List<Object> streamKeys, String cacheKey, ImmutableList<?> subtitles, Object tag, long imageDurationMs) {
        this.uri = uri;
    }
}
