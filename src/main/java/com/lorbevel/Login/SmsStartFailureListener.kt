/*
 * Play services task failure listener whose onFailure discards the exception.
 */
package com.lorbevel.Login

import com.google.android.gms.tasks.OnFailureListener

object SmsStartFailureListener : OnFailureListener {
    override fun onFailure(it: Exception) {
    }
}
