/*
 * Checks table by table the per-mode rules of the sketch editor. ProgressViewState is tested for
 * its defaults per SketchMode and for the range, start point and field of each slider control.
 * SketchSvgCss is tested for the CSS it writes per mode and colour. SketchViewState is tested for
 * the fill, flip and glitch colours it derives. SketchModeViewHolder is tested for which callbacks
 * a tap fires. Each row carries its mode in the assertion message, so a failure names the row.
 */
package app.sketch;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.FrameLayout;

import com.elvalia.imagesketchlib.R;
import com.elvalia.imagesketchlib.SketchMode;
import com.elvalia.imagesketchlib.colorview.SketchColorType;
import com.elvalia.imagesketchlib.progresscontroller.ProgressControlMode;
import com.elvalia.imagesketchlib.slider.StartPointSliderMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.progress.ProgressViewState;
import app.result.SketchResult;
import app.sketch.adapter.SketchSvgCss;
import app.sketch.model.SketchColor;
import app.sketch.model.SketchColorItemViewState;
import app.sketch.view.SketchViewState;
import app.sketch2.SketchModeItemViewState;
import app.sketch2.SketchModeViewHolder;

@RunWith(RobolectricTestRunner.class)
public class SketchRulesTest {

    /**
     * The same "not set" value as SketchColorItemViewState.NO_VALUE.
     */
    private static final int NONE = -99999;
    /**
     * Red line colour with a green second colour, so a glitch row can tell the flip and glitch
     * values apart.
     */
    private static final SketchColor BRUSH = new SketchColor("b", SketchColorType.COLOR_SINGLE, "#ff0000", "#00ff00", null);
    private static final SketchColor GRADIENT = new SketchColor("g", SketchColorType.COLOR_SINGLE_GRADIENT, "#111111", null, Arrays.asList("#111111", "#222222"));
    private static final SketchColor DOUBLE = new SketchColor("d", SketchColorType.COLOR_DOUBLE, "#ffffff", "#000000", null);
    /**
     * The background #123456 differs from the line colour, which shows that the fill comes from
     * the second colour.
     */
    private static final SketchColor TOP_GRADIENT = new SketchColor("t", SketchColorType.COLOR_ONLY_TOP_GRADIENT, "#ffffff", "#123456", Arrays.asList("#ff0000", "#0000ff"));

    @Test
    public void progressDefaultsPerModeKeepGlitchOutsideGlitchMode() {
        // Every row starts from all sevens, so a 7 in the expected columns means the mode left
        // that field alone. Only SKETCH_GLITCH changes the glitch value, to -25, and SKETCH_NONE
        // keeps all six fields.
        Object[][] table = {
                // mode, thickness, horizontal, vertical, glitch (from a previous 7), saturation, opacity
                {SketchMode.SKETCH_SINGLE, 15f, -15f, 0f, 7f, 0f, 255f},
                {SketchMode.SKETCH_BG, 15f, -15f, 0f, 7f, 0f, 255f},
                {SketchMode.SKETCH_DOUBLE, 40f, -15f, 0f, 7f, 0f, 255f},
                {SketchMode.SKETCH_FLIP, 15f, 0f, 0f, 7f, 0f, 255f},
                {SketchMode.SKETCH_SINGLE_BG, 15f, 0f, 0f, 7f, 0f, 255f},
                {SketchMode.SKETCH_GLITCH, 15f, -15f, 0f, -25f, 0f, 255f},
                {SketchMode.SKETCH_GLOW, 15f, -20f, 0f, 7f, 0f, 255f},
                {SketchMode.SKETCH_NONE, 7f, 7f, 7f, 7f, 7f, 7f},
        };
        for (Object[] row : table) {
            ProgressViewState state = new ProgressViewState(7f, 7f, 7f, 7f, 7f, 7f);
            state.applySketchModeDefaults((SketchMode) row[0]);
            // copyOfRange(row, 1, 7) takes the six expected values and compares them, in
            // constructor order, with the six fields read back.
            assertEquals(row[0].toString(), Arrays.asList(Arrays.copyOfRange(row, 1, 7)), Arrays.asList(state.thicknessProgress,
                    state.horizontalProgress, state.verticalProgress, state.glitchProgress, state.saturationProgress, state.opacityProgress));
        }
    }

    @Test
    public void progressRangesStartPointsAndOwnFieldPerControl() {
        Object[][] table = {
                {ProgressControlMode.THICKNESS, 100f, StartPointSliderMode.DEFAULT},
                {ProgressControlMode.HORIZONTAL, 50f, StartPointSliderMode.CENTER},
                {ProgressControlMode.VERTICAL, 50f, StartPointSliderMode.CENTER},
                {ProgressControlMode.GLITCH_HORIZONTAL, 50f, StartPointSliderMode.CENTER},
                {ProgressControlMode.BLACK_WHITE, 100f, StartPointSliderMode.DEFAULT},
                {ProgressControlMode.OPACITY, 255f, StartPointSliderMode.DEFAULT},
        };
        // One state is shared by all rows, so the range checks must not depend on values that
        // earlier rows wrote.
        ProgressViewState state = new ProgressViewState();
        for (int i = 0; i < table.length; i++) {
            ProgressControlMode mode = (ProgressControlMode) table[i][0];
            assertEquals(mode.name(), table[i][1], state.getMaxProgress(mode));
            assertEquals(mode.name(), table[i][2], state.getStartPointMode(mode));
            // Writes 1 to 6 in table order, so each control leaves a value unique to it.
            state.setProgress(i + 1, mode);
        }
        // Each control wrote its own field and reads it back.
        for (int i = 0; i < table.length; i++) {
            assertEquals(i + 1f, state.getProgress((ProgressControlMode) table[i][0]), 0f);
        }
        // The constructor order is thickness, horizontal, vertical, glitch, saturation, opacity.
        // Both HORIZONTAL and GLITCH_HORIZONTAL are listed, so this proves they write different
        // fields. BLACK_WHITE, the fifth row with value 5, lands on saturation.
        assertEquals(new ProgressViewState(1f, 2f, 3f, 4f, 5f, 6f), state);
    }

