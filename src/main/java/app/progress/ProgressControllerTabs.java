/*
 * Builds the fixed tab sets for the progress controller, one set per getter, each as a list of
 * ProgressControllerTabItem. Every call creates new items in a new ArrayList, so a caller may
 * change its list without touching lists handed to others. The sets share the horizontal, vertical
 * and opacity tabs and reuse the same icon and label resources for them. They differ in the first
 * tab and in whether a black-and-white tab is present. Opacity is the last tab in each set.
 */
package app.progress;

import com.elvalia.imagesketchlib.progresscontroller.ProgressControlMode;

import com.elvalia.imagesketchlib.R;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class ProgressControllerTabs {
    /**
     * Shared instance for callers. The class keeps no state, so every instance returns the same
     * sets.
     */
    public static final ProgressControllerTabs INSTANCE = new ProgressControllerTabs();
    
    @NotNull
    public final ArrayList<ProgressControllerTabItem> getThicknessTabs() {
        // Four tabs in this order: thickness, horizontal, vertical, opacity. Callers that pick a
        // tab by position depend on this order.
        return CollectionsKt.arrayListOf(
                new ProgressControllerTabItem(
                        R.drawable.ic_sketch_thickness,
                        R.string.sketch_lib_tab_item_thickness,
                        ProgressControlMode.THICKNESS
                ),
                new ProgressControllerTabItem(
                        R.drawable.ic_sketch_horizontal,
                        R.string.collage_lib_context_button_horizontal,
                        ProgressControlMode.HORIZONTAL
                ),
                new ProgressControllerTabItem(
                        R.drawable.ic_sketch_vertical,
                        R.string.collage_lib_context_button_vertical,
                        ProgressControlMode.VERTICAL
                ),

                new ProgressControllerTabItem(
                        R.drawable.ic_sketch_opacity,
                        R.string.hdr_fx_opacity,
                        ProgressControlMode.OPACITY
                )
        );
    }
    
    @NotNull
    public final ArrayList<ProgressControllerTabItem> getThicknessBlackWhiteTabs() {
        // Five tabs: the thickness set with black-and-white inserted before opacity, so opacity
        // moves from index 3 to index 4.
        return CollectionsKt.arrayListOf(
                new ProgressControllerTabItem(
                        R.drawable.ic_sketch_thickness,
                        R.string.sketch_lib_tab_item_thickness,
                        ProgressControlMode.THICKNESS
                ),
                new ProgressControllerTabItem(
                        R.drawable.ic_sketch_horizontal,
                        R.string.collage_lib_context_button_horizontal,
                        ProgressControlMode.HORIZONTAL
                ),
                new ProgressControllerTabItem(
                        R.drawable.ic_sketch_vertical,
                        R.string.collage_lib_context_button_vertical,
                        ProgressControlMode.VERTICAL
                ),
                new ProgressControllerTabItem(
                        R.drawable.ic_sketch_black_white,
                        R.string.progress_controller_tab_black_and_white,
                        ProgressControlMode.BLACK_WHITE
                ),
                new ProgressControllerTabItem(
                        R.drawable.ic_sketch_opacity,
                        R.string.hdr_fx_opacity,
                        ProgressControlMode.OPACITY
                )
        );
    }
    
    @NotNull
    public final ArrayList<ProgressControllerTabItem> getGlitchTabs() {
        // Five tabs matching the black-and-white set except the first. That tab is the glitch tab
        // with mode GLITCH_HORIZONTAL instead of thickness, while horizontal stays at index 1 and
        // vertical at index 2.
        return CollectionsKt.arrayListOf(
                new ProgressControllerTabItem(
                        R.drawable.ic_sketch_glitch,
                        R.string.sketch_lib_tab_item_glitch,
                        ProgressControlMode.GLITCH_HORIZONTAL
                ),
                new ProgressControllerTabItem(
                        R.drawable.ic_sketch_horizontal,
                        R.string.collage_lib_context_button_horizontal,
                        ProgressControlMode.HORIZONTAL
                ),
                new ProgressControllerTabItem(
                        R.drawable.ic_sketch_vertical,
                        R.string.collage_lib_context_button_vertical,
                        ProgressControlMode.VERTICAL
                ),
                new ProgressControllerTabItem(
                        R.drawable.ic_sketch_black_white,
                        R.string.progress_controller_tab_black_and_white,
                        ProgressControlMode.BLACK_WHITE
                ),
                new ProgressControllerTabItem(
                        R.drawable.ic_sketch_opacity,
                        R.string.hdr_fx_opacity,
                        ProgressControlMode.OPACITY
                )
        );
    }
}
