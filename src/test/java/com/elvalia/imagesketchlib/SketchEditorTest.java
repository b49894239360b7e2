/*
 * Checks the sketch editor's rendering and panels under Robolectric against a local sketch server:
 * each test writes a JPEG with an Exif orientation, launches ImageSketchActivity on it, picks
 * modes from the mode list and waits for results on the sketch view. Rendering and downloads
 * finish off the main thread, so await polls for up to 10 seconds, idling the main looper between
 * checks, and fails naming what it waited for. Private fields of the sketch view are read by
 * reflection through field, and the view model is fetched from the fragment that hosts the editor
 * controls. open sets the activity that every view lookup reads, so it runs first in each test.
 */
package com.elvalia.imagesketchlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.app.Application;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagesketchlib.colorview.SketchColorType;
import com.elvalia.imagesketchlib.colorview.SketchColorView;
import com.elvalia.imagesketchlib.editview.SketchEditView;
import com.elvalia.imagesketchlib.progresscontroller.ProgressControlMode;
import com.elvalia.imagesketchlib.sketchview.SketchView;
import com.elvalia.imagesketchlib.slider.StartPointSlider;
import com.elvalia.imagesketchlib.slider.StartPointSliderMode;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.result.SketchResult;
import app.sketch.adapter.SketchViewModel;
import app.sketch.adapter.SketchViewModelFactory;
import app.sketch.model.SketchBackgroundItem;
import app.sketch.model.SketchColor;
import app.sketch.model.SketchColorItemViewState;
import app.sketch.view.SketchViewState;
import app.sketch2.SketchModeAdapter;
import sketchservice.SketchServer;

@RunWith(RobolectricTestRunner.class)
public class SketchEditorTest {

    private SketchServer server;
    /**
     * Set by open; the view helpers dereference it, so each test calls open before anything else.
     */
    private ImageSketchActivity activity;

