// Stand-in for a Media3 listener event (not served here); mode 21, the only one sent, reports that the player timed out releasing.
package playerimpl;

import java.util.concurrent.TimeoutException;

import player.PlaybackError;
import player.PlayerListener;

public final class ListenerEvent {
    public ListenerEvent(int mode) {
    }

    public void invoke(PlayerListener listener) {
        listener.onPlayerError(new PlaybackError(new TimeoutException("Player release timed out")));
    }
}
