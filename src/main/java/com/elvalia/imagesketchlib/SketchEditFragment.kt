/*
 * Hosts a sketch editor screen where a source bitmap is shown, the user picks sketch modes,
 * backgrounds, colors and brushes, and the rendered result is saved to storage. A SketchViewModel
 * holds the screen state, and LiveData observers push each change into the data-bound views.
 * Toolbar and mode-layout callbacks feed user choices back into the view model and the image view,
 * with analytics events sent along the way. Saving renders the result bitmap, writes it with
 * BitmapSaver on an IO thread, and reports the saved path to the host through resultListener. The
 * host must call setBitmap and the listener setters before the view is created.
 */
package com.elvalia.imagesketchlib

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.elvalia.ads.AdBanner
import app.sketch.adapter.SketchViewModel
import app.sketch.adapter.SketchViewModelFactory
import app.analytics.AnalyticsEvents
import com.elvalia.imagesketchlib.common.binding.viewBinding
import app.sketch.databinding.FragmentSketchEditBinding
import app.save.BitmapSaveResult
import app.save.BitmapSaver
import app.scan.MediaScanner
import app.sketch.Resource
import app.sketch.SketchEditFragmentResultData
import app.sketch.SketchLoadingViewState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import lib.analytics.tracking.EventTracker
import java.io.File

class SketchEditFragment : Fragment() {

    /**
     * Assigned in onActivityCreated. setAdsConfig reads it, so calling setAdsConfig earlier, or
     * when no activity was attached at that point, throws UninitializedPropertyAccessException.
     */
    private lateinit var sketchViewModel: SketchViewModel
    /**
     * Source image. It is read once in onViewCreated and once in onActivityCreated, so a later
     * setBitmap does not update the screen. It is also what resultListener receives, not the
     * rendered result.
     */
    private var bitmap: Bitmap? = null

    /**
     * The save currently in flight. A new save or onDestroy disposes it.
     */
    private var saveDisposable: Disposable? = null
    /**
     * Stays null if no activity was attached in onActivityCreated. In that case saveSketchResult
     * does nothing.
     */
    private var bitmapSaver: BitmapSaver? = null

    private var resultListener: ((result: SketchEditFragmentResultData) -> Unit)? = null
    private var backListener: (() -> Unit)? = null
    private var bannerAd: AdBanner? = null
    private var closeListener: (() -> Unit)? = null
    private var adsConfig: SketchAdsConfig = SketchAdsConfig()

    private val binding: FragmentSketchEditBinding by viewBinding<FragmentSketchEditBinding>(R.layout.fragment_sketch_edit)

    /**
     * Bound to the looper of the thread that constructs the fragment. onDestroy clears its pending
     * key-listener posts.
     */
    private val handler = Handler()

    private fun initBannerAd() {
        // The banner is created only when the view model allows ads. The cast assumes the host
        // activity is an AppCompatActivity.
        if (sketchViewModel.shouldShowAds()) {
            activity?.let { activity ->
                bannerAd = AdBanner(activity as AppCompatActivity, R.id.bannerAd)
            }
        }
    }

    private fun pushBitmapToViewModel() {
        bitmap?.let {
            sketchViewModel.setSourceBitmap(it)
        }
    }

    /**
     * Each observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
     * executePendingBindings applies the data-binding changes immediately instead of on the next
     * frame.
     */
    private fun observeViewModel() {
        sketchViewModel.sketchModeLiveData.observe(viewLifecycleOwner, Observer {
            binding.sketchToolbarView.setMode(it)
        })

        sketchViewModel.getScreenStateLiveData().observe(viewLifecycleOwner, Observer {
            binding.sketchImageView.applyState(it)
        })

        sketchViewModel.sketchResultLiveData.observe(viewLifecycleOwner, Observer {
            binding.loadingResource = SketchLoadingViewState(it)
            binding.executePendingBindings()
        })

        sketchViewModel.sketchLoadStateLiveData.observe(viewLifecycleOwner, Observer {
            binding.sketchImageView.setSingleBackgroundData(it)
        })

        sketchViewModel.sketchItemLiveData.observe(viewLifecycleOwner, Observer {
            binding.sketchToolbarView.onBackgroundSelected(it)
        })

        sketchViewModel.messageLiveData.observe(viewLifecycleOwner, Observer {
            Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show()
        })

        sketchViewModel.visibilityLiveData.observe(viewLifecycleOwner, Observer {
            binding.isVisibleSketchControls = it
            binding.executePendingBindings()
        })

        sketchViewModel.adsConfigLiveData.observe(viewLifecycleOwner, Observer {
            binding.adsConfig = it
            binding.executePendingBindings()
        })
    }

