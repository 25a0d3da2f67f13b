/*
 * Handles the login button. With a network it copies the mobile field into the activity and calls
 * process_login when the length check passes. Without one it shows a dialog offering wireless
 * settings or leaving.
 */
package com.lorbevel.Login

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import es.dmoral.toasty.Toasty

internal class LoginButtonClickListener(val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.apply {
            if (this.utils.isNetworkEnabled(applicationContext)) {
                // mobile_number is stored on the activity before validation, so it changes even
                // for rejected input.
                mobile_number = mobile!!.text.toString()
                // Numbers of 1 to 9 digits are rejected
                if (mobile_number!!.isNotEmpty() && mobile!!.length() !in 1..9) {
                    process_login()
                } else {
                    Toasty.error(
                        applicationContext, "Please Enter Valid Mobile Number", Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                val builder = AlertDialog.Builder(activity)
                builder.setMessage("Please Connect To Internet!!!")
                // Back and outside taps cannot dismiss it, so the user must pick one of the two
                // buttons.
                builder.setCancelable(false)
                builder.setPositiveButton("Yes", WirelessSettingsClickListener(this@LoginButtonClickListener))
                builder.setNegativeButton("No", FinishClickListener(this@LoginButtonClickListener))
                builder.show()
            }
        }
    }
}
