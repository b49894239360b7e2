/*
 * Shows one background row in the edit panel and reports taps on it. The Factory inflates the row
 * layout into a binding and passes on the click listener, which may be null. bind hands the row's
 * SketchBackgroundItem to the binding. The click handler reads that item back from the binding, so
 * a tap before the first bind does nothing.
 */
package app.sketch.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagesketchlib.R;
import app.sketch.databinding.ItemSketchBackgroundBinding;
import app.sketch.model.SketchBackgroundItem;
import app.sketch.util.AdapterUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BackgroundViewHolder extends RecyclerView.ViewHolder {

    /**
     * Java callers such as SketchItemAdapter create holders through this shared Factory.
     */
    public static final Factory Companion = new Factory();

    private final ItemSketchBackgroundBinding binding;
    private final Function1<? super SketchBackgroundItem, Unit> clickListener;

    public BackgroundViewHolder(ItemSketchBackgroundBinding binding, Function1<? super SketchBackgroundItem, Unit> clickListener) {
        super(binding.getRoot());
        this.binding = binding;
        this.clickListener = clickListener;
        // Same rule as ColorViewHolder: select the bound item at this position, then report it.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SketchBackgroundItem viewState = BackgroundViewHolder.this.binding.getViewState();
                if (viewState == null) {
                    return;
                }
                // getAdapterPosition gives -1 (RecyclerView.NO_POSITION) when the holder has no
                // current position, and select receives that value unchanged.
                viewState.select(getAdapterPosition());
                if (BackgroundViewHolder.this.clickListener != null) {
                    // The listener runs after select, so it gets the item with its selection
                    // already changed.
                    BackgroundViewHolder.this.clickListener.invoke(viewState);
                }
            }
        });
    }

    public static final class Factory {
        public final BackgroundViewHolder create(ViewGroup parent, Function1<? super SketchBackgroundItem, Unit> clickListener) {
            ItemSketchBackgroundBinding binding = AdapterUtilsKt.inflateAdapterItem(parent, R.layout.item_sketch_background);
            return new BackgroundViewHolder(binding, clickListener);
        }
    }

    /**
     * executePendingBindings applies the new state within this call rather than on a later frame,
     * so a recycled row never shows the previous item's loading or selection state.
     */
    public final void bind(SketchBackgroundItem viewState) {
        this.binding.setViewState(viewState);
        this.binding.executePendingBindings();
    }
}
