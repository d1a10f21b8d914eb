// Stand-in for Media3's DefaultHttpDataSource.Factory (not served here): HTTP GET with the user agent,
// reporting the bytes read to the bandwidth meter.
package upstream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultHttpDataSourceFactory {
    public String userAgent;
    public DefaultBandwidthMeter transferListener;

    public byte[] read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestProperty("User-Agent", userAgent);
            int code = connection.getResponseCode();
            // Any non-2xx code throws a plain IOException here, while Media3's HTTP source throws
            // HttpDataSource.InvalidResponseCodeException, which carries the code and headers.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            byte[] data;
            try (InputStream in = connection.getInputStream()) {
                data = in.readAllBytes();
            }
            if (transferListener != null) {
                transferListener.onBytesTransferred(data.length);
            }
            return data;
        } finally {
            connection.disconnect();
        }
    }
}
