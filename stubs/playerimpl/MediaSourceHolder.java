// Stand-in for Media3's MediaSourceList.MediaSourceHolder (not served here): a media source and its uid.
package playerimpl;

import source.HlsMediaSource;

public final class MediaSourceHolder {
    public final HlsMediaSource mediaSource;
    public final Object uid = new Object();

    public MediaSourceHolder(HlsMediaSource mediaSource, boolean useLazyPreparation) {
        // useLazyPreparation is ignored, unlike Media3's.
        this.mediaSource = mediaSource;
    }
}
