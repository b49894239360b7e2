package app.sketch2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagesketchlib.SketchMode;

import app.sketch.LayoutIds;
import app.sketch.databinding.ItemSketchModeBinding;
import app.sketch.util.AdapterUtilsKt;

import h.i_2;
import h.o.b.l_2;
import h.o.c.h_2;

/**
 * One row of the sketch mode list. Taps go to the click or reselect callback depending on the
 * bound state.
 */
public final class SketchModeViewHolder extends RecyclerView.b0 {

    public final ItemSketchModeBinding binding;
    public final l_2<SketchModeItemViewState, i_2> onItemClick;
    public final l_2<SketchModeItemViewState, i_2> onItemReselect;

    public SketchModeViewHolder(ItemSketchModeBinding binding, l_2<? super SketchModeItemViewState, i_2> onItemClick, l_2<? super SketchModeItemViewState, i_2> onItemReselect) {
        super(binding.s());

        h_2.e(binding, "binding");

        this.binding = binding;
        // These casts only narrow the wildcard; each callback is only ever invoked with a
        // SketchModeItemViewState.
        this.onItemClick = (l_2<SketchModeItemViewState, i_2>) onItemClick;
        this.onItemReselect = (l_2<SketchModeItemViewState, i_2>) onItemReselect;


        // Tap rules: a selected item fires reselect, except SKETCH_NONE, which fires nothing. An
        // unselected SKETCH_SINGLE_BG fires reselect and then click. Any other unselected item
        // fires click only. A null listener skips that call.
        binding.s().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (binding.getViewState() == null ||
                        binding.getViewState().isSelected() ||
                        binding.getViewState().getSketchMode() != SketchMode.SKETCH_SINGLE_BG) {
                    if (binding.getViewState() == null || binding.getViewState().isSelected()) {
                        // a missing view state also counts as not SKETCH_NONE
                        if (binding.getViewState() == null || binding.getViewState().getSketchMode() != SketchMode.SKETCH_NONE) {
                            l_2 onItemReselect = SketchModeViewHolder.this.onItemReselect;
                            if (onItemReselect != null) {
                                SketchModeItemViewState viewState = binding.getViewState();
                                h_2.c(viewState);
                                h_2.d(viewState, "binding.viewState!!");
                                i_2 reselectResult = (i_2) onItemReselect.invoke(viewState);
                            }
                        }
                    } else {
                        l_2 onItemClick = SketchModeViewHolder.this.onItemClick;
                        if (onItemClick != null) {
                            SketchModeItemViewState viewState = binding.getViewState();
                            h_2.c(viewState);
                            h_2.d(viewState, "binding.viewState!!");
                            i_2 clickResult = (i_2) onItemClick.invoke(viewState);
                        }
                    }
                } else {
                    // For this mode only, reselect runs before click.
                    l_2 onItemReselect = SketchModeViewHolder.this.onItemReselect;
                    if (onItemReselect != null) {
                        SketchModeItemViewState viewState = binding.getViewState();
                        h_2.c(viewState);
                        h_2.d(viewState, "binding.viewState!!");
                        i_2 reselectResult = (i_2) onItemReselect.invoke(viewState);
                    }

                    l_2 onItemClick = SketchModeViewHolder.this.onItemClick;
                    if (onItemClick != null) {
                        SketchModeItemViewState viewState = binding.getViewState();
                        h_2.c(viewState);
                        h_2.d(viewState, "binding.viewState!!");
                        i_2 clickResult = (i_2) onItemClick.invoke(viewState);
                    }
                }
            }

        });


    }


    /**
     * Replaces the row's state. The click listener reads the state at tap time, so a recycled
     * holder acts on the item it was last bound to.
     */
    public final void bind(SketchModeItemViewState viewState) {
        h_2.e(viewState, "viewState");

        binding.setViewState(viewState);
        binding.l();

    }

    public static final class Factory {
        public final SketchModeViewHolder create(ViewGroup parent, l_2<? super SketchModeItemViewState, i_2> onItemClick, l_2<? super SketchModeItemViewState, i_2> onItemReselect) {
            h_2.e(parent, "parent");
            // Listeners are captured here, once per holder.
            ItemSketchModeBinding binding = (ItemSketchModeBinding) AdapterUtilsKt.inflateAdapterItem(parent, LayoutIds.item_sketch_mode);

            return new SketchModeViewHolder(binding, onItemClick, onItemReselect);
        }

        public Factory() {

        }
    }

    public static final Factory factory = new Factory();
}
