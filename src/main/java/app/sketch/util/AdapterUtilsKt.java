package app.sketch.util;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.jetbrains.annotations.NotNull;

public final class AdapterUtilsKt {
    /**
     * Inflates using the parent for layout params but does not attach, because the adapter adds
     * the item view itself. The binding type is the caller's choice.
     */
    public static final <T extends ViewDataBinding> T inflateAdapterItem(@NotNull ViewGroup parent, @LayoutRes int layoutRes) {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutRes, parent, false);
    }
}
