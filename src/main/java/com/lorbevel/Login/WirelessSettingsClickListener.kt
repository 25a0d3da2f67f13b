/*
 * Opens the system wireless settings screen from the login activity without finishing it, so the
 * user can come back to log in.
 */
package com.lorbevel.Login

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings

internal class WirelessSettingsClickListener(val outer: LoginButtonClickListener) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        outer.activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
    }

}
