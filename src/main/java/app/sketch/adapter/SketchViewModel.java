/*
 * Runs the sketch screen: it sends the source bitmap to a SketchDownloader, loads background items
 * through SketchBackgroundLoader, and keeps the user's mode, colour item and progress values. Each
 * user action writes its LiveData and then fires refreshEvent, which the screen-state switchMap
 * turns into one SketchViewState. Downloader results arrive through a subscription made in the
 * constructor. Background loads publish a bitmap only for the item that is still selected. All Rx
 * work is held in one CompositeDisposable, which onCleared disposes after cancelling the
 * downloader.
 */
package app.sketch.adapter;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.elvalia.imagesketchlib.SketchAdsConfig;
import com.elvalia.imagesketchlib.SketchMode;
import com.elvalia.imagesketchlib.sketchdownloader.SketchDownloader;

import app.ads.AdsUtils;
import app.common.util.SingleLiveEvent;
import app.filebox.FileBox;
import app.filebox.FileBoxResponse;
import app.progress.ProgressViewState;
import app.result.SketchResult;
import app.sketch.SketchAdsConfigEvent;
import app.sketch.SketchModeEvent;
import app.sketch.SketchVisibilityEvent;
import app.sketch.background.FileBoxProvider;
import app.sketch.background.SketchBackgroundLoader;
import app.sketch.model.SketchBackgroundItem;
import app.sketch.model.SketchColorItemViewState;
import app.sketch.model.SketchItemViewState;
import app.sketch.view.SingleBackgroundLoadResult;
import app.sketch.view.SketchViewSingleBackgroundData;
import app.sketch.view.SketchViewState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Screen model for sketching. The mode, progress values, colour item and download result each
 * live in their own LiveData, and they are merged into one SketchViewState whenever refreshEvent
 * fires.
 */
public final class SketchViewModel extends AndroidViewModel {

    /**
     * Last bitmap given to setSourceBitmap; retrySketch does nothing while it is null.
     */
    public Bitmap sourceBitmap;
    public final Application app;
    public final CompositeDisposable disposables;
    public final FileBox fileBox;
    /**
     * Starts as a default SketchAdsConfig and is replaced only by setAdsConfig; shouldShowAds
     * reads it.
     */
    public SketchAdsConfig adsConfig;
    public final SketchBackgroundLoader backgroundLoader;
    /**
     * Holds the most recent selection, whose key is compared when a background load finishes so
     * results for items no longer selected are dropped.
     */
    public final MutableLiveData<SketchBackgroundItem> selectedSketchItemLiveData;
    /**
     * Gets each background item after its load finishes, whether or not the load succeeded and
     * whether or not the item is still selected.
     */
    public final MutableLiveData<SketchBackgroundItem> sketchItemLiveData;
    public final MutableLiveData<SketchViewSingleBackgroundData> sketchLoadStateLiveData;
    public final MutableLiveData<SketchModeEvent> sketchModeLiveData;
    public final MutableLiveData<SketchColorItemViewState> sketchColorItemLiveData;
    public final MutableLiveData<SketchViewState> screenStateLiveData;
    /**
     * Flag passed into each SketchViewState: true after a colour or mode change, false after a
     * progress-only change. It starts true, so the first state built counts as changed.
     */
    public final MutableLiveData<Boolean> svgOptionsChangedLiveData;
    public final MutableLiveData<ProgressViewState> progressViewStateLiveData;
    public final MutableLiveData<SketchResult> sketchResultLiveData;
    public final MutableLiveData<SketchVisibilityEvent> visibilityLiveData;
    public final MutableLiveData<SketchAdsConfigEvent> adsConfigLiveData;
    public final SketchDownloader sketchDownloader;
    public final SingleLiveEvent<Unit> refreshEvent;
    public final SingleLiveEvent<String> messageEvent;

