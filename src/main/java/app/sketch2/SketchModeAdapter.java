/*
 * RecyclerView adapter for the sketch mode picker. setItems replaces the whole list, every
 * position uses one view type, and the click and reselect listeners are handed to each
 * SketchModeViewHolder when it is created.
 */
package app.sketch2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class SketchModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<SketchModeItemViewState> itemViewStateList = new ArrayList<>();
    /**
     * Listeners are read only in onCreateViewHolder and then stored in the holder. Setting them
     * after holders exist does not reach those holders, so set them before the list is shown.
     */
    public Function1<? super SketchModeItemViewState, Unit> onItemClickListener;
    public Function1<? super SketchModeItemViewState, Unit> onItemReselectListener;

    public final void setItems(List<SketchModeItemViewState> sketchModeItemViewStateList) {
        Intrinsics.checkNotNullParameter(sketchModeItemViewStateList, "sketchModeItemViewStateList");

        // Copies the item references into its own list, so later changes to the caller's list
        // don't show here, but changes to an item's selected flag do after a rebind.
        // notifyDataSetChanged rebinds every row.
        itemViewStateList.clear();
        itemViewStateList.addAll(sketchModeItemViewStateList);
        notifyDataSetChanged();
    }

    public final void setOnItemClickListener(Function1<? super SketchModeItemViewState, Unit> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public final void setOnItemReselectListener(Function1<? super SketchModeItemViewState, Unit> onItemReselectListener) {
        this.onItemReselectListener = onItemReselectListener;
    }

    @Override
    public int getItemCount() {
        return itemViewStateList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // onCreateViewHolder only builds SketchModeViewHolder; any other holder type reaching here
        // throws.
        if (holder instanceof SketchModeViewHolder) {
            ((SketchModeViewHolder) holder).bind(itemViewStateList.get(position));
            return;
        }
        throw new IllegalStateException("View holder type not found " + holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return SketchModeViewHolder.factory.create(parent, onItemClickListener, onItemReselectListener);
    }
}
