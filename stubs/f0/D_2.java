// Stand-in for Media3's MediaItem (not served here).
package f0;

public final class D_2 {
    public final z_2 localConfiguration;

    public D_2(String id, u_2 clipping, z_2 localConfiguration, y_2 live, G_2 metadata, A_2 request) {
        this.localConfiguration = localConfiguration;
    }
}
