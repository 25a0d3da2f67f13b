/*
 * Closes the login activity behind the given callback when Ok is pressed on a dialog.
 */
package com.lorbevel.Login

import android.content.DialogInterface

internal class ExpiredOkListener(val outer: CheckMobileCallback) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        outer.activity.finish()
    }
}
