/*
 * Stateless dialog listener whose click does nothing, so the dialog simply closes.
 */
package com.lorbevel.Login

import android.content.DialogInterface

internal object CancelChangeDeviceClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {

    }
}
