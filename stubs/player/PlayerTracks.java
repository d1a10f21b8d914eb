// Stand-in for Media3's Tracks (not served here): the track groups a player offers.
package player;

import java.util.List;

import f0.d0_2;

public final class PlayerTracks {
    private final List<d0_2> groups;

    public PlayerTracks(List<d0_2> groups) {
        this.groups = groups;
    }

    public List<d0_2> a() {
        return groups;
    }
}
