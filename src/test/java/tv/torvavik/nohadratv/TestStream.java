/*
 * Serves fixed HLS bodies from an in-JVM HTTP server on a free loopback port and records each
 * request's path and User-Agent. The constructor takes alternating path and body strings and
 * starts the server at once, and close() stops it, so tests open it with try-with-resources.
 * start() writes the settings MainActivity reads and marks the network as Wi-Fi before building
 * the activity. await() polls the main looper so callbacks posted from the player's threads run
 * while the test waits.
 */
package tv.torvavik.nohadratv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import settings.PlayerPrefs;

/** A local HTTP server for HLS files given as path and body pairs, and the steps that start the app on it. */
final class TestStream implements AutoCloseable {
    /**
     * The server's handler threads add entries while the test thread reads them, hence
     * copy-on-write lists.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    final List<String> userAgents = new CopyOnWriteArrayList<>();
    /** Holds every answer until counted down. */
    volatile CountDownLatch gate = new CountDownLatch(0);
    private final HttpServer server;

    TestStream(String... pathsAndBodies) throws IOException {
        // Port 0 picks a free port, and backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the path is matched, so a query string is ignored.
            String path = exchange.getRequestURI().getPath();
            try {
                // A request is recorded only after the gate opens. An interrupt answers at once
                // and keeps the interrupt flag set.
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            requests.add(path);
            userAgents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
            String body = null;
            // A later pair with the same path wins, and a path with no pair answers 404.
            for (int i = 0; i < pathsAndBodies.length; i += 2) {
                if (pathsAndBodies[i].equals(path)) {
                    body = pathsAndBodies[i + 1];
                }
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // -1 tells the server there is no body, while 0 would mean chunked, so an empty body
            // is sent as -1.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // 0 stops without waiting for open exchanges.
        server.stop(0);
    }

    /** Saves the stream URL and quality (unless the URL is null) as the admin settings do, gives the device Wi-Fi and starts MainActivity. */
    static MainActivity start(String url, String quality) {
        Application app = RuntimeEnvironment.getApplication();
        // A null URL keeps whatever the settings screen saved.
        if (url != null) {
            // commit() writes before the activity reads the settings.
            new PlayerPrefs(app).preferences.edit()
                    .putString("stream_url_b64", PlayerPrefs.encode(url)).putString("quality", quality).commit();
        }
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A Wi-Fi transport makes the device count as online, unlike the empty capabilities in
        // AppJobsTest.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main thread's due tasks until the condition holds, for up to 5 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 10 ms give about 5 s. idle runs tasks the player's threads posted, and the
        // sleep gives the server and player threads time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
