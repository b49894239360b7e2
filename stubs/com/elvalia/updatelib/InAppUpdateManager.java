/* Stand-in for the maker's in-app update library (not served by any registry): there is no store here, so a check finds
   nothing; completing an update restarts the app. */
package com.elvalia.updatelib;

import android.app.Activity;
import android.content.Intent;

import com.photo.update.UpdateInstallState;

public class InAppUpdateManager {

    private final Activity activity;
    private UpdateListener listener;

    public InAppUpdateManager(Activity activity, int requestCode, String mode, int versionCode) {
        this.activity = activity;
    }

    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void checkForUpdate() {
    }

    public void completeUpdate() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            activity.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    public interface UpdateListener {
        void onUpdateError(int code, Throwable error);

        void onInstallStateChanged(UpdateInstallState state);
    }
}
