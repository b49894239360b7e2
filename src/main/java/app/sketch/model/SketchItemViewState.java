package app.sketch.model;

import android.view.View;

/**
 * One row of the edit panel's item list: its selection and its position in the list (-1 until
 * known).
 */
public abstract class SketchItemViewState {

    private boolean selected;
    private int itemIndex = -1;

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final int getItemIndex() {
        return itemIndex;
    }

    public final void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public final void select(int index) {
        this.itemIndex = index;
        this.selected = true;
    }

    public final int getSelectedVisibility() {
        return selected ? View.VISIBLE : View.GONE;
    }
}
