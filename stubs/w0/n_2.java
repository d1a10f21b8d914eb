// Stand-in for Media3's DefaultMediaSourceFactory (not served here): makes HLS media sources on its
package w0;

// delegate's data source factory.
import java.util.HashMap;

import D0.m_2;
import G1.d_2;
import Q1.g_2;

public final class n_2 {
    public final Delegate a = new Delegate();
    public g_2 b;

    public n_2(d_2 dataSourceFactory, m_2 extractorsFactory) {
    }

    public a_2 c(f0.D_2 item) {
        return new a_2(item.localConfiguration.uri.toString(), a.e);
    }

    /** The data source factory (e) and the factories made on it, by content type (c, d). */
    public static final class Delegate {
        public g_2 e;
        public final HashMap<Integer, Object> c = new HashMap<>(), d = new HashMap<>();
    }
}
