/*
 * Play services success listener that takes the Void result and does nothing.
 */
package com.lorbevel.Login

import com.google.android.gms.tasks.OnSuccessListener

object SmsStartSuccessListener : OnSuccessListener<Void> {
    override fun onSuccess(v: Void?) {
    }
}
