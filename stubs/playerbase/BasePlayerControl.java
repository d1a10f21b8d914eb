// Stand-in for Media3's BasePlayer (not served here).
package playerbase;

import player.PlayerControl;

public abstract class BasePlayerControl implements PlayerControl {
    /** The commands this stand-in carries out: play/pause (1), prepare (2), track selection parameters (29), tracks (30). */
    private static final int[] COMMANDS = {1, 2, 29, 30};

    public boolean isCommandAvailable(int command) {
        // Fixed set; Media3 checks getAvailableCommands().
        return java.util.Arrays.binarySearch(COMMANDS, command) >= 0;
    }
}
