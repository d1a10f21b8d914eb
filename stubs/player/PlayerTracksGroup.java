// Stand-in for Media3's Tracks.Group (not served here): a track group, its type and whether it is selected.
package player;

public final class PlayerTracksGroup {
    private final TrackGroup group;
    /**
     * One flag, where Media3 keeps one per track.
     */
    private final boolean selected;

    public PlayerTracksGroup(TrackGroup group, boolean selected) {
        this.group = group;
        this.selected = selected;
    }

    public TrackGroup getMediaTrackGroup() {
        return group;
    }

    public int getType() {
        return group.type;
    }

    public boolean isSelected() {
        return selected;
    }
}
