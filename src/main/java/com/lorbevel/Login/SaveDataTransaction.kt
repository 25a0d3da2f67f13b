/*
 * Runs inside a Realm write transaction and turns the first login record from the server into the
 * only stored CustomerDetail. It then picks a profile bitmap for the activity to save. The row set
 * and the new object are kept in loginActivity.customerDetails and loginActivity.customerDetail,
 * so the activity can read them after the transaction. All queries and writes go through
 * loginActivity.realm, not the realm argument, so the transaction must run on that same instance
 * for the writes to fall inside it. An empty list leaves the database and the image untouched.
 */
package com.lorbevel.Login

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.Patterns
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lorbevel.Model.CheckMobileModel
import com.lorbevel.R
import com.lorbevel.RealmDB.CustomerDetail
import io.realm.Realm

/**
 * Replaces whatever CustomerDetail rows exist with one row built from data[0], then stores a
 * profile bitmap through loginActivity.saveImage.
 */
internal class SaveDataTransaction(private val loginActivity: LoginActivity, private val data: List<CheckMobileModel.Data>) : Realm.Transaction {
    override fun execute(realm: Realm) {
        if (data.isNotEmpty()) {
            // Deleting every existing row before createObject leaves exactly one CustomerDetail
            // afterwards, even if an earlier login stored several.
            loginActivity.customerDetails = loginActivity.realm!!.where(CustomerDetail::class.java).findAll()
            loginActivity.customerDetails!!.deleteAllFromRealm()
            loginActivity.customerDetail = loginActivity.realm!!.createObject(CustomerDetail::class.java)
            // Only the first entry is copied; any further entries in data are ignored.
            loginActivity.customerDetail!!.participent_id = data[0].participent_id
            loginActivity.customerDetail!!.name = data[0].name
            loginActivity.customerDetail!!.mobile = data[0].mobile
            // The stored emailid comes from the model's emailid1 field, not from a field named
            // emailid.
            loginActivity.customerDetail!!.emailid = data[0].emailid1
            loginActivity.customerDetail!!.batchid = data[0].batchid
            loginActivity.customerDetail!!.imeino = data[0].imeino
            loginActivity.customerDetail!!.model = data[0].model
            loginActivity.customerDetail!!.brand = data[0].brand
            loginActivity.customerDetail!!.android = data[0].android
            loginActivity.customerDetail!!.otp = data[0].otp
            loginActivity.customerDetail!!.otp_ganratetime = data[0].otp_ganratetime
            loginActivity.customerDetail!!.otp_endtime = data[0].otp_endtime
            loginActivity.customerDetail!!.otpactive = data[0].otpactive
            loginActivity.customerDetail!!.efrom = data[0].efrom
            loginActivity.customerDetail!!.isactive = data[0].isactive
            loginActivity.customerDetail!!.edate = data[0].edate
            loginActivity.customerDetail!!.auth_key = data[0].auth_key
            loginActivity.customerDetail!!.end_date = data[0].end_date
            loginActivity.customerDetail!!.batchid1 = data[0].batchid1
            loginActivity.customerDetail!!.batchname = data[0].batchname
            loginActivity.customerDetail!!.location = data[0].location
            loginActivity.customerDetail!!.startdate = data[0].startdate
            loginActivity.customerDetail!!.enddate = data[0].enddate
            loginActivity.customerDetail!!.efrom1 = data[0].efrom1
            loginActivity.customerDetail!!.edate1 = data[0].edate1
            loginActivity.customerDetail!!.isactive1 = data[0].isactive1
            loginActivity.customerDetail!!.batchtype = data[0].batchtype
            // The raw profilepicture string is stored as is, and the same value is then tested
            // below to choose how the image is obtained.
            loginActivity.customerDetail!!.profileImage = data[0].profilepicture
            loginActivity.customerDetail!!.subcategoryid = data[0].subcategoryid

            loginActivity.customerDetail!!.callme = data[0].callme
            loginActivity.customerDetail!!.whatsapp = data[0].whatsapp
            loginActivity.customerDetail!!.direction = data[0].direction
            loginActivity.customerDetail!!.linkedin = data[0].linkedin
            loginActivity.customerDetail!!.designation = data[0].designation

            try {
                // matches() needs the whole string to be a web URL, so an empty string or text
                // with extra characters around a link uses the bundled drawable. If profilepicture
                // is null, matcher throws and the catch below falls back the same way.
                if (Patterns.WEB_URL.matcher(data[0].profilepicture).matches()) {
                    // Glide loads asynchronously with both caches off, so saveImage may run after
                    // execute has returned, even after the login screen has finished.
                    Glide.with(loginActivity.applicationContext)
                            .asBitmap()
                            .load(data[0].profilepicture)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(object : CustomTarget<Bitmap>() {
                                // Glide calls this on the main thread once the download decodes,
                                // and the bitmap goes straight to saveImage.
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    loginActivity.saveImage(resource)
                                }

                                // The target keeps no reference to the bitmap, so there is nothing
                                // to release when Glide clears the request.
                                override fun onLoadCleared(placeholder: Drawable?) {
                                }
                            })
                } else {
                    // A value that is not a URL gets the bundled drawable, so a profile image is
                    // saved either way.
                    val icon = BitmapFactory.decodeResource(loginActivity.resources, R.drawable.testing__)
                    loginActivity.saveImage(icon)
                }
            } catch (e: Exception) {
                val icon = BitmapFactory.decodeResource(loginActivity.resources, R.drawable.testing__)
                loginActivity.saveImage(icon)
            }
        }
    }
}
