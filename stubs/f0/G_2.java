// Stand-in for Media3's MediaMetadata (not served here).
package f0;

public final class G_2 {
    public static final G_2 H = new G_2();
}
