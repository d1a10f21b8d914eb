// Stand-in for Media3's MediaItem.DrmConfiguration.Builder (not served here): no DRM is set.
package f0;

public final class v_2 {
    public Object d, e;
}
