// Stand-in for Media3's PlaybackException (not served here): a playback failure and its cause.
package player;

public class PlaybackError extends Exception {
    /**
     * Has no error code, unlike Media3's PlaybackException.
     */
    public PlaybackError(Throwable cause) {
        super(cause);
    }
}
