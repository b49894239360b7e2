// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime is not
// served by any registry): the members the generated-style bindings of this app call.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {
    /** Roots of the bindings made so far, so that a parent binding does not map into them. */
    private static final Map<View, ViewDataBinding> ROOTS = new WeakHashMap<>();

    private final View mRoot;
    private boolean mPendingRebind;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    public void executePendingBindings() {
        mPendingRebind = false;
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Applies pending bindings on the next pass of the root's message queue. */
    protected void requestRebind() {
        if (!mPendingRebind) {
            mPendingRebind = true;
            mRoot.post(() -> {
                if (mPendingRebind) {
                    executePendingBindings();
                }
            });
        }
    }

    protected void setRootTag(View view) {
        ROOTS.put(view, this);
    }

    /**
     * Slot of each view: n for a "layout/<name>_n" or "binding_n" tag, else its id's slot in
     * viewsWithIds. Views of another binding's layout are left out.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, true, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, boolean isRoot, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String) {
            String text = (String) tag;
            if (text.startsWith("layout/")) {
                if (!isRoot) {
                    return;
                }
                index = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
            } else if (text.startsWith("binding_")) {
                index = Integer.parseInt(text.substring("binding_".length()));
            }
        } else if (!isRoot && ROOTS.containsKey(view)) {
            return;
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), false, bindings, viewsWithIds);
            }
        }
    }

    public static class IncludedLayouts {
    }
}
