// Stand-in for Media3's Tracks (not served here): the track groups a player offers.
package player;

import java.util.List;

public final class PlayerTracks {
    private final List<PlayerTracksGroup> groups;

    public PlayerTracks(List<PlayerTracksGroup> groups) {
        // Keeps the given list uncopied, unlike Media3.
        this.groups = groups;
    }

    public List<PlayerTracksGroup> getGroups() {
        return groups;
    }
}
