// Stand-in for a Media3 data source factory supplier (not served here).
package G1;

public final class d_2 {
    public d_2(Object context, int mode) {
    }
}
