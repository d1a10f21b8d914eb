// Stand-in for Media3's Tracks.Group (not served here): a track group, its type and whether it is selected.
package f0;

public final class d0_2 {
    private final Y_2 group;
    private final boolean selected;

    public d0_2(Y_2 group, boolean selected) {
        this.group = group;
        this.selected = selected;
    }

    public Y_2 a() {
        return group;
    }

    public int b() {
        return group.type;
    }

    public boolean d() {
        return selected;
    }
}
