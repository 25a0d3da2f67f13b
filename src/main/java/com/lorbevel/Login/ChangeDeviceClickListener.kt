/*
 * Confirms a device change by copying the first server entry's participent_id onto the login
 * activity, then starting OTP verification through verifyOtp.
 */
package com.lorbevel.Login

import android.content.DialogInterface
import com.lorbevel.Model.CheckMobileModel

internal class ChangeDeviceClickListener(private val outer: CheckMobileCallback,private val model:CheckMobileModel) : DialogInterface.OnClickListener{
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        outer.activity.participent_id = model.dataList[0].participent_id
        outer.activity.verifyOtp()
    }

}
