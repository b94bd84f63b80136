/*
 * Serves a random 12345-byte icon from a loopback HTTP server, counts the requests it answers, and
 * reads icons through IconStep as the launcher would. The download counter shows whether a read
 * went to the network or to the cache. A special name yields the bundled placeholder, and another
 * package gets nothing.
 */
package com.huawei.hifolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher reads an icon from the image provider in 5000-byte chunks (IconStep plays it); the
 * icon comes from a local server once, then from the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageProviderTest {
    /**
     * Cut into 5000-byte chunks, 12345 bytes give 5000, 5000 and 2345.
     */
    private final byte[] icon = new byte[12345];

    /**
     * The server bumps this on every request, so it counts real downloads.
     */
    private final AtomicInteger downloads = new AtomicInteger();

    private HttpServer server;

    private String url;

    @Before
    public void serveIcon() throws Exception {
        // Glide keeps its disk cache in the first test's cache directory otherwise.
        Glide.tearDown();
        // A fixed seed gives the same icon bytes on every run.
        new Random(7).nextBytes(icon);
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            downloads.incrementAndGet();
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, icon.length);
            exchange.getResponseBody().write(icon);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void launcherGetsIconInChunksThenFromCache() throws Exception {
        List<Integer> chunks = new ArrayList<>();
        // chunks collects the size of each chunk read, so the list shows how the stream was cut.
        assertArrayEquals(icon, IconStep.read(Launcher.PACKAGE, url, chunks));
        assertEquals("[5000, 5000, 2345]", chunks.toString());
        assertEquals(1, downloads.get());
        // A second read of the same URL must leave the counter at one, so it came from the cache.
        assertArrayEquals(icon, IconStep.read(Launcher.PACKAGE, url, new ArrayList<>()));
        assertEquals(1, downloads.get());
    }

    @Test
    public void defaultIconIsTheBundledPlaceholder() throws Exception {
        // A name is passed instead of a URL, and the bundled placeholder comes back; one pixel's
        // colour checks it.
        byte[] png = IconStep.read(Launcher.PACKAGE, "HWContinuityNoConnectDefaultIconAdaptMaskLauncherDisplayLeft",
                new ArrayList<>());
        assertEquals(0xff007dff, BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(3, 3));
    }

    @Test
    public void otherAppGetsNothing() throws Exception {
        // The read is refused before any fetch: the result is null and no request reached the
        // server.
        assertNull(IconStep.read("com.example.other", url, new ArrayList<>()));
        assertEquals(0, downloads.get());
    }
}
