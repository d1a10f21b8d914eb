// Stand-in for Media3's MediaItem.RequestMetadata (not served here).
package f0;

public final class A_2 {
    public static final A_2 a = new A_2();
}
