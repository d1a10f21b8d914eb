// Stand-in for Media3's MediaLibraryInfo (not served here): the registered modules.
package f0;

public final class E_2 {
    public static String b = "media3.exoplayer";
}
