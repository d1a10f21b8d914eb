// Stand-in for a Media3 data source factory supplier (not served here).
package upstream;

public final class DefaultDataSourceFactory {
    public DefaultDataSourceFactory(Object context, int mode) {
    }
}
