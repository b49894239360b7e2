// Stand-in for the maker's banner ad (not served by any registry): no ad is loaded; hide() hides the banner's view.
package com.elvalia.ads;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class AdBanner {

    private final AppCompatActivity activity;
    private final int viewId;

    public AdBanner(AppCompatActivity activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
        Log.d("Ads", "banner " + viewId);
    }

    public void hide() {
        View view = activity.findViewById(viewId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        Log.d("Ads", "hide banner " + viewId);
    }
}
