/*
 * Glide target that hands each loaded bitmap to the activity's saveImage. The empty onLoadCleared
 * is enough because this target keeps no reference to the bitmap.
 */
package com.lorbevel.Login

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class SaveImageTarget(private val outer : CheckMobileCallback ): CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        outer.activity.saveImage(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }

}
