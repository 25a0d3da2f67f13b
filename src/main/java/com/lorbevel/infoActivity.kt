/*
 * Shows a profile screen filled from the first stored CustomerDetail row and the device's
 * ANDROID_ID, plus two contact shortcuts. onCreate binds the views, sets a fixed version label and
 * wires a dial intent and a mailto intent to two layouts. It then queries Realm and copies each
 * profile value into a String field before putting it in its TextView. The Realm instance is kept
 * in a field, and back navigation ends with a slide-right animation.
 */
package com.lorbevel

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.RealmDB.CustomerDetail

import io.realm.Realm

class infoActivity : AppCompatActivity() {
    var realm: Realm? = null
    var mobile: TextView?=null
    var name:TextView?=null
    var batchname:TextView?=null
    var imei: TextView?=null
    var calloffnumber:LinearLayout?=null
    var officeemail:LinearLayout?=null
    var enddate:TextView?=null
    var versionlayout:LinearLayout?=null
    var appversiontext:TextView?=null

    var imei_no:String?=null;
    var mobile_number:String?=null
    var name_text:String?=null
    var end_date_text:String?=null
    var branh_text:String?=null

    val utils = com.lorbevel.Tool.Utils()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)
        supportActionBar?.hide()
        realm = Realm.getDefaultInstance()

        mobile = findViewById<TextView>(R.id.mobile_number)
        name = findViewById<TextView>(R.id.user_name)
        imei = findViewById<TextView>(R.id.android_id)
        batchname = findViewById<TextView>(R.id.batch_name)
        calloffnumber = findViewById<LinearLayout>(R.id.call_off_number)
        officeemail = findViewById<LinearLayout>(R.id.office_email)
        enddate = findViewById<TextView>(R.id.end_date)

        versionlayout = findViewById<LinearLayout>(R.id.version_layout)
        appversiontext = findViewById<TextView>(R.id.app_version_text)
        // The version label is a literal rather than being read from package info, so it has to be
        // edited by hand for each release.
        appversiontext?.text = "App Version:- 2.6"


        calloffnumber?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val phn: String = "5550100199"
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is involved.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.setData(Uri.parse("tel:" + phn))
                // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task instead of stacking it
                // on this activity's task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        })
        officeemail?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Using ACTION_VIEW with a mailto URI lets whichever mail app handles that scheme
                // open a new message to the address.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("mailto:info@company.example")
                )
                // The subject and body extras are literal strings passed as-is to the mail app.
                intent.putExtra(Intent.EXTRA_SUBJECT, "email_subject")
                intent.putExtra(Intent.EXTRA_TEXT, "email_body")
                startActivity(intent)
            }
        })



        // Profile fields come from the first stored CustomerDetail row. An empty table leaves
        // them empty.
        val results = realm!!.where(CustomerDetail::class.java).findAll()

        // The view field named imei actually shows Settings.Secure.ANDROID_ID, which is an
        // app-scoped device identifier and not the hardware IMEI.
        imei_no= Settings.Secure.getString(
            applicationContext.getContentResolver(),
            Settings.Secure.ANDROID_ID
        )
        imei?.text = imei_no

        // Each profile field calls firstOrNull again. On a non-empty result, every call returns
        // the same first row.
        mobile_number = results.firstOrNull()?.mobile
        mobile?.text = mobile_number

        name_text = results.firstOrNull()?.name
        name?.text = name_text

        branh_text = results.firstOrNull()?.batchname
        batchname?.text = branh_text

        end_date_text = results.firstOrNull()?.end_date
        enddate?.text = end_date_text


    }

    override fun onBackPressed() {
        super.onBackPressed()
        // As on the other screens, the slide-right animation runs after super so it replaces the
        // default exit transition.
        Animatoo.animateSlideRight(this)
    }
}
