// Stand-in for Media3's DefaultHttpDataSource.Factory (not served here): HTTP GET with the user agent l,
package Q1;

// reporting the bytes read to the bandwidth meter k.
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import A0.h_2;

public final class g_2 {
    public String l;
    public h_2 k;

    public byte[] read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestProperty("User-Agent", l);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            byte[] data;
            try (InputStream in = connection.getInputStream()) {
                data = in.readAllBytes();
            }
            if (k != null) {
                k.onBytesTransferred(data.length);
            }
            return data;
        } finally {
            connection.disconnect();
        }
    }
}
