// Stand-in for Media3's Clock (not served here).
package player;

public class Clock {
}