    @Before
    public void startServer() throws Exception {
        // A new server per test, published in the sketch.server property the app reads; one test
        // points the property elsewhere for a while.
        server = SketchServer.start(0);
        System.setProperty("sketch.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("sketch.server");
    }

    @Test
    public void opensWithOrientedScaledPhotoAndModeList() throws Exception {
        open(2000, 1000, 6);
        Bitmap photo = (Bitmap) field(sketchView(), "imageBitmap");
        // 2000x1000 with EXIF orientation 6 (a quarter turn clockwise) and max size 1500: the left
        // edge becomes the top row, so the top-left corner lands right of the bottom-left one.
        assertEquals(Arrays.asList(750, 1500), Arrays.asList(photo.getWidth(), photo.getHeight()));
        // Maps both ends of the photo's left edge through the matrix the bitmap was created with:
        // equal y means the edge became a row, and 750 apart in x means the 1000 px edge was
        // scaled by 1500/2000 = 0.75.
        float[] corners = {0, 0, 0, 1000};
        Shadows.shadowOf(photo).getCreatedFromMatrix().mapPoints(corners);
        assertEquals(corners[1], corners[3], 0.01f);
        assertEquals(750f, corners[0] - corners[2], 0.01f);
        // Eight modes are listed and the mode list shows on launch.
        assertEquals(8, modeList().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view(R.id.sketchModeLayout).getVisibility());
        // The view model factory builds a SketchViewModel only for that type.
        assertEquals(OtherModel.class, new SketchViewModelFactory(activity.getApplication()).create(OtherModel.class).getClass());
    }

    /**
     * A view model of another type for the factory check, with the public Application constructor
     * AndroidViewModel subclasses take.
     */
    public static class OtherModel extends AndroidViewModel {
        public OtherModel(Application application) {
            super(application);
        }
    }

    @Test
    public void pickModeSketchesPhotoInThatStyle() throws Exception {
        open(600, 400, 1);
        // Records the loading panel's visibility at the moment each Loading result is observed;
        // observeForever needs no lifecycle owner.
        List<Integer> loadingWhileLoading = new ArrayList<>();
        viewModel().getSketchResultLiveData().observeForever(result -> {
            if (result instanceof SketchResult.Loading) loadingWhileLoading.add(view(R.id.layoutSketchLoading).getVisibility());
        });
        pickMode(SketchMode.SKETCH_SINGLE);
        awaitSketch(SketchMode.SKETCH_SINGLE);
        // Exactly one Loading result, during which the loading panel was visible; afterwards it is
        // gone.
        assertEquals(Arrays.asList(View.VISIBLE), loadingWhileLoading);
        assertEquals(View.GONE, view(R.id.layoutSketchLoading).getVisibility());
        // The first brush (white) at the mode's default thickness is what the render drew with.
        assertEquals(15f, awaitLinePaint(Color.WHITE).getStrokeWidth(), 0.01f);
    }

    @Test
    public void unreachableServiceShowsMessageAndPickingAgainRetries() throws Exception {
        // Binds a free port and closes it at once, so the property points at a port nothing
        // listens on and each request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("sketch.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        open(600, 400, 1);
        pickMode(SketchMode.SKETCH_GLOW);
        // The expected snackbar text is the activity's sketch_datetime_adjust string.
        String generic = activity.getString(R.string.sketch_datetime_adjust);
        await("snackbar", () -> generic.equals(snackbarText()));
        // No successful sketch may be shown; the state may also be null if none was published.
        assertTrue(sketchView().getLastSketchViewState() == null
                || !(sketchView().getLastSketchViewState().getSketchResult() instanceof SketchResult.Success));

        // Restoring the property before picking again shows that the url is read per request, not
        // fixed at launch.
        System.setProperty("sketch.server", server.baseUrl());
        pickMode(SketchMode.SKETCH_SINGLE);
        awaitSketch(SketchMode.SKETCH_SINGLE);
    }

    @Test
    public void tapSelectedModeOpensEditPanel() throws Exception {
        open(600, 400, 1);
        pickMode(SketchMode.SKETCH_SINGLE);
        awaitSketch(SketchMode.SKETCH_SINGLE);
        // A second tap on the already selected mode opens the edit panel.
        pickMode(SketchMode.SKETCH_SINGLE);
        assertTrue(editView().isEditViewShown());
        assertEquals(View.GONE, view(R.id.sketchModeLayout).getVisibility());
        // For SKETCH_SINGLE the panel lists 5 items and 4 progress tabs.
        assertEquals(5, itemList().getAdapter().getItemCount());
        assertEquals(4, ((TabLayout) view(R.id.tabLayout)).getTabCount());
        assertEquals(View.VISIBLE, view(R.id.buttonPaint).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.buttonClear).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.layoutTopBar).getVisibility());
    }

    @Test
    public void pickColourReRendersWithIt() throws Exception {
        open(600, 400, 1);
        pickMode(SketchMode.SKETCH_SINGLE);
        awaitSketch(SketchMode.SKETCH_SINGLE);
        pickMode(SketchMode.SKETCH_SINGLE);
        // Row 1 is the #ff1744 swatch; clicking it re-renders with that colour.
        row(itemList(), 1).performClick();
        awaitLinePaint(Color.parseColor("#ff1744"));
        assertEquals("#ff1744", sketchView().getLastSketchViewState().sketchColorItemViewState.getSketchColor().getColor());
        // After idling, child 1 of a row shows only on the picked row.
        idle();
        assertEquals(View.VISIBLE, ((ViewGroup) row(itemList(), 1)).getChildAt(1).getVisibility());
        assertEquals(View.GONE, ((ViewGroup) row(itemList(), 0)).getChildAt(1).getVisibility());

        // A gradient swatch painted before its first layout spans the swatch once laid out.
        SketchColorView swatch = new SketchColorView(activity);
        swatch.setPaints(new SketchColorItemViewState(new SketchColor("g", SketchColorType.COLOR_SINGLE_GRADIENT, "#111111", null,
                Arrays.asList("#111111", "#222222")), false));
        swatch.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        swatch.layout(0, 0, 40, 30);
        LinearGradient shader = (LinearGradient) swatch.fillPaint.getShader();
        // The shader's end point, held in LinearGradient's private mX1 and mY1, must be the 40x30
        // size given by layout.
        assertEquals(Arrays.asList(40f, 30f), Arrays.asList(field(shader, "mX1"), field(shader, "mY1")));
    }

    @Test
    public void pickBackgroundDownloadsItAndDrawsItBehind() throws Exception {
        open(600, 400, 1);
        pickMode(SketchMode.SKETCH_SINGLE_BG);
        // Single-background mode opens the panel on its first tap.
        assertTrue(editView().isEditViewShown());
        List<SketchBackgroundItem.BackgroundState> states = new ArrayList<>();
        // Collects item 1's background state each time the item live data emits it.
        viewModel().getSketchItemLiveData().observeForever(item -> {
            if (item.getItemIndex() == 1) states.add(item.getBackgroundState());
        });
        idle();
        row(itemList(), 1).performClick();
        // The expected pixel is read straight from the same bg_2.png in the stub folder.
        BufferedImage expected = ImageIO.read(new File("stubs/sketchservice/backgrounds/bg_2.png"));
        await("background bitmap", () -> {
            Bitmap bg = (Bitmap) field(sketchView(), "singleBackgroundBitmap");
            // One pixel at (10, 10) tells whether this background was decoded.
            return bg != null && bg.getPixel(10, 10) == expected.getRGB(10, 10);
        });
        // Item 1 goes LOADING then LOADED, with no other states in between.
        assertEquals(Arrays.asList(SketchBackgroundItem.BackgroundState.LOADING, SketchBackgroundItem.BackgroundState.LOADED), states);
        idle();
        ViewGroup bgRow = (ViewGroup) row(itemList(), 1);
        // Once loaded, the row hides child 1 and shows child 2.
        assertEquals(View.GONE, bgRow.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, bgRow.getChildAt(2).getVisibility());
    }

    @Test
    public void progressTabsChangeTheState() throws Exception {
        open(600, 400, 1);
        pickMode(SketchMode.SKETCH_GLITCH);
        awaitSketch(SketchMode.SKETCH_GLITCH);
        pickMode(SketchMode.SKETCH_GLITCH);
        TabLayout tabs = (TabLayout) view(R.id.tabLayout);
        StartPointSlider slider = (StartPointSlider) view(R.id.progressControl);
        // SKETCH_GLITCH has 5 progress tabs.
        assertEquals(5, tabs.getTabCount());
        // A slider set before its first layout shows that progress once laid out: -25 of +-50.
        StartPointSlider fresh = new StartPointSlider(activity);
        fresh.configure(50f, -25f, StartPointSliderMode.CENTER);
        fresh.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        fresh.layout(0, 0, 240, 40);
        // At 240 px wide the track runs from 20 to 220, 200 wide; -25 in -50..50 is a quarter of
        // the way, so 20 + 0.25 * 200 = 70.
        assertEquals(20f + 0.25f * 200f, fresh.selectionRect.left, 0.01f);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            tab.view.performClick();
            ProgressControlMode mode = (ProgressControlMode) tab.getTag();
            // A tap at three quarters of the track: half way up a centred range, 3/4 of a plain one.
            float x = slider.trackRect.left + slider.trackRect.width() * 0.75f;
            // Only ACTION_DOWN is sent, so the slider must apply progress on the down event alone.
            MotionEvent down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, slider.getHeight() / 2f, 0);
            SketchViewState before = sketchView().getLastSketchViewState();
            slider.dispatchTouchEvent(down);
            idle();
            SketchViewState state = sketchView().getLastSketchViewState();
            // Each tab's tap must publish a new view state object.
            assertNotSame(mode.name(), before, state);
            float max = state.getSketchProgressViewState().getMaxProgress(mode);
            // Thickness, black-white and opacity run from 0 to max; the other modes are centred on
            // zero, so three quarters of the track is half of max.
            float expected = mode == ProgressControlMode.THICKNESS || mode == ProgressControlMode.BLACK_WHITE
                    || mode == ProgressControlMode.OPACITY ? 0.75f * max : 0.5f * max;
            // The 0.5 tolerance allows for rounding in the stored progress.
            assertEquals(mode.name(), expected, state.getSketchProgressViewState().getProgress(mode), 0.5f);
        }
    }

    // --- helpers

    /**
     * A bright block on dark, with an EXIF orientation. Legacy graphics leave a rotated or scaled
     * copy without pixels, so only an upright photo within the max size reaches the service intact.
     */
    private void open(int width, int height, int orientation) throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        // The block starts at w/20, 3h/10 and is 3w/10 by 4h/10; for 600x400 it spans x 30..210
        // and y 120..280.
        g.fillRect(width / 20, height * 3 / 10, width * 3 / 10, height * 4 / 10);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", jpeg);
        byte[] bytes = jpeg.toByteArray();
        // APP1 Exif segment, big-endian TIFF, one IFD entry: Orientation (0x0112).
        byte[] exif = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) orientation, 0, 0, 0, 0, 0, 0};
        // Writes the JPEG's two start-of-image bytes, then the Exif segment, then the rest, so the
        // segment directly follows the marker as Exif readers expect.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes, 0, 2);
            out.write(exif);
            out.write(bytes, 2, bytes.length - 2);
        }
        // 1500 is the max size the photo is scaled down to.
        activity = Robolectric.buildActivity(ImageSketchActivity.class,
                ImageSketchActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication(), photo.getPath(), 1500)).setup().get();
        idle();
    }

    private static void idle() {
        // Runs tasks already due on the main looper without advancing its clock.
        ShadowLooper.idleMainLooper();
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Checks after each idle, 20 ms apart, for up to 10 s of wall-clock time; the sleep lets
        // worker threads run, and a timeout fails with what was awaited.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.getAsBoolean()) return;
        }
        fail("timed out waiting for " + what);
    }

    private SketchViewState awaitSketch(SketchMode mode) throws InterruptedException {
        await("sketch in " + mode, () -> {
            SketchViewState s = sketchView().getLastSketchViewState();
            // Requires both Success and the given mode, since a Success from an earlier mode can
            // still be the last state.
            return s != null && s.getSketchResult() instanceof SketchResult.Success && s.getSelectedSketchMode() == mode;
        });
        return sketchView().getLastSketchViewState();
    }

    /** The render runs on another thread and fills each path before stroking it: wait for a stroke. */
    private Paint awaitLinePaint(int color) throws InterruptedException {
        // A one-element array lets the lambda hand the found paint back.
        Paint[] line = new Paint[1];
        await("render in " + Integer.toHexString(color), () -> {
            // Only the last drawn path counts; a fill in the same colour fails the STROKE check
            // until its stroke follows.
            int n = Shadows.shadowOf(renderCanvas()).getPathPaintHistoryCount();
            line[0] = n > 0 ? Shadows.shadowOf(renderCanvas()).getDrawnPathPaint(n - 1) : null;
            return line[0] != null && line[0].getStyle() == Paint.Style.STROKE && line[0].getColor() == color;
        });
        return line[0];
    }

    private void pickMode(SketchMode mode) {
        RecyclerView list = modeList();
        int position = 0;
        while (((SketchModeAdapter) list.getAdapter()).itemViewStateList.get(position).getSketchMode() != mode) position++;
        // The row needs a view holder, so the list is scrolled to the mode's position and idled
        // before the click.
        list.scrollToPosition(position);
        idle();
        row(list, position).performClick();
        idle();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so the list is
        // scrolled and idled first.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String snackbarText() {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Null when no snackbar is showing.
        return text == null ? null : text.getText().toString();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private SketchView sketchView() {
        return (SketchView) view(R.id.sketchImageView);
    }

    private SketchEditView editView() {
        return (SketchEditView) view(R.id.sketchToolbarView);
    }

    private RecyclerView modeList() {
        return (RecyclerView) view(R.id.sketchModeRecyclerView);
    }

    private RecyclerView itemList() {
        return (RecyclerView) view(R.id.sketchRecyclerView);
    }

    private Canvas renderCanvas() {
        return (Canvas) field(sketchView(), "renderCanvas");
    }

    private SketchViewModel viewModel() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.containerSketchController);
        // A provider on the fragment in containerSketchController returns the same instance the
        // editor uses.
        return new ViewModelProvider(fragment).get(SketchViewModel.class);
    }

    private static Object field(Object owner, String name) {
        try {
            // Looks only at fields declared on the object's own class, not its superclasses;
            // reflection failures become AssertionError, so a renamed field fails the test.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
