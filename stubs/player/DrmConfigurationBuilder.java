// Stand-in for Media3's MediaItem.DrmConfiguration.Builder (not served here): no DRM is set.
package player;

public final class DrmConfigurationBuilder {
    public Object scheme, licenseUri;
}
