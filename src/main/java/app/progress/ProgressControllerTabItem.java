/*
 * Holds one progress-controller tab: a drawable resource for its icon, a string resource for its
 * label and the ProgressControlMode it selects. The fields are final and set only in the
 * constructor. equals, hashCode and toString all read the same three fields, so items built from
 * equal values compare equal and work in lookups and as map keys.
 */
package app.progress;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.elvalia.imagesketchlib.progresscontroller.ProgressControlMode;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ProgressControllerTabItem {
    public ProgressControllerTabItem(int tabIcon, int tabName, @NotNull ProgressControlMode tabMode) {
        this.tabIcon = tabIcon;
        this.tabName = tabName;
        this.tabMode = tabMode;
    }

    @DrawableRes
    public final int tabIcon;

    @StringRes
    public final int tabName;

    @NotNull
    public final ProgressControlMode tabMode;

    public final int getTabIcon() {
        return tabIcon;
    }

    public final int getTabName() {
        return tabName;
    }

    @NotNull
    public final ProgressControlMode getTabMode() {
        return tabMode;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once. Otherwise a null or another type fails instanceof,
        // and all three fields must match.
        if (this != o) {
            if (o instanceof ProgressControllerTabItem) {
                ProgressControllerTabItem other = (ProgressControllerTabItem) o;
                if (tabIcon == other.tabIcon && tabName == other.tabName && Intrinsics.areEqual(tabMode, other.tabMode)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: tabIcon 1 and tabName 2 give (1*31+2)*31 = 1023, plus the mode's hash; a null
        // mode adds 0.
        return (tabIcon * 31 + tabName) * 31 + (tabMode != null ? tabMode.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ProgressControllerTabItem(tabIcon=" + tabIcon + ", tabName=" + tabName + ", tabMode=" + tabMode + ")";
    }
}
