/*
 * Drives a slide-up editing panel for the sketch modes, with a list of selectable items (colors or
 * backgrounds), a progress control and paint, clear and close buttons. The host calls setMode to
 * load the items and progress tabs for a mode; that resets the selection, selects the first item
 * and reports it. The selected index and the items list are shared by the selection code,
 * onBackgroundSelected and the two getters, so they must stay in step. show animates the panel up
 * by its own height, while hiding is instant and always switches the brush back to CLEAR.
 */
package com.elvalia.imagesketchlib.editview

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.imagesketchlib.R
import app.sketch.SketchModeEvent
import app.sketch.adapter.SketchColorListProvider
import app.sketch.adapter.SketchEditViewState
import app.sketch.adapter.SketchItemAdapter
import app.sketch.background.SketchBackgroundRepository
import app.sketch.databinding.LayoutSketchEditBinding
import app.sketch.model.SketchBackgroundItem
import app.sketch.model.SketchColorItemViewState
import app.sketch.model.SketchItemViewState
import app.progress.ProgressControllerTabItem
import app.progress.ProgressControllerTabs
import app.progress.ProgressViewState
import app.sketch.util.ListUtilsKt.isIndexValid
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.colorview.SketchColorType
import com.elvalia.imagesketchlib.sketchview.BrushType

class SketchEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout becomes a child of this FrameLayout.
     */
    private val binding = DataBindingUtil.inflate<LayoutSketchEditBinding>(
        LayoutInflater.from(context),
        R.layout.layout_sketch_edit,
        this,
        true
    )

    private val itemAdapter = SketchItemAdapter()

    /**
     * Position in items of the selected entry, or -1 when nothing is selected.
     */
    private var selectedIndex = -1
    private var items: List<SketchItemViewState> = ArrayList()

    var onSketchItemViewStateChangeListener: ((SketchItemViewState) -> Unit)? = null
    var onProgressViewStateChangeListener: ((ProgressViewState) -> Unit)? = null
    var onSketchEditViewHideListener: (() -> Unit)? = null
    var onBrushTypeChangeListener: ((BrushType) -> Unit)? = null

    /**
     * Its range is only set in onSizeChanged, so show relies on a layout pass having given the
     * view a height.
     */
    private val showAnimator = ValueAnimator.ofFloat()

    init {
        showAnimator.duration = 250
        showAnimator.addUpdateListener { animation ->
            translationY = animation.animatedValue as Float
        }

        // With change animations off, rows rebound after a selection change are redrawn without a
        // cross-fade.
        binding.sketchRecyclerView.adapter = itemAdapter
        (binding.sketchRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        // Selection is updated before the listener runs, so the listener sees the new selected
        // state.
        itemAdapter.setOnItemClickListener { viewState ->
            selectItem(viewState.getItemIndex())
            onSketchItemViewStateChangeListener?.invoke(viewState)
        }

        binding.progressControlView.onProgressViewStateChangeListener = { progressViewState: ProgressViewState ->
            onProgressViewStateChangeListener?.invoke(progressViewState)
        }

        // Same steps as hideWithCallback: hide first, then notify the host.
        binding.buttonClose.setOnClickListener {
            hide()
            onSketchEditViewHideListener?.invoke()
        }
        binding.buttonPaint.setOnClickListener { dispatchBrushType(BrushType.PAINT) }
        binding.buttonClear.setOnClickListener { dispatchBrushType(BrushType.CLEAR) }

        // The panel starts in the CLEAR brush state until a brush button is pressed.
        binding.setViewState(SketchEditViewState.Companion().createClearState())
        binding.executePendingBindings()
    }

    /**
     * Does not animate and does not call the hide listener; it does report CLEAR to the brush
     * listener.
     */
    private fun hide() {
        visibility = View.INVISIBLE
        dispatchBrushType(BrushType.CLEAR)
    }

    /**
     * The listener hears of the brush before the view state is rebound, and executePendingBindings
     * applies the binding at once.
     */
    private fun dispatchBrushType(brushType: BrushType) {
        onBrushTypeChangeListener?.invoke(brushType)
        binding.setViewState(SketchEditViewState(brushType))
        binding.executePendingBindings()
    }

    /**
     * Going from 2 to 5 unselects item 2, selects item 5, asks the adapter to refresh rows 2 and
     * 5, then stores 5. Passing -1 clears the selection without selecting anything.
     */
    private fun selectItem(index: Int) {
        if (selectedIndex != -1) {
            items[selectedIndex].setSelected(false)
        }

        if (index != -1) {
            items[index].setSelected(true)
        }

        itemAdapter.updateSelection(items, selectedIndex, index)
        selectedIndex = index
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Slides in from below by the view's own height.
        showAnimator.setFloatValues(h.toFloat(), 0F)
    }

    fun isEditViewShown(): Boolean = visibility == View.VISIBLE
    /**
     * The animator moves translationY from the view height down to 0.
     */
    fun show() {
        visibility = View.VISIBLE
        showAnimator.start()
    }

    fun hideWithCallback() {
        hide()
        onSketchEditViewHideListener?.invoke()
    }

    /**
     * Only refreshes the matching row (previous index passed as -1) and leaves selectedIndex
     * unchanged; an index of -1, an out-of-range index or a non-background item is ignored.
     */
    fun onBackgroundSelected(selectedItem: SketchBackgroundItem) {
        if (selectedItem.getItemIndex() == -1) {
            return
        }

        if (isIndexValid(items, selectedItem.getItemIndex())) {
            val backgroundItem = items[selectedItem.getItemIndex()] as? SketchBackgroundItem ?: return
            backgroundItem.setBackgroundState(selectedItem.getBackgroundState())
            itemAdapter.updateSelection(items, -1, selectedItem.getItemIndex())
        }
    }

    fun setMode(selectedSketchModeState: SketchModeEvent) {
        // Reset before swapping lists so selectItem does not unselect an old index in the new
        // list, where it could be out of range.
        selectedIndex = -1

        items = getItemsForMode(selectedSketchModeState)
        items.firstOrNull()?.let {
            // The first item gets index 0 before it is selected and reported.
            it.setItemIndex(0)
            selectItem(0)
            onSketchItemViewStateChangeListener?.invoke(it)
        }

        // Items are handed to the adapter after the first one is marked selected.
        itemAdapter.setItems(items)
        binding.sketchRecyclerView.scrollToPosition(0)
        getProgressTabs(selectedSketchModeState).let {
            binding.progressControlView.bind(selectedSketchModeState, it)
        }
    }

    /**
     * SKETCH_SINGLE and SKETCH_GLOW get thickness tabs, SKETCH_GLITCH gets glitch tabs, and every
     * other mode gets the black-and-white thickness tabs.
     */
    private fun getProgressTabs(event: SketchModeEvent): List<ProgressControllerTabItem> =
        when (event.getSketchMode()) {
            SketchMode.SKETCH_SINGLE, SketchMode.SKETCH_GLOW -> {
                ProgressControllerTabs.INSTANCE.getThicknessTabs()
            }
            SketchMode.SKETCH_GLITCH -> {
                ProgressControllerTabs.INSTANCE.getGlitchTabs()
            }
            else -> {
                ProgressControllerTabs.INSTANCE.getThicknessBlackWhiteTabs()
            }
        }

    /**
     * Modes not listed here get an empty list, so setMode leaves nothing selected.
     */
    private fun getItemsForMode(event: SketchModeEvent): List<SketchItemViewState> =
        when (event.getSketchMode()) {
            SketchMode.SKETCH_SINGLE_BG -> {
                SketchBackgroundRepository.buildItems()
            }
            SketchMode.SKETCH_BG -> {
                SketchColorListProvider.INSTANCE.getPatternColors()
            }
            SketchMode.SKETCH_DOUBLE -> {
                SketchColorListProvider.INSTANCE.getGradientColors()
            }
            SketchMode.SKETCH_GLITCH,
            SketchMode.SKETCH_FLIP,
            SketchMode.SKETCH_SINGLE -> {
                SketchColorListProvider.INSTANCE.getBrushColors()
            }
            SketchMode.SKETCH_GLOW -> {
                SketchColorListProvider.INSTANCE.getGlowColors()
            }
            else -> {
                arrayListOf()
            }
        }

    /**
     * Returns null when nothing is selected or the selected item is not a color; otherwise the
     * string shape depends on the color type, for COLOR_SINGLE the color id, " # " and the color
     * value.
     */
    fun getSelectedColorStr(): String? {
        if (selectedIndex == -1) return null
        if (!isIndexValid(items, selectedIndex)) {
            return null
        }

        val item = items[selectedIndex] as? SketchColorItemViewState ?: return null

        return when (item.getSketchColor().getColorType()) {
            SketchColorType.COLOR_ONLY_TOP_GRADIENT -> {
                item.getSketchColor().getColorId()
            }
            SketchColorType.COLOR_SINGLE_GRADIENT -> {
                item.getSketchColor().getColorId() + " # " + item.getSketchColor().getGradient()
            }
            SketchColorType.COLOR_DOUBLE -> {
                item.getSketchColor().getColorValue().toString()
            }
            SketchColorType.COLOR_SINGLE -> {
                item.getSketchColor().getColorId() + " # " + item.getSketchColor().getColorValue()
            }
        }
    }

    /**
     * Returns null unless the selected index is valid and points at a background item.
     */
    fun getSelectedBackgroundUrl(): String? {
        if (selectedIndex == -1) return null
        if (!isIndexValid(items, selectedIndex)) {
            return null
        }

        val item = items[selectedIndex] as? SketchBackgroundItem ?: return null
        return item.getBackgroundUrl()
    }
}
