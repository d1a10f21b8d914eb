// Stand-in for Media3's Player interface (not served here).
package player;

public interface PlayerControl {
}
