// Stand-in for Media3's DefaultMediaSourceFactory (not served here): makes HLS media sources on its
// delegate's data source factory.
package source;

import java.util.HashMap;

import player.MediaItem;
import upstream.DefaultDataSourceFactory;
import upstream.DefaultHttpDataSourceFactory;

public final class DefaultMediaSourceFactory {
    public final DelegateFactoryLoader delegateFactoryLoader = new DelegateFactoryLoader();
    public DefaultHttpDataSourceFactory dataSourceFactory;

    /**
     * Both arguments are ignored here, while Media3 builds its media sources on the given data
     * source and extractors factories.
     */
    public DefaultMediaSourceFactory(DefaultDataSourceFactory dataSourceFactory, DefaultExtractorsFactory extractorsFactory) {
    }

    /**
     * Always makes an HLS source here, whatever the URI, while Media3 picks the kind of source by
     * the item's content type.
     */
    public HlsMediaSource createMediaSource(MediaItem item) {
        return new HlsMediaSource(item.localConfiguration.uri.toString(), delegateFactoryLoader.dataSourceFactory);
    }

    /** The data source factory and the factories made on it, by content type. */
    public static final class DelegateFactoryLoader {
        public DefaultHttpDataSourceFactory dataSourceFactory;
        public final HashMap<Integer, Object> mediaSourceFactorySuppliers = new HashMap<>(), mediaSourceFactories = new HashMap<>();
    }
}
