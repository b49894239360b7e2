package app.sketch2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import h.i_2;
import h.o.b.l_2;
import h.o.c.h_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its own copy of the list but shares the state objects, so setSelected on an item shows
 * only after that row is rebound.
 */
public final class SketchModeAdapter extends RecyclerView.g_2<RecyclerView.b0> {

    public final ArrayList<SketchModeItemViewState> itemViewStateList = new ArrayList<>();
    public l_2<? super SketchModeItemViewState, i_2> onItemClickListener;
    public l_2<? super SketchModeItemViewState, i_2> onItemReselectListener;

    public final void setItems(List<SketchModeItemViewState> sketchModeItemViewStateList) {
        h_2.e(sketchModeItemViewStateList, "sketchModeItemViewStateList");

        itemViewStateList.clear();
        itemViewStateList.addAll(sketchModeItemViewStateList);
        // Rebinds every row; there is no per-item diff.
        notifyDataSetChanged();
    }

    /**
     * Both listeners are read only when a holder is created, so set them before the first layout.
     * Existing holders keep the listeners they were built with.
     */
    public final void setOnItemClickListener(l_2<? super SketchModeItemViewState, i_2> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public final void setOnItemReselectListener(l_2<? super SketchModeItemViewState, i_2> onItemReselectListener) {
        this.onItemReselectListener = onItemReselectListener;
    }

    @Override
    public int getItemCount() {
        return itemViewStateList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.b0 holder, int position) {
        h_2.e(holder, "holder");
        if (holder instanceof SketchModeViewHolder) {
            SketchModeViewHolder sketchModeViewHolder = (SketchModeViewHolder) holder;
            SketchModeItemViewState sketchModeItemViewState = itemViewStateList.get(position);
            h_2.d(sketchModeItemViewState, "itemViewStateList[position]");
            sketchModeViewHolder.bind(sketchModeItemViewState);
            return;
        }
        // Only SketchModeViewHolder is ever created here, so any other holder type is rejected.
        throw new IllegalStateException("View holder type not found " + holder);
    }

    @Override
    public RecyclerView.b0 onCreateViewHolder(ViewGroup parent, int viewType) {
        h_2.e(parent, "parent");
        return SketchModeViewHolder.factory.create(parent, onItemClickListener, onItemReselectListener);
    }
}
