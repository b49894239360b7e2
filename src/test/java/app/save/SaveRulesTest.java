/*
 * Runs BitmapSaver and SketchDownloader under Robolectric and checks their results. saveBitmapRx
 * must emit exactly two resources, LOADING first, then ERROR or the saved JPEG. The downloader
 * tests start a local HttpServer on a free port and pass its address in the "sketch.server" system
 * property, which tearDown clears again. They then poll the downloader while idling the main
 * looper, so that results posted to it get delivered.
 */
package app.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.elvalia.imagesketchlib.R;
import com.elvalia.imagesketchlib.Status;
import com.elvalia.imagesketchlib.sketchdownloader.SketchDownloader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import io.reactivex.disposables.Disposable;

import javax.imageio.ImageIO;

import app.result.SketchResult;
import app.sketch.Resource;

@RunWith(RobolectricTestRunner.class)
public class SaveRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    /**
     * The server is stopped with no delay, and the property is cleared, so that a later test never
     * reaches a stopped server.
     */
    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("sketch.server");
    }

    /**
     * toList().blockingGet() waits until the stream completes. The first item must be LOADING; the
     * caller reads the outcome at index 1.
     */
    private static List<Resource<BitmapSaveResult>> save(BitmapSaver saver, Bitmap bitmap) {
        List<Resource<BitmapSaveResult>> results = saver.saveBitmapRx(bitmap).toList().blockingGet();
        assertEquals(2, results.size());
        assertEquals(Status.LOADING, results.get(0).status);
        return results;
    }

    @Test
    public void saveBitmapRxSendsLoadingThenOneErrorOrTheSavedJpeg() throws Exception {
        BitmapSaver saver = new BitmapSaver(app);
        Bitmap recycled = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        recycled.recycle();
        // A null bitmap and a recycled bitmap must both come back as an ERROR resource and not as
        // an exception.
        for (Bitmap bitmap : new Bitmap[] {null, recycled}) {
            assertEquals(Status.ERROR, save(saver, bitmap).get(1).status);
        }

        Resource<BitmapSaveResult> saved = save(saver, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)).get(1);
        assertTrue(saved.isSuccess());
        File file = new File(saved.data.savedPath);
        File folder = new File(app.getCacheDir() + app.getString(R.string.directory));
        assertEquals(folder, file.getParentFile());
        // Reading the file back proves that it decodes as an image and keeps the source width of
        // 40.
        assertEquals(40, ImageIO.read(file).getWidth());

        // a plain file where the folder should be: the write fails and is reported, not thrown
        assertTrue(file.delete() && folder.delete() && folder.createNewFile());
        // The folder path is now taken by a plain file, so the write fails; the failure must
        // arrive as an ERROR item after LOADING.
        Resource<BitmapSaveResult> failed = save(saver, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).get(1);
        assertEquals(Status.ERROR, failed.status);
        assertTrue(folder.delete());
    }

    /** Serves 213, a non-SVG body and an SVG with an unreadable X-Scale under their own paths. */
    private String serve() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl reads the chosen one back from
        // getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/failed", exchange -> {
            // Status 213 with a length of -1 sends headers only, with no body.
            exchange.sendResponseHeaders(213, -1);
            exchange.close();
        });
        server.createContext("/text", exchange -> reply(exchange, "no sketch"));
        // The 500 ms delay keeps this request in flight long enough for
        // downloadDisposedWhileRunningDoesNotHoldBackTheNext to dispose it. The
        // InterruptedException is wrapped because a handler may only throw IOException.
        server.createContext("/slow", exchange -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            reply(exchange, "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 10 10\"/>");
        });
        server.createContext("/svg", exchange -> {
            // "wide" cannot be read as a number, so the downloader must size the SVG without this
            // header.
            exchange.getResponseHeaders().set("X-Scale", "wide");
            reply(exchange,
                    "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 10 10\"><path d=\"M1 1 L9 9\"/></svg>");
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The declared length is the count of UTF-8 bytes and not of characters, so it matches what is
     * written.
     */
    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * The property is set before the downloader is built. The loop runs at most 500 rounds of 20
     * ms, about 10 s, and returns even if neither flag is set; the caller's assertion then fails.
     */
    private SketchDownloader sketch(String baseUrl) throws Exception {
        System.setProperty("sketch.server", baseUrl);
        SketchDownloader downloader = new SketchDownloader(app);
        downloader.download(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 500 && !downloader.hasError() && !downloader.isSuccess(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return downloader;
    }

    @Test
    public void downloaderFailuresBecomeErrorsWithNoNetworkOrGenericMessage() throws Exception {
        String base = serve();
        int closedPort;
        // The socket is bound to a free port and closed at once, so a connection to that port is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String generic = app.getString(R.string.sketch_datetime_adjust);
        // Each row is a URL and the expected message. Only the ".invalid" host, a name reserved
        // never to resolve, yields the no-network text. A failed status, a non-SVG body and a
        // refused connection all give the generic text.
        String[][] cases = {
                {base + "/failed", generic},
                {base + "/text", generic},
                {"http://127.0.0.1:" + closedPort, generic},
                {"http://sketch.invalid", app.getString(R.string.pip_lib_no_network)},
        };
        for (String[] c : cases) {
            SketchDownloader downloader = sketch(c[0]);
            assertTrue(c[0], downloader.hasError());
            assertEquals(c[0], c[1], downloader.getErrorMessage());
        }
    }

    @Test
    public void downloaderSizesTheSvgToThePhotoWhateverTheScaleHeader() throws Exception {
        // The photo is 30 by 20, so the SVG document must come out 30 by 20.
        SketchDownloader downloader = sketch(serve() + "/svg");
        assertTrue(downloader.isSuccess());
        SketchResult.Success success = (SketchResult.Success) downloader.results().blockingFirst();
        assertEquals(30f, success.sketchSvg.getDocumentWidth(), 0f);
        assertEquals(20f, success.sketchSvg.getDocumentHeight(), 0f);
    }

    @Test
    public void downloadDisposedWhileRunningDoesNotHoldBackTheNext() throws Exception {
        System.setProperty("sketch.server", serve() + "/slow");
        SketchDownloader downloader = new SketchDownloader(app);
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        Disposable first = downloader.download(photo);
        // Waits up to 100 rounds of 10 ms until the latest result is Loading, which shows the slow
        // request is under way.
        for (int i = 0; i < 100 && !(downloader.results().blockingFirst() instanceof SketchResult.Loading); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The first download is cancelled mid-request; the second one on the same downloader must
        // still reach success within about 10 s.
        first.dispose();
        downloader.download(photo);
        for (int i = 0; i < 500 && !downloader.isSuccess(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(downloader.isSuccess());
    }
}
