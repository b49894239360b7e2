/*
 * Drives the sketch activity end to end under Robolectric: each test starts a local sketch server,
 * points the sketch.server property at it, launches ImageSketchActivity on a generated 300x200
 * JPEG, then taps views and checks visibilities, canvas history, started activities and log lines.
 * The nested provider, registered under the media authority in setUp, records each path a scan
 * asks about, so the save test can see which files were scanned. Helpers idle the main looper
 * after each action so posted work runs before assertions, while await polls with real sleeps for
 * work finishing elsewhere. tearDown stops the server, clears the property and resets the
 * ads-removed flag.
 */
package com.elvalia.imagesketchlib;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.billinglib.PurchaseResult;
import com.elvalia.billinguilib.fragment.SubscriptionFragment;
import com.elvalia.imagesharelib.ImageShareActivity;
import com.elvalia.imagesketchlib.editview.SketchEditView;
import com.elvalia.imagesketchlib.sketchview.SketchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPath;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.ads.AdsUtils;
import app.result.SketchResult;
import app.scan.MediaScanner;
import app.sketch.adapter.SketchViewModel;
import sketchservice.SketchServer;

/**
 * Robolectric supplies Android views, loopers and content providers on the JVM; the AWT and
 * ImageIO classes only build and read test images on the host side.
 */
@RunWith(RobolectricTestRunner.class)
public class SketchActionsTest {

    /** The platform's media provider, which MediaScannerConnection calls to scan a file. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Paths received by call, in arrival order. It is static because Robolectric creates the
         * provider instance, so tests read it through the class; a copy-on-write list lets adds
         * from another thread and the test's polling reads run side by side.
         */
        static final List<String> scanned = new CopyOnWriteArrayList<>();

        /**
         * Records arg for any method name and returns a content uri under EXTRA_STREAM only when
         * that file exists; an empty bundle stands for a scan that found nothing, which the
         * gone.jpg case in the save test relies on.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            scanned.add(arg);
            Bundle out = new Bundle();
            if (new File(arg).exists()) {
                out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            }
            return out;
        }
        /**
         * onCreate returns true so the provider counts as loaded; the data methods answer with
         * null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * A new server per test; its base url is published in the sketch.server property.
     */
    private SketchServer server;

    @Before
    public void setUp() throws Exception {
        server = SketchServer.start(0);
        // Must be set before launch, since each test builds its activity after setUp and the app
        // finds the service through this property.
        System.setProperty("sketch.server", server.baseUrl());
        // The list is static, so scans from an earlier test would otherwise break the size() == 2
        // check.
        MediaProvider.scanned.clear();
        // Registers the provider under the media authority, so calls the app makes to it land in
        // MediaProvider.call.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("sketch.server");
        // Two tests set the ads-removed flag to true; this puts it back for the next test.
        AdsUtils.setAdsRemoved(RuntimeEnvironment.getApplication(), false);
    }

