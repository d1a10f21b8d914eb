// Stand-in for Media3's MediaLibraryInfo (not served here): the registered modules.
package player;

public final class MediaLibraryInfo {
    public static String registeredModules = "media3.exoplayer";
}
