/*
 * Finishes the login activity held by the given callback when the dialog button is pressed.
 */
package com.lorbevel.Login

import android.content.DialogInterface

internal class BatchWaitOkListener(private val outer : CheckMobileCallback) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        outer.activity.finish()
    }
}
