// Stand-in for Media3's CueGroup (not served here): EMPTY_TIME_ZERO is the empty group.
package player;

public final class CueGroup {
    public static final CueGroup EMPTY_TIME_ZERO = new CueGroup();
}
