/*
 * Hosts a tab strip and a single progress control that edits one value per mode. Selecting a tab
 * loads that mode's max, progress and start point from a shared ProgressViewState into the
 * control. Moving the control writes the value back under the selected tab's mode and reports the
 * whole state to the listener. Callers set tabs before applying a sketch mode, as bind does, so a
 * tab is selected before progress changes arrive.
 */
package com.elvalia.imagesketchlib.progresscontroller

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayout
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.R
import app.sketch.SketchModeEvent
import app.sketch.databinding.LayoutSketchProgressControllerBinding
import app.progress.ProgressControllerTabItem
import app.progress.ProgressViewState

class ProgressControllerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Last tab passed to onTabSelected; its tag decides which mode progress changes are stored
     * under, so it must be set before the control reports any change.
     */
    private var selectedTab: TabLayout.Tab? = null

    private val binding: LayoutSketchProgressControllerBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_sketch_progress_controller,
            this,
            true
        )

    /**
     * One state object for the whole view: applySketchMode returns this same instance, and the
     * change listener receives it on every change.
     */
    private val progressViewState: ProgressViewState = ProgressViewState()

    var onProgressViewStateChangeListener: ((ProgressViewState) -> Unit)? = null

    init {
        binding.tabLayout.addOnTabSelectedListener(object : TabSelectedAdapter() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Every tab must carry a ProgressControlMode tag, which setTabs assigns from each
                // item's tabMode.
                val tabMode = tab?.tag as ProgressControlMode
                binding.progressControl.configure(
                    progressViewState.getMaxProgress(tabMode),
                    progressViewState.getProgress(tabMode),
                    progressViewState.getStartPointMode(tabMode)
                )
                selectedTab = tab
            }
        })

        // Progress changes are stored for the mode of the currently selected tab
        binding.progressControl.setOnProgressChangeListener {
            val tabMode = selectedTab?.tag as ProgressControlMode
            progressViewState.setProgress(it, tabMode)
            onProgressViewStateChangeListener?.invoke(progressViewState)
        }
    }

    fun applySketchMode(sketchMode: SketchMode): ProgressViewState {
        progressViewState.applySketchModeDefaults(sketchMode)
        binding.progressControl.setInitialProgress(progressViewState.horizontalProgress)
        return progressViewState
    }

    /**
     * Rebuilds all tabs from the list and selects the one whose mode is HORIZONTAL, taking the
     * last such one if several, and otherwise index 0. For an empty list getTabAt returns null and
     * the method returns null without selecting anything.
     */
    fun setTabs(progressControllerTabItemList: List<ProgressControllerTabItem>): Unit? {
        val tabLayout = binding.tabLayout

        tabLayout.removeAllTabs()

        var selectedTabIndex = 0
        progressControllerTabItemList.forEachIndexed { index, progressControllerTabItem ->
            val tab = tabLayout.newTab()
            tab.setText(progressControllerTabItem.tabName)
            tab.setIcon(progressControllerTabItem.tabIcon)
            tab.tag = progressControllerTabItem.tabMode
            if (progressControllerTabItem.tabMode == ProgressControlMode.HORIZONTAL) {
                selectedTabIndex = index
            }
            tabLayout.addTab(tab)
        }

        val selectedTab = tabLayout.getTabAt(selectedTabIndex)

        return selectedTab?.select()
    }

    fun bind(
        selectedSketchModeState: SketchModeEvent,
        progressControllerTabItemList: List<ProgressControllerTabItem>
    ) {
        // Tabs come first so a tab is selected and the control configured before the sketch mode's
        // defaults are written and its horizontal progress is pushed to the control.
        setTabs(progressControllerTabItemList)
        applySketchMode(selectedSketchModeState.sketchMode)
    }

    /**
     * Lets the anonymous listener above override only onTabSelected.
     */
    internal abstract class TabSelectedAdapter : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
    }
}