    @Test
    public void svgCssPerMode() throws Exception {
        // Each row holds the mode, the colour, stroke and fill, stroke width, glow colour and
        // gradient colours, plus an optional glow width. A null colour falls back to white, and in
        // glow mode to #f961b4. Glow mode draws a white stroke and moves the chosen colour into
        // glow-color. SKETCH_SINGLE_BG ignores the colour. Only the gradient row in SKETCH_DOUBLE
        // writes the list joined with "-".
        Object[][] table = {
                {SketchMode.SKETCH_SINGLE, BRUSH, "#ff0000", "10.0", "transparent", "none"},
                {SketchMode.SKETCH_SINGLE, null, "#ffffff", "10.0", "transparent", "none"},
                {SketchMode.SKETCH_GLOW, BRUSH, "#ffffff", "15.0", "#ff0000", "none", "15.0"},
                {SketchMode.SKETCH_GLOW, null, "#ffffff", "15.0", "#f961b4", "none", "15.0"},
                {SketchMode.SKETCH_GLITCH, BRUSH, "#ff0000", "1.5", "transparent", "none"},
                {SketchMode.SKETCH_DOUBLE, GRADIENT, "#111111", "10.0", "transparent", "#111111-#222222"},
                {SketchMode.SKETCH_SINGLE_BG, GRADIENT, "#ffffff", "10.0", "transparent", "none"},
        };
        for (Object[] row : table) {
            SketchSvgCss css = new SketchSvgCss();
            // Width 10 appears directly as stroke-width 10.0 in single, double and
            // single-background mode; glow and glitch mode give 15.0 and 1.5.
            css.applyMode((SketchMode) row[0], (SketchColor) row[1], 10f, 2f);
            // Rows without a seventh column expect the glow width of 120.0.
            String glowWidth = row.length > 6 ? (String) row[6] : "120.0";
            assertEquals(row[0] + " " + row[1], "*{stroke:" + row[2] + ";fill:" + row[2] + ";stroke-width:" + row[3] + ";glow-color:" + row[4]
                    + ";glow-width:" + glowWidth + ";gradient-colors:" + row[5] + "}", css.toCss());
        }
    }

    @Test
    public void viewStateColourValuesPerMode() {
        // In SKETCH_BG the fill is the second colour for DOUBLE (black) and TOP_GRADIENT
        // (#123456), and -1, white, for a plain single colour. A gradient entry or no colour gives
        // NONE. Glitch mode returns the line and second colours as its flip and glitch values.
        // Other modes return NONE for all three.
        Object[][] table = {
                // mode, colour, colour (fill) value, flip value, glitch value
                {SketchMode.SKETCH_BG, DOUBLE, Color.BLACK, NONE, NONE},
                {SketchMode.SKETCH_BG, BRUSH, -1, NONE, NONE},
                {SketchMode.SKETCH_BG, TOP_GRADIENT, Color.parseColor("#123456"), NONE, NONE},
                {SketchMode.SKETCH_BG, GRADIENT, NONE, NONE, NONE},
                {SketchMode.SKETCH_BG, null, NONE, NONE, NONE},
                {SketchMode.SKETCH_GLITCH, BRUSH, NONE, Color.RED, Color.GREEN},
                {SketchMode.SKETCH_GLITCH, null, NONE, NONE, NONE},
                {SketchMode.SKETCH_SINGLE, BRUSH, NONE, NONE, NONE},
        };
        for (Object[] row : table) {
            // A null colour row checks that the view state tolerates having no selection.
            SketchColorItemViewState colour = row[1] == null ? null : new SketchColorItemViewState((SketchColor) row[1], true);
            SketchViewState state = new SketchViewState(SketchResult.Idle.instance, (SketchMode) row[0], colour, new ProgressViewState(), true);
            assertEquals(row[0] + " " + row[1], Arrays.asList(row[2], row[3], row[4]),
                    Arrays.asList(state.getColorValue(), state.getFlipValue(), state.getGlitchValue()));
        }
    }

    @Test
    public void modeRowTapRules() {
        // A tap on an unselected row fires click, and a tap on a selected one fires reselect. A
        // selected SKETCH_NONE row fires nothing. An unselected SKETCH_SINGLE_BG row fires
        // reselect before click.
        Object[][] table = {
                {SketchMode.SKETCH_SINGLE, false, "click"},
                {SketchMode.SKETCH_SINGLE, true, "reselect"},
                {SketchMode.SKETCH_NONE, true, ""},
                {SketchMode.SKETCH_NONE, false, "click"},
                {SketchMode.SKETCH_SINGLE_BG, false, "reselect,click"},
                {SketchMode.SKETCH_SINGLE_BG, true, "reselect"},
        };
        for (Object[] row : table) {
            List<String> calls = new ArrayList<>();
            SketchModeViewHolder holder = SketchModeViewHolder.factory.create(new FrameLayout(RuntimeEnvironment.getApplication()),
                    s -> { calls.add("click"); return null; }, s -> { calls.add("reselect"); return null; });
            holder.bind(new SketchModeItemViewState((SketchMode) row[0], R.drawable.sketch1, (Boolean) row[1]));
            holder.itemView.performClick();
            // The recorded calls are joined in order, so "reselect,click" also checks the
            // sequence.
            assertEquals(row[0] + " selected=" + row[1], row[2], String.join(",", calls));
        }
    }
}
