/*
 * Holds one color swatch row of a RecyclerView. The factory inflates the item layout through a
 * data-binding helper and wraps it, and bind() pushes a SketchColorItemViewState into the binding.
 * A click on the root reads back whatever state is currently bound, calls select on it with the
 * holder's adapter position, and forwards it to the optional listener. Clicks depend on bind()
 * having run first; until then the bound state is null and they do nothing.
 */
package app.sketch.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagesketchlib.R;
import app.sketch.databinding.ItemSketchColorBinding;
import app.sketch.model.SketchColorItemViewState;
import app.sketch.util.AdapterUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ColorViewHolder extends RecyclerView.ViewHolder {

    public static final Factory Companion = new Factory(null);

    public final ItemSketchColorBinding binding;
    public final Function1<? super SketchColorItemViewState, Unit> clickListener;

    public ColorViewHolder(ItemSketchColorBinding binding, Function1<? super SketchColorItemViewState, Unit> clickListener) {
        super(binding.getRoot());
        this.binding = binding;
        this.clickListener = clickListener;
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SketchColorItemViewState viewState = ColorViewHolder.this.binding.getViewState();
                if (viewState != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is
                    // being removed or before layout, and that value is passed to select
                    // unchanged.
                    viewState.select(ColorViewHolder.this.getAdapterPosition());
                    // The listener may be null, so a click without one still updates the state
                    // through select.
                    if (clickListener != null) {
                        clickListener.invoke(viewState);
                    }
                }
            }
        });
    }

    public static final class Factory {
        public Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final ColorViewHolder create(ViewGroup parent, Function1<? super SketchColorItemViewState, Unit> clickListener) {
            ItemSketchColorBinding binding = AdapterUtilsKt.inflateAdapterItem(parent, R.layout.item_sketch_color);
            return new ColorViewHolder(binding, clickListener);
        }
    }

    /**
     * executePendingBindings applies the new state right away rather than on the next frame, so a
     * recycled row never shows the previous item's state.
     */
    public final void bind(SketchColorItemViewState viewState) {
        this.binding.setViewState(viewState);
        this.binding.executePendingBindings();
    }
}
