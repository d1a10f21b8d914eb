// Stand-in for Media3's MediaSourceListUpdateMessage (not served here): the holders to play.
package playerimpl;

import java.util.List;

import source.DefaultShuffleOrder;

public final class MediaSourceListUpdateMessage {
    public final List<MediaSourceHolder> mediaSourceHolders;

    public MediaSourceListUpdateMessage(List<MediaSourceHolder> holders, DefaultShuffleOrder shuffleOrder, int windowIndex, long positionUs) {
        // Keeps the holders only, unlike Media3.
        mediaSourceHolders = holders;
    }
}
