/*
 * Play services success listener with an empty onSuccess body.
 */
package com.lorbevel.Login

import com.google.android.gms.tasks.OnSuccessListener

object SmsStartSuccessNoop : OnSuccessListener<Void> {
    override fun onSuccess(v: Void?) {}
}