    /**
     * Analytics for the final state are sent before rendering starts, even if the save later
     * fails.
     */
    private fun saveSketchResult() {
        trackLastSketchViewState()

        // Disposing any earlier save means only one save result reaches resultListener.
        saveDisposable?.also {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        bitmapSaver?.let { bitmapSaver ->
            saveDisposable = binding.sketchImageView.getResultBitmapObservable()
                    .flatMapObservable {
                        if (it.isSuccess()) {
                            bitmapSaver.saveBitmapRx(it.data!!)
                        } else {
                            Observable.just(Resource.error(BitmapSaveResult.companion.empty(), it.error!!))
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { result ->
                                if (result.isSuccess()) {
                                    // Constructing MediaScanner with the saved file's path is the
                                    // only step here that involves the media scanner.
                                    activity?.let { MediaScanner(it.applicationContext, File(result.data!!.savedPath!!)) }
                                    // Resource statuses other than success and error get no
                                    // handling. A stream error also lands in showSaveError.
                                    resultListener?.invoke(SketchEditFragmentResultData(bitmap, result.data?.savedPath))
                                } else if (result.status == Status.ERROR) {
                                    showSaveError()
                                }
                            },
                            { showSaveError() }
                    )
        }
    }

    private fun showSaveError() {
        Snackbar.make(binding.root, R.string.sketch_datetime_adjust, Snackbar.LENGTH_LONG).show()
    }

    private fun trackLastSketchViewState() {
        val lastSketchViewState = binding.sketchImageView.lastSketchViewState
        if (lastSketchViewState != null) {
            EventTracker.apply {
                sendEvent(AnalyticsEvents.savedSketchModeEvent(lastSketchViewState.selectedSketchMode.name))

                // SKETCH_SINGLE_BG reports the selected background URL. Every other mode reports
                // the selected color. A fallback label replaces a null selection, so a second
                // event is always sent after the mode event.
                val savedEvent = when (lastSketchViewState.selectedSketchMode) {
                    SketchMode.SKETCH_SINGLE_BG -> {
                        val selectedBackgroundUrl = binding.sketchToolbarView.getSelectedBackgroundUrl()
                        AnalyticsEvents.savedBackgroundEvent(lastSketchViewState.selectedSketchMode.name, selectedBackgroundUrl
                                ?: "Unknown Background")
                    }
                    else -> {
                        val selectedColorStr = binding.sketchToolbarView.getSelectedColorStr()
                        AnalyticsEvents.savedColorEvent(lastSketchViewState.selectedSketchMode.name, selectedColorStr
                                ?: "Unknown Color")
                    }
                }

                sendEvent(savedEvent)
            }
        }
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    fun setResultListener(resultListener: ((result: SketchEditFragmentResultData) -> Unit)?) {
        this.resultListener = resultListener
    }

    fun setBackListener(backListener: (() -> Unit)?) {
        this.backListener = backListener
    }

    fun setCloseListener(closeListener: (() -> Unit)?) {
        this.closeListener = closeListener
    }

    /**
     * The config is stored, forwarded to the view model and, when showBanner is false, used to
     * hide any banner already created. A true value does not create a missing banner here.
     */
    fun setAdsConfig(sketchAdsConfig: SketchAdsConfig) {
        adsConfig = sketchAdsConfig
        sketchViewModel.setAdsConfig(sketchAdsConfig)
        if (!sketchAdsConfig.showBanner) {
            bannerAd?.hide()
        }
    }

    /**
     * Runs after onViewCreated, so observers attach to an existing binding. The source bitmap
     * reaches the view model only if setBitmap was called before this point.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initializeViewModel()
        observeViewModel()
        pushBitmapToViewModel()
        initBannerAd()

        activity?.let { bitmapSaver = BitmapSaver(it.applicationContext) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the config placed by newInstance under the same key. A missing argument falls back
        // to a default SketchAdsConfig.
        adsConfig = arguments?.getParcelable<SketchAdsConfig>("KEY_BUNDLE_ADS_CONFIG") ?: SketchAdsConfig()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root has to hold focus in touch mode so that the key listener set by
        // enableBackKeyListener receives back-key events.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        enableBackKeyListener()
        return binding.root
    }

    /**
     * Besides the pending save, the render subscription of the image view is released. Delayed
     * key-listener posts are dropped so they cannot run after the fragment is destroyed.
     */
    override fun onDestroy() {
        saveDisposable?.also {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        binding.sketchImageView.disposeRenderSubscription()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden fragment removes its key listener, so back presses are no longer intercepted
        // while another screen is shown.
        if (hidden) {
            disableBackKeyListener()
        } else {
            enableBackKeyListener()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeSketchModeLayout()
        initializeSketchEditView()
        binding.loadingResource = SketchLoadingViewState.Companion().createEmpty()
        binding.sketchImageView.setImageBitmap(bitmap)

        // The view named saveImageView only calls backListener. Saving is triggered by
        // resultImageView below.
        binding.saveImageView.setOnClickListener {
            backListener?.invoke()
        }

        binding.resultImageView.setOnClickListener {
            saveSketchResult()
        }

        binding.closeImageView.setOnClickListener {
            closeListener?.invoke()
        }
    }

    /**
     * Removal is delayed by the same 300 ms as enabling. Hide and show calls are therefore applied
     * in the order they were made.
     */
    private fun disableBackKeyListener() {
        handler.postDelayed(
                { binding.root.setOnKeyListener(null) },
                    300L
        )
    }

    private fun enableBackKeyListener() {
        handler.postDelayed(
                {
                    // Back is consumed only on ACTION_DOWN while the toolbar's edit view is shown,
                    // and it closes that view. Every other key or state returns false, leaving the
                    // press to default handling.
                    binding.root.setOnKeyListener { _, keyCode, event ->
                        return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (event.action == KeyEvent.ACTION_DOWN
                                    && binding.sketchToolbarView.isEditViewShown()) {
                                binding.sketchToolbarView.hideWithCallback()
                                true
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    }
                },
                    300L
        )
    }

    private fun initializeSketchEditView() {
        // After selection reaches the view model, up to two analytics events follow: one for a
        // non-null background URL and one for a non-null color. The color event uses
        // "unknown_sketch_mode" when there is no last view state.
        binding.sketchToolbarView.onSketchItemViewStateChangeListener = {
            sketchViewModel.onSketchItemSelected(it)
            //analytics
            val selectedBackgroundUrl = binding.sketchToolbarView.getSelectedBackgroundUrl()
            if (selectedBackgroundUrl != null) {
                EventTracker.sendEvent(AnalyticsEvents.singleBackgroundEvent(selectedBackgroundUrl))
            }

            val selectedColorStr = binding.sketchToolbarView.getSelectedColorStr()
            if (selectedColorStr != null) {
                EventTracker.sendEvent(AnalyticsEvents.colorEvent(binding.sketchImageView.lastSketchViewState?.selectedSketchMode?.name
                        ?: "unknown_sketch_mode", selectedColorStr))
            }
        }

        binding.sketchToolbarView.onProgressViewStateChangeListener = {
            sketchViewModel.updateProgressViewState(it)
        }

        // This is the reverse of onShowSketchEditViewListener below. The mode layout returns,
        // drawing stops and the view model hides the sketch controls.
        binding.sketchToolbarView.onSketchEditViewHideListener = {
            binding.sketchModeLayout.show()
            binding.sketchImageView.disableDrawing()
            sketchViewModel.setVisibility(false)
        }

        binding.sketchToolbarView.onBrushTypeChangeListener = {
            binding.sketchImageView.setBrushType(it)
        }
    }

    private fun initializeSketchModeLayout() {
        binding.sketchModeLayout.onShowSketchEditViewListener = {
            binding.sketchToolbarView.show()
            binding.sketchImageView.enableDrawing()
            sketchViewModel.setVisibility(true)
        }

        // The mode goes to both the view model and the image view. The view model drives the
        // toolbar through sketchModeLiveData, while the image view changes its rendering.
        binding.sketchModeLayout.onSketchModeChangeListener = {
            sketchViewModel.selectSketchMode(it)
            binding.sketchImageView.setSketchMode(it)
            //analytics
            EventTracker.sendEvent(AnalyticsEvents.sketchModeSelectionEvent(it.name))
        }
    }

    private fun initializeViewModel() {
        // The provider is scoped to this fragment, so the view model outlives configuration
        // changes of this fragment. The config read in onCreate is pushed to it right away.
        activity?.let { activity ->
            val sketchViewModelFactory = SketchViewModelFactory(activity.application)
            sketchViewModel = ViewModelProvider(this, sketchViewModelFactory).get(SketchViewModel::class.java)
            sketchViewModel.setAdsConfig(adsConfig)
        }
    }

    companion object Factory {
        /**
         * The ads config travels as a Parcelable argument, so onCreate can restore it when the
         * system recreates the fragment.
         */
        fun newInstance(adsConfig: SketchAdsConfig) : SketchEditFragment {
            val sketchEditFragment = SketchEditFragment()
            val bundle = Bundle()
                .apply { putParcelable("KEY_BUNDLE_ADS_CONFIG", adsConfig)  }
            sketchEditFragment.arguments = bundle
            return sketchEditFragment
        }
    }
}
