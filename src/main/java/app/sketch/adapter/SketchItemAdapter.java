package app.sketch.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.sketch.model.SketchBackgroundItem;
import app.sketch.model.SketchColorItemViewState;
import app.sketch.model.SketchItemViewState;
import app.sketch.util.ListUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit panel's item list: colour rows and background rows. It keeps its own copy of the list
 * but shares the item states with the caller, which changes their selection and asks for a rebind
 * through updateSelection.
 */
public final class SketchItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_COLOR = 0;
    private static final int TYPE_BACKGROUND = 1;

    private final ArrayList<SketchItemViewState> items = new ArrayList<>();
    private Function1<? super SketchItemViewState, Unit> onItemClickListener;

    public final void setItems(List<? extends SketchItemViewState> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Rebinds the rows at oldIndex and newIndex; -1 or an index outside the list is skipped.
     */
    public final void updateSelection(List<? extends SketchItemViewState> newItems, int oldIndex, int newIndex) {
        if (ListUtilsKt.isIndexValid(newItems, oldIndex) && oldIndex < items.size()) {
            notifyItemChanged(oldIndex);
        }
        if (newIndex != oldIndex && ListUtilsKt.isIndexValid(newItems, newIndex) && newIndex < items.size()) {
            notifyItemChanged(newIndex);
        }
    }

    public final void setOnItemClickListener(Function1<? super SketchItemViewState, Unit> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof SketchBackgroundItem ? TYPE_BACKGROUND : TYPE_COLOR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BACKGROUND) {
            return BackgroundViewHolder.Companion.create(parent, onItemClickListener);
        }
        return ColorViewHolder.Companion.create(parent, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SketchItemViewState item = items.get(position);
        if (holder instanceof BackgroundViewHolder) {
            ((BackgroundViewHolder) holder).bind((SketchBackgroundItem) item);
        } else if (holder instanceof ColorViewHolder) {
            ((ColorViewHolder) holder).bind((SketchColorItemViewState) item);
        }
    }
}
