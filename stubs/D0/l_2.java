// Stand-in for a Media3 listener event (not served here); mode 21, the only one sent, reports that the player timed out releasing.
package D0;

import java.util.concurrent.TimeoutException;

import player.PlaybackError;
import player.PlayerListener;

public final class l_2 {
    public l_2(int mode) {
    }

    public void invoke(PlayerListener listener) {
        listener.onPlayerError(new PlaybackError(new TimeoutException("Player release timed out")));
    }
}
