// Stand-in for Media3's IllegalSeekPositionException (not served here).
package f0;

public final class q_2 extends IllegalStateException {
}
