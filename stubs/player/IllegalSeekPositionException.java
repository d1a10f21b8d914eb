// Stand-in for Media3's IllegalSeekPositionException (not served here).
package player;

/**
 * Carries no timeline, window index or position, unlike Media3's.
 */
public final class IllegalSeekPositionException extends IllegalStateException {
}
