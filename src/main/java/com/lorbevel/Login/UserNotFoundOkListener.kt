/*
 * Finishes the login activity reached through the callback when the dialog's Ok is pressed.
 */
package com.lorbevel.Login

import android.content.DialogInterface

internal class UserNotFoundOkListener(private val outer: CheckMobileCallback) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        outer.activity.finish()
    }
}
