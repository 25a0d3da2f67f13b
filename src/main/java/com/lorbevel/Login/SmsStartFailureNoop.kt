/*
 * Play services failure listener that ignores any exception passed to onFailure.
 */
package com.lorbevel.Login

import com.google.android.gms.tasks.OnFailureListener

object SmsStartFailureNoop : OnFailureListener {
    override fun onFailure(it: Exception) {
    }
}
