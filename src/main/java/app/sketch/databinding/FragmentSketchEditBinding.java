/*
 * Holds the views of the sketch edit screen and sets three of them from three variables. Each
 * setter stores its value, sets its own bit (0x1 loading, 0x2 top bar, 0x4 banner) and requests a
 * rebind. executeBindings takes and clears the bits under the lock, then updates only the views
 * whose bits were set and whose variable is non-null. For example, setting loadingResource and
 * adsConfig before a pass leaves 0x5, so the loading view and the banner change while the top bar
 * stays as it was.
 */
package app.sketch.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagesketchlib.R;
import com.elvalia.imagesketchlib.editview.SketchEditView;
import com.elvalia.imagesketchlib.sketchmodelayout.SketchModeLayout;
import com.elvalia.imagesketchlib.sketchview.SketchView;

import app.sketch.SketchAdsConfigEvent;
import app.sketch.SketchLoadingViewState;
import app.sketch.SketchVisibilityEvent;

/**
 * Binding of fragment_sketch_edit: the loading view follows loadingResource, the top bar
 * isVisibleSketchControls and the banner adsConfig.
 */
public class FragmentSketchEditBinding extends ViewDataBinding {

  /**
   * The views listed here fill slots 4 to 9 of the bindings array by id. Slots 1 to 3 are the
   * views with bound values.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sketchImageView, 4);
    sViewsWithIds.put(R.id.sketchModeLayout, 5);
    sViewsWithIds.put(R.id.sketchToolbarView, 6);
    sViewsWithIds.put(R.id.saveImageView, 7);
    sViewsWithIds.put(R.id.resultImageView, 8);
    sViewsWithIds.put(R.id.closeImageView, 9);
  }

  public final FrameLayout layoutSketchLoading;
  public final View layoutTopBar;
  public final FrameLayout bannerAd;
  public final SketchView sketchImageView;
  public final SketchModeLayout sketchModeLayout;
  public final SketchEditView sketchToolbarView;
  public final ImageView saveImageView;
  public final ImageView resultImageView;
  public final ImageView closeImageView;

  protected SketchLoadingViewState mLoadingResource;
  protected SketchVisibilityEvent mIsVisibleSketchControls;
  protected SketchAdsConfigEvent mAdsConfig;

  public FragmentSketchEditBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the view tree and returns a 10-slot array, and the private constructor
    // casts each slot into its field.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private FragmentSketchEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.layoutSketchLoading = (FrameLayout) bindings[1];
    this.layoutTopBar = (View) bindings[2];
    this.bannerAd = (FrameLayout) bindings[3];
    this.sketchImageView = (SketchView) bindings[4];
    this.sketchModeLayout = (SketchModeLayout) bindings[5];
    this.sketchToolbarView = (SketchEditView) bindings[6];
    this.saveImageView = (ImageView) bindings[7];
    this.resultImageView = (ImageView) bindings[8];
    this.closeImageView = (ImageView) bindings[9];
    // The tags are cleared on the root and the three bound views, and setRootTag then attaches
    // this binding to the root.
    root.setTag(null);
    this.layoutSketchLoading.setTag(null);
    this.layoutTopBar.setTag(null);
    this.bannerAd.setTag(null);
    setRootTag(root);
    // This replaces the all-ones start value with 0x7, so the first pass applies any variable set
    // before it.
    invalidateAll();
  }

  public SketchLoadingViewState getLoadingResource() {
    return mLoadingResource;
  }

  public void setLoadingResource(SketchLoadingViewState loadingResource) {
    this.mLoadingResource = loadingResource;
    // Only the flag update is locked. executeBindings reads and clears the flags under the same
    // lock, so a bit set here is not lost.
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public SketchVisibilityEvent getIsVisibleSketchControls() {
    return mIsVisibleSketchControls;
  }

  public void setIsVisibleSketchControls(SketchVisibilityEvent isVisibleSketchControls) {
    this.mIsVisibleSketchControls = isVisibleSketchControls;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  public SketchAdsConfigEvent getAdsConfig() {
    return mAdsConfig;
  }

  public void setAdsConfig(SketchAdsConfigEvent adsConfig) {
    this.mAdsConfig = adsConfig;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x7 marks all three variables, so the next pass revisits every view whose variable is set.
      dirtyFlags = 0x7L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Flags are read and reset in one locked step. A setter that runs during the pass sets its
      // bit again and requests another rebind.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // An unset variable leaves its view as the layout has it.
    if ((dirtyFlags & 0x1L) != 0 && mLoadingResource != null) {
      this.layoutSketchLoading.setVisibility(mLoadingResource.getLoadingVisibility());
    }
    if ((dirtyFlags & 0x2L) != 0 && mIsVisibleSketchControls != null) {
      // show true gives View.INVISIBLE and false gives View.VISIBLE, so this binding never makes
      // the bar GONE.
      this.layoutTopBar.setVisibility(mIsVisibleSketchControls.getTopBarVisibility());
    }
    if ((dirtyFlags & 0x4L) != 0 && mAdsConfig != null) {
      // A false getShowBanner gives View.GONE, so the banner gives up its space instead of leaving
      // a blank area.
      this.bannerAd.setVisibility(mAdsConfig.getBannerVisibility());
    }
  }
  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;
}