    public SketchViewModel(Application app) {
        super(app);
        this.app = app;
        disposables = new CompositeDisposable();
        fileBox = FileBoxProvider.instance.createFileBox(app);
        adsConfig = new SketchAdsConfig();
        backgroundLoader = new SketchBackgroundLoader(fileBox);
        selectedSketchItemLiveData = new MutableLiveData<>();
        sketchItemLiveData = new MutableLiveData<>();
        sketchLoadStateLiveData = new MutableLiveData<>();
        sketchModeLiveData = new MutableLiveData<>();
        sketchColorItemLiveData = new MutableLiveData<>();
        screenStateLiveData = new MutableLiveData<>();
        svgOptionsChangedLiveData = new MutableLiveData<>();
        svgOptionsChangedLiveData.setValue(Boolean.TRUE);
        progressViewStateLiveData = new MutableLiveData<>();
        sketchResultLiveData = new MutableLiveData<>();
        visibilityLiveData = new MutableLiveData<>();
        adsConfigLiveData = new MutableLiveData<>();
        sketchDownloader = new SketchDownloader(app);
        refreshEvent = new SingleLiveEvent<>();
        messageEvent = new SingleLiveEvent<>();

        // For each downloader result, the result is stored first, then any message, then, for a
        // sketch, a refresh (the sketch view draws nothing for any other result). Refresh goes
        // last so the rebuilt screen state reads the new result. The subscription lives until
        // onCleared.
        disposables.add(
                sketchDownloader.results()
                        .subscribe(new Consumer<SketchResult>() {
                            @Override
                            public final void accept(SketchResult sketchResult) {
                                sketchResultLiveData.setValue(sketchResult);
                                if (sketchDownloader.hasError()) {
                                    messageEvent.setValue(sketchDownloader.getErrorMessage());
                                }
                                if (sketchDownloader.isSuccess()) {
                                    refreshEvent.call();
                                }
                            }
                        })
        );
    }

    /**
     * Ads show only when the user has not removed them and the current config enables the banner.
     */
    public final boolean shouldShowAds() {
        return !AdsUtils.isAdsRemoved(app) && adsConfig.getShowBanner();
    }

    public final void retrySketch() {
        Bitmap bitmap = sourceBitmap;
        if (bitmap != null) sketchBitmap(bitmap);

    }

    public final void setVisibility(boolean show) {
        visibilityLiveData.setValue(new SketchVisibilityEvent(show));
    }

    public final void selectColorItem(SketchColorItemViewState sketchColorItemViewState) {

        // The colour item changes the options, so the next state built must report that change.
        svgOptionsChangedLiveData.setValue(true); // force update

        sketchColorItemLiveData.setValue(sketchColorItemViewState);
        refreshEvent.call();
    }

    public final void updateProgressViewState(ProgressViewState progressViewState) {
        // A progress change alone does not change the options, so the flag is set false before the
        // refresh reads it.
        svgOptionsChangedLiveData.setValue(false);

        progressViewStateLiveData.setValue(progressViewState);
        refreshEvent.call();
    }

    public final void applySketchMode(SketchMode mode) {
        // Replaces the progress values with the mode's defaults, dropping any the user set.
        // Progress and mode are both written before the refresh, so the state built reads the new
        // mode together with its defaults.
        svgOptionsChangedLiveData.setValue(true); // force update

        ProgressViewState progressViewState = new ProgressViewState();
        progressViewState.applySketchModeDefaults(mode);
        progressViewStateLiveData.setValue(progressViewState);
        sketchModeLiveData.setValue(new SketchModeEvent(mode));
        refreshEvent.call();
    }

    public final void selectSketchMode(SketchMode selectedSketchMode) {
        // The state for the new mode is built first. The bitmap is then sent again through
        // sketchBitmap, so no download starts without a source bitmap or once the downloader
        // reports success.
        applySketchMode(selectedSketchMode);
        retrySketch();
    }

    public final void sketchBitmap(Bitmap bitmap) {
        // nothing to start while the downloader already reports completion
        if (sketchDownloader.isSuccess()) {
            return;
        }
        // The returned disposable joins the shared set, so onCleared disposes it along with
        // everything else.
        disposables.add(sketchDownloader.download(bitmap));
    }

    public final LiveData<SketchAdsConfigEvent> getAdsConfigLiveData() {
        return adsConfigLiveData;
    }

    @Override
    public void onCleared() {
        // The downloader is cancelled before the disposables are disposed, and disposing also ends
        // the results subscription made in the constructor.
        sketchDownloader.cancel();
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onCleared();
    }

