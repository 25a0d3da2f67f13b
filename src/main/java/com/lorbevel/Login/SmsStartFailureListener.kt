package com.lorbevel.Login

import com.google.android.gms.tasks.OnFailureListener

object SmsStartFailureListener : OnFailureListener {
    override fun onFailure(it: Exception) {
        // Naming the object here does not call its onFailure.
        SmsStartFailureNoop
    }
}
