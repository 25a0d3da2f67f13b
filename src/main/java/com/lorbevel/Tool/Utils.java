/*
 * Stateless helpers for checking connectivity and tinting an activity's status bar.
 */
package com.lorbevel.Tool;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

public class Utils {

    public boolean isNetworkEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void setSystemBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // color is a colour resource id resolved through ContextCompat, not an ARGB value.
        window.setStatusBarColor(ContextCompat.getColor(activity, color));
    }

    public void setSystemBarLight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = activity.getWindow().getDecorView();
            // Runs only on API 23 and above, and ORs the light-bar flag into the current flags so
            // the other visibility flags survive.
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
