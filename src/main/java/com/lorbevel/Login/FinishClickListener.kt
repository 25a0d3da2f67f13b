/*
 * Finishes the button listener's login activity; the no-internet dialog uses it for its No answer.
 */
package com.lorbevel.Login

import android.content.DialogInterface

internal class FinishClickListener(val outer: LoginButtonClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        outer.activity.finish()
    }
}
