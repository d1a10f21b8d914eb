// Stand-in for Media3's Player.Listener (not served here): the events a player reports.
package player;

/**
 * No empty defaults, unlike Media3's Listener.
 */
public interface PlayerListener {
    void onPlaybackStateChanged(int state);

    void onTracksChanged(PlayerTracks tracks);

    void onPlayerError(PlaybackError error);
}
