/*
 * Ok handler that finishes the login activity reached through the owning callback.
 */
package com.lorbevel.Login

import android.content.DialogInterface

internal class DefaultOkListener(private val outer: CheckMobileCallback) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        outer.activity.finish()
    }
}