    /**
     * Getters expose read-only LiveData, so only this model writes the values.
     */
    public final LiveData<SketchVisibilityEvent> getVisibilityLiveData() {
        return visibilityLiveData;
    }

    public final LiveData<SketchBackgroundItem> getSketchItemLiveData() {
        return sketchItemLiveData;
    }

    public final LiveData<SketchModeEvent> getSketchModeLiveData() {
        return sketchModeLiveData;
    }

    public final LiveData<SketchResult> getSketchResultLiveData() {
        return sketchResultLiveData;
    }

    public final LiveData<String> getMessageLiveData() {
        return messageEvent;
    }

    public final LiveData<SketchViewSingleBackgroundData> getSketchLoadStateLiveData() {
        return sketchLoadStateLiveData;
    }

    public final LiveData<SketchViewState> getScreenStateLiveData() {
        // Each call wraps refreshEvent in a new switchMap. Every refresh takes a snapshot of all
        // inputs and fills gaps with None, SKETCH_NONE, a fresh ProgressViewState and true. The
        // colour item may stay null.
        return Transformations.switchMap(refreshEvent, refresh -> {

            // Read once so the null check and the mode taken come from the same event.
            SketchModeEvent modeEvent = sketchModeLiveData.getValue();
            screenStateLiveData.setValue(
                    new SketchViewState(
                            sketchResultLiveData.getValue() == null ? SketchResult.Idle.instance : sketchResultLiveData.getValue(),
                            modeEvent == null || modeEvent.getSketchMode() == null ? SketchMode.SKETCH_NONE : modeEvent.getSketchMode(),
                            sketchColorItemLiveData.getValue(),
                            progressViewStateLiveData.getValue() == null ? new ProgressViewState() : progressViewStateLiveData.getValue(),
                            svgOptionsChangedLiveData.getValue() == null ? true : svgOptionsChangedLiveData.getValue())
            );

            // The same screenStateLiveData is returned on every refresh, so the switchMap output
            // keeps one source and observers see each new value set above.
            return screenStateLiveData;
        });
    }

    public final void selectBackgroundItem(final SketchBackgroundItem item) {
        // Recorded before the load starts, so the finishing load can tell whether a later
        // selection replaced it.
        selectedSketchItemLiveData.setValue(item);
        disposables.add(
                backgroundLoader
                        .loadBackground(item.getKey())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<SingleBackgroundLoadResult>() {
                            @Override
                            public final void accept(SingleBackgroundLoadResult loadResult) {
                                // The load result is kept on the item itself, and the item is
                                // published even when the load failed, so observers see failures
                                // too.
                                item.setLoadResult(loadResult);
                                sketchItemLiveData.setValue(item);
                                if (loadResult.getFileBoxResponse() instanceof FileBoxResponse.Success) {
                                    SketchBackgroundItem selectedItem = selectedSketchItemLiveData.getValue();
                                    // only publish when the loaded item is still the selected one
                                    if (Intrinsics.areEqual((selectedItem != null ? selectedItem.getKey() : null), item.getKey())) {
                                        sketchLoadStateLiveData.setValue(loadResult.loadBitmap());
                                    }

                                }
                            }
                        })
        );
    }

    public final void onSketchItemSelected(SketchItemViewState sketchItemViewState) {
        // Colour items go to selectColorItem and background items to selectBackgroundItem; any
        // other item type does nothing.
        if (sketchItemViewState instanceof SketchColorItemViewState) {
            selectColorItem((SketchColorItemViewState) sketchItemViewState);
        } else if (sketchItemViewState instanceof SketchBackgroundItem) {
            selectBackgroundItem((SketchBackgroundItem) sketchItemViewState);
        }
    }

    public final void setAdsConfig(SketchAdsConfig sketchAdsConfig) {
        // The field is set before the event is sent, so an observer calling shouldShowAds sees the
        // new config.
        adsConfig = sketchAdsConfig;
        adsConfigLiveData.setValue(new SketchAdsConfigEvent(adsConfig));
    }

    public final void setSourceBitmap(Bitmap bitmap) {
        // Only stored; no sketch starts until sketchBitmap or retrySketch is called.
        sourceBitmap = bitmap;
    }
}
