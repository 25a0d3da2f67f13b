// Stand-in for com.google.android.play.core.appupdate.AppUpdateManager: no update store, so never an update.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public final class AppUpdateManager {
    AppUpdateManager() {}

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE));
    }

    /** Returns whether a flow was started: never, as no update is available. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) {
        return false;
    }

    // No download ever runs, so there is nothing to install and no state to report.
    public void completeUpdate() {}

    public void registerListener(InstallStateUpdatedListener listener) {}

    public void unregisterListener(InstallStateUpdatedListener listener) {}
}
