/*
 * Binds one sketch mode entry through data binding and turns taps on its root view into calls to
 * the click and reselect callbacks, chosen by the bound item's state. Factory inflates the item
 * layout and builds the holder. bind swaps in a new view state, so the click handler reads the
 * state bound last rather than a captured one.
 */
package app.sketch2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagesketchlib.SketchMode;

import com.elvalia.imagesketchlib.R;
import app.sketch.databinding.ItemSketchModeBinding;
import app.sketch.util.AdapterUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SketchModeViewHolder extends RecyclerView.ViewHolder {

    public final ItemSketchModeBinding binding;
    /**
     * Either callback may be null, and a null callback is skipped.
     */
    public final Function1<? super SketchModeItemViewState, Unit> onItemClick;
    public final Function1<? super SketchModeItemViewState, Unit> onItemReselect;

    public SketchModeViewHolder(ItemSketchModeBinding binding, Function1<? super SketchModeItemViewState, Unit> onItemClick, Function1<? super SketchModeItemViewState, Unit> onItemReselect) {
        super(binding.getRoot());

        Intrinsics.checkNotNullParameter(binding, "binding");

        this.binding = binding;
        this.onItemClick = onItemClick;
        this.onItemReselect = onItemReselect;


        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Four cases for a bound state. An unselected item other than SKETCH_SINGLE_BG
                // fires onItemClick, and an unselected SKETCH_SINGLE_BG fires onItemReselect then
                // onItemClick. A selected item other than SKETCH_NONE fires onItemReselect, and a
                // selected SKETCH_NONE fires nothing.
                if (binding.getViewState() == null ||
                        binding.getViewState().isSelected() ||
                        binding.getViewState().getSketchMode() != SketchMode.SKETCH_SINGLE_BG) {
                    if (binding.getViewState() == null || binding.getViewState().isSelected()) {
                        // a missing view state also counts as not SKETCH_NONE
                        if (binding.getViewState() == null || binding.getViewState().getSketchMode() != SketchMode.SKETCH_NONE) {
                            if (onItemReselect != null) {
                                SketchModeItemViewState viewState = binding.getViewState();
                                Intrinsics.checkNotNull(viewState);
                                onItemReselect.invoke(viewState);
                            }
                        }
                    } else {
                        if (onItemClick != null) {
                            SketchModeItemViewState viewState = binding.getViewState();
                            Intrinsics.checkNotNull(viewState);
                            onItemClick.invoke(viewState);
                        }
                    }
                } else {
                    // Reselect runs before click here, so the reselect handler sees the item
                    // before any selection change made in onItemClick.
                    if (onItemReselect != null) {
                        SketchModeItemViewState viewState = binding.getViewState();
                        Intrinsics.checkNotNull(viewState);
                        onItemReselect.invoke(viewState);
                    }

                    if (onItemClick != null) {
                        SketchModeItemViewState viewState = binding.getViewState();
                        Intrinsics.checkNotNull(viewState);
                        onItemClick.invoke(viewState);
                    }
                }
            }

        });


    }


    public final void bind(SketchModeItemViewState viewState) {
        Intrinsics.checkNotNullParameter(viewState, "viewState");

        binding.setViewState(viewState);
        // Applies the new state at once instead of on the next frame, so the recycled view never
        // shows the previous item's bindings.
        binding.executePendingBindings();

    }

    public static final class Factory {
        public final SketchModeViewHolder create(ViewGroup parent, Function1<? super SketchModeItemViewState, Unit> onItemClick, Function1<? super SketchModeItemViewState, Unit> onItemReselect) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Gets the binding for the item_sketch_mode layout, inflated for the given parent.
            ItemSketchModeBinding binding = AdapterUtilsKt.inflateAdapterItem(parent, R.layout.item_sketch_mode);

            return new SketchModeViewHolder(binding, onItemClick, onItemReselect);
        }

        public Factory() {

        }
    }

    /**
     * Shared factory that SketchModeAdapter uses in onCreateViewHolder.
     */
    public static final Factory factory = new Factory();
}
