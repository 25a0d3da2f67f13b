// Stand-in for com.google.android.play.core.appupdate.AppUpdateManagerFactory.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {}

    /**
     * Ignores context, unlike Play Core.
     */
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
