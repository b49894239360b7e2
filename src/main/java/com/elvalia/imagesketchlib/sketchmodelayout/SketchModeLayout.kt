/*
 * A FrameLayout that shows the sketch modes from SketchModeItemProvider and reports the user's
 * choice through two callbacks. A click marks the clicked item selected and sends its sketch mode
 * to onSketchModeChangeListener. A reselect hides this layout before it calls
 * onShowSketchEditViewListener.
 */
package com.elvalia.imagesketchlib.sketchmodelayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.imagesketchlib.R
import app.sketch.databinding.LayoutSketchModeBinding
import app.sketch2.SketchModeAdapter
import app.sketch2.SketchModeItemProvider
import app.sketch2.SketchModeItemViewState
import com.elvalia.imagesketchlib.SketchMode

class SketchModeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
     */
    private val binding: LayoutSketchModeBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.layout_sketch_mode, this, true
    )

    private val adapter = SketchModeAdapter()
    private val items = SketchModeItemProvider.INSTANCE.getItems()

    var onShowSketchEditViewListener: (() -> Unit)? = null
    var onSketchModeChangeListener: ((SketchMode) -> Unit)? = null

    init {
        binding.sketchModeRecyclerView.adapter = adapter
        (binding.sketchModeRecyclerView.itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false

        adapter.setItems(items)
        adapter.onItemClickListener = { itemViewState ->
            updateSelection(itemViewState)
            onSketchModeChangeListener?.invoke(itemViewState.sketchMode)
        }
        // Clicking the already selected mode opens the sketch edit view
        adapter.onItemReselectListener = {
            hide()
            onShowSketchEditViewListener?.invoke()
        }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    fun updateSelection(itemViewState: SketchModeItemViewState) {
        // Items are matched by sketchModeImageRes, so any items that share one image resource
        // become selected together.
        items.forEach {
            it.isSelected = it.sketchModeImageRes == itemViewState.sketchModeImageRes
        }
        // The same mutated list is passed back so the adapter shows the new flags.
        adapter.setItems(items)
    }
}