    /**
     * Writes a 300x200 JPEG with a white 180x100 block on black into a temp file, launches the
     * activity on it with a max size of 1500 through setup() (create, start, resume, visible),
     * then idles so delayed start-up work has run before the test acts.
     */
    private static ImageSketchActivity launch() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        photo.deleteOnExit();
        BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(60, 50, 180, 100);
        g.dispose();
        ImageIO.write(img, "jpg", photo);
        Intent intent = ImageSketchActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication(), photo.getPath(), 1500);
        ImageSketchActivity activity = Robolectric.buildActivity(ImageSketchActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Advances the paused main looper's clock by 350 ms, so postDelayed work due in that
        // window runs too, not only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds 20 ms apart, about 10 s; each round idles the main looper so results
        // posted from other threads are delivered, and the real sleep lets those threads progress.
        // The final assertTrue fails the test if the condition still does not hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void tapRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // on screen can be tapped this way.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Picks a mode in the mode list and waits until its sketch is drawn. */
    private static SketchView pickMode(Activity activity, int position) throws InterruptedException {
        // The first tap selects the mode and starts a render; a second tap on the selected row
        // opens the edit panel, which is why tests tap the same row again after pickMode.
        tapRow(activity, R.id.sketchModeRecyclerView, position);
        SketchView view = activity.findViewById(R.id.sketchImageView);
        // Waits for a Success result rather than any state, because a Loading result is published
        // before the render finishes.
        await(() -> view.getLastSketchViewState() != null
                && view.getLastSketchViewState().getSketchResult() instanceof SketchResult.Success);
        return view;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static void pressBack(Activity activity) {
        // Activity turns a BACK key up that follows its down into a back press, so both events are
        // dispatched.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The return value tells whether the view consumed the event; tests use it to check
        // whether drawing is enabled at all.
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static boolean logged(String tag, String prefix) {
        // ShadowLog keeps lines until ShadowLog.clear, so tests clear it before checking that
        // something was not logged.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(prefix));
    }

    @Test
    public void paintAndClearStrokesGoIntoTheMask() throws Exception {
        ImageSketchActivity activity = launch();
        SketchView view = pickMode(activity, 1);
        // A second tap on the selected mode opens the edit panel with the paint and clear buttons.
        tapRow(activity, R.id.sketchModeRecyclerView, 1);
        // maskCanvas is private; its ShadowCanvas records each drawn path with its paint, which is
        // how strokes are counted and inspected.
        Field field = SketchView.class.getDeclaredField("maskCanvas");
        field.setAccessible(true);
        ShadowCanvas mask = Shadow.extract(field.get(view));
        TextView paint = activity.findViewById(R.id.buttonPaint);
        TextView clear = activity.findViewById(R.id.buttonClear);
        // The active brush button shows white text and the other the passive colour; both buttons
        // are checked after each click.
        int white = activity.getColor(R.color.color_white);
        int passive = activity.getColor(R.color.passive_brush_type_color);
        // Each gesture strokes across the view's centre, from 30 px left of it to 30 px right.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;

        for (TextView button : new TextView[] {paint, clear}) {
            button.performClick();
            assertEquals(button == paint ? white : passive, paint.getCurrentTextColor());
            assertEquals(button == clear ? white : passive, clear.getCurrentTextColor());
            // Count before the gesture, so the new stroke sits at index strokes.
            int strokes = mask.getPathPaintHistoryCount();
            // The view must consume ACTION_DOWN to receive the move and up that follow.
            assertTrue(touch(view, MotionEvent.ACTION_DOWN, x - 30, y));
            touch(view, MotionEvent.ACTION_MOVE, x + 30, y);
            touch(view, MotionEvent.ACTION_UP, x + 30, y);
            // One down/move/up gesture adds exactly one path to the mask.
            assertEquals(strokes + 1, mask.getPathPaintHistoryCount());
            List<ShadowPath.Point> points = ((ShadowPath) Shadow.extract(mask.getDrawnPath(strokes))).getPoints();
            // The stroke's last point is where the finger lifted, x + 30.
            assertEquals(x + 30, points.get(points.size() - 1).getX(), 0.01f);
            // paint takes the mask away (the sketch comes back), clear adds to it (the sketch goes)
            if (button == paint) {
                assertNotNull(mask.getDrawnPathPaint(strokes).getXfermode());
            } else {
                assertNull(mask.getDrawnPathPaint(strokes).getXfermode());
            }
        }
    }

    @Test
    public void closeButtonAndBackKeyBringTheModeListBack() throws Exception {
        ImageSketchActivity activity = launch();
        // The mode must be rendered before a second tap opens the panel, so each round retaps row
        // 1.
        SketchView view = pickMode(activity, 1);
        // Round 0 closes the panel with the close button and round 1 with the back key; both must
        // leave the same state, and the panel must reopen after a close.
        for (int round = 0; round < 2; round++) {
            tapRow(activity, R.id.sketchModeRecyclerView, 1);
            assertEquals(VISIBLE, visibility(activity, R.id.sketchToolbarView));
            assertEquals(GONE, visibility(activity, R.id.sketchModeLayout));
            assertEquals(INVISIBLE, visibility(activity, R.id.layoutTopBar));
            if (round == 0) {
                click(activity, R.id.buttonClose);
            } else {
                pressBack(activity);
            }
            assertEquals(INVISIBLE, visibility(activity, R.id.sketchToolbarView));
            assertEquals(VISIBLE, visibility(activity, R.id.sketchModeLayout));
            assertEquals(VISIBLE, visibility(activity, R.id.layoutTopBar));
            // Back closes the panel here without also opening the exit panel.
            assertEquals(INVISIBLE, visibility(activity, R.id.layout_admob_native_exit));
            // With the panel closed the sketch view no longer consumes touches, so no strokes can
            // be drawn.
            assertFalse(touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f));
        }
    }

    @Test
    public void saveWritesScansCopiesAndSharesTheJpeg() throws Exception {
        ImageSketchActivity activity = launch();
        pickMode(activity, 1);
        // Tapping the result image saves the sketch; the share screen is started for result only
        // once saving finishes, hence the await.
        click(activity, R.id.resultImageView);
        ShadowActivity shadow = shadowOf(activity);
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult share = shadow.getNextStartedActivityForResult();
        // The same request code is delivered back with onActivityResult below.
        assertEquals(44, share.requestCode);
        assertEquals(ImageShareActivity.class.getName(), share.intent.getComponent().getClassName());
        String directory = activity.getString(R.string.directory);
        File copy = new File(share.intent.getStringExtra(ImageShareActivity.EXTRA_IMAGE_PATH));
        // The save writes into the cache directory first and copies the file to external storage;
        // the share screen gets the external copy, and both must be byte-identical.
        File cached = new File(activity.getCacheDir() + directory + copy.getName());
        assertEquals(new File(Environment.getExternalStorageDirectory() + directory), copy.getParentFile());
        assertTrue(copy.getName().endsWith(".jpg"));
        assertNotNull(ImageIO.read(copy));
        assertArrayEquals(Files.readAllBytes(cached.toPath()), Files.readAllBytes(copy.toPath()));
        // Both the cache file and the copy are scanned, compared by canonical path.
        await(() -> MediaProvider.scanned.size() == 2);
        assertTrue(MediaProvider.scanned.contains(cached.getCanonicalPath()));
        assertTrue(MediaProvider.scanned.contains(copy.getCanonicalPath()));
        // A failed scan (no uri) still releases the scanner's connection.
        MediaScanner failed = new MediaScanner(activity, new File(activity.getCacheDir(), "gone.jpg"));
        await(() -> !failed.connection.isConnected());

        // A successful return from the share screen shows an interstitial, seen as a log line
        // under the Ads tag.
        shadow.receiveResult(share.intent, Activity.RESULT_OK, null);
        assertTrue(logged("Ads", "showInterstitial"));
        ShadowLog.clear();
        // With logs cleared and ads removed, the same result delivered directly must log no
        // interstitial.
        AdsUtils.setAdsRemoved(activity, true);
        activity.onActivityResult(44, Activity.RESULT_OK, null);
        assertFalse(logged("Ads", "showInterstitial"));
    }

    @Test
    public void backTogglesTheExitPanelWhoseButtonsHideOrFinish() throws Exception {
        ImageSketchActivity activity = launch();
        // saveImageView opens the exit panel, layout_admob_native_exit.
        click(activity, R.id.saveImageView);
        assertEquals(VISIBLE, visibility(activity, R.id.layout_admob_native_exit));
        // Back toggles the panel: it hides it when shown and shows it when hidden.
        pressBack(activity);
        assertEquals(INVISIBLE, visibility(activity, R.id.layout_admob_native_exit));
        pressBack(activity);
        assertEquals(VISIBLE, visibility(activity, R.id.layout_admob_native_exit));
        // Cancel only hides the panel; OK finishes the activity.
        click(activity, R.id.exit_screen_cancel);
        assertEquals(INVISIBLE, visibility(activity, R.id.layout_admob_native_exit));
        assertFalse(activity.isFinishing());
        click(activity, R.id.saveImageView);
        click(activity, R.id.exit_screen_ok);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchaseOnTheSubscriptionScreenTurnsTheAdsOff() throws Exception {
        ImageSketchActivity activity = launch();
        // closeImageView opens the subscription screen in pro_container.
        click(activity, R.id.closeImageView);
        Object screen = activity.getSupportFragmentManager().findFragmentById(R.id.pro_container);
        assertTrue(screen instanceof SubscriptionFragment);
        assertEquals(VISIBLE, visibility(activity, R.id.bannerAd));

        ((SubscriptionFragment) screen).deliverResult(PurchaseResult.PURCHASED);
        idle();
        assertTrue(logged("Ads", "removeExitAd"));
        assertEquals(GONE, visibility(activity, R.id.bannerAd));
        Fragment editor = activity.getSupportFragmentManager().findFragmentById(R.id.containerSketchController);
        // The view model is scoped to the editor fragment in containerSketchController, so the
        // provider is built from that fragment to reach the same instance.
        SketchAdsConfig adsConfig = new ViewModelProvider(editor).get(SketchViewModel.class).adsConfig;
        assertFalse(adsConfig.showBanner || adsConfig.interstitialAdsConfig.showInterstitial);
    }

    @Test
    public void bannerIsCreatedOnlyWhileAdsAreNotRemoved() throws Exception {
        ImageSketchActivity activity = launch();
        // The banner log line carries the banner view's id after the word banner.
        assertTrue(logged("Ads", "banner " + R.id.bannerAd));
        assertEquals(VISIBLE, visibility(activity, R.id.bannerAd));
        ShadowLog.clear();
        AdsUtils.setAdsRemoved(activity, true);
        // A fresh launch after removing ads must log no banner for any id.
        launch();
        assertFalse(logged("Ads", "banner "));
    }

    @Test
    public void modeColourBackgroundAndSaveAreTracked() throws Exception {
        ImageSketchActivity activity = launch();
        pickMode(activity, 1);
        tapRow(activity, R.id.sketchModeRecyclerView, 1);
        // Opens the panel and picks the colour in row 2, then records the colour string the edit
        // view reports as selected.
        tapRow(activity, R.id.sketchRecyclerView, 2);
        String colour = ((SketchEditView) activity.findViewById(R.id.sketchToolbarView)).getSelectedColorStr();
        click(activity, R.id.buttonClose);
        // Row 3 is the single-background mode, which selects a background served by the test
        // server.
        tapRow(activity, R.id.sketchModeRecyclerView, 3);
        click(activity, R.id.buttonClose);
        click(activity, R.id.resultImageView);
        // The closing brace means the background url must be the last entry of the logged
        // parameters.
        String background = "background_url=" + server.baseUrl() + "/backgrounds/bg_1.png}";

        // Each event is logged as its name followed by its parameters in braces.
        assertTrue(logged("EventTracker", "sketch_mode_selected {mode=SKETCH_SINGLE}"));
        assertTrue(logged("EventTracker", "sketch_color_selected {mode=SKETCH_SINGLE, color=" + colour + "}"));
        assertTrue(logged("EventTracker", "sketch_mode_selected {mode=SKETCH_SINGLE_BG}"));
        assertTrue(logged("EventTracker", "sketch_background_selected {" + background));
        assertTrue(logged("EventTracker", "sketch_saved_mode {mode=SKETCH_SINGLE_BG}"));
        assertTrue(logged("EventTracker", "sketch_saved_background {mode=SKETCH_SINGLE_BG, " + background));
    }
}
