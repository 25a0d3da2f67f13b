/*
 * Shows testimonials in a two-column grid, loaded through the Retrofit Api service with an auth
 * key read from the first stored CustomerDetail row in Realm. onCreate opens Realm and, when the
 * network is up, calls view_testimonial; otherwise an alert closes the screen. view_testimonial
 * reads the key, closes Realm, shows a spinner and enqueues the request, whose callback builds a
 * new Testimonial_adapter from the response list and toggles the empty-state layout. Tapping
 * test_image opens TestimonialImageUpload, and returning from it reloads the list through
 * onActivityResult.
 */
package com.lorbevel.Testimonial

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.R
import com.lorbevel.RealmDB.CustomerDetail
import com.lorbevel.Tool.Utils

import io.realm.Realm
import io.realm.RealmResults

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TestimonialActivity : AppCompatActivity() {
    // INSTANTIATING CUSTOM UTILS
    val utils: Utils = Utils()

    /**
     * Null until onCreate creates it, and view_testimonial dereferences it with !!, so a load must
     * not start before onCreate has run.
     */
    var urls: Api? = null
    var testimo_rey: RecyclerView? = null
    var block_icon_gallery: RelativeLayout? = null
    var realm: Realm? = null
    var adapter: Testimonial_adapter? = null
    /**
     * Replaced as a whole by each successful response rather than appended to, so a reload shows
     * only the newest list.
     */
    var data: ArrayList<Testimonial_model.Data>? = null
    var test_image: ImageView? = null


    //PROGRESS DIALOG
    var pDialog_Getting_data: ProgressDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_testimonial)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.hide()
        }

        //INSTANTIATING RETROFIT
        urls = APIClient.getClient().create(Api::class.java)

        //INSTANTIATING THE VIEWS
        testimo_rey = findViewById(R.id.testimo_rey)
        block_icon_gallery = findViewById(R.id.block_icon_lay_testi)
        test_image = findViewById(R.id.test_image)

        // Two items per row, so five testimonials fill three rows with the last one half full.
        testimo_rey?.setLayoutManager(GridLayoutManager(getApplicationContext(), 2))

        // The Realm must be opened before view_testimonial(), which dereferences it with !!.
        realmdb()
        // When offline no request is sent, and pressing Ok on the alert finishes the activity.
        if (utils.isNetworkEnabled(getApplicationContext())) {
            view_testimonial()
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("Please Connect To Internet!!!")
            builder.setPositiveButton("Ok") { dialog, which -> finish() }
            builder.show()
        }
        test_image?.setOnClickListener(View.OnClickListener {
            val intent = Intent(getApplicationContext(), TestimonialImageUpload::class.java)
            // Request code 2 is the value onActivityResult checks to reload the list after the
            // upload screen returns.
            startActivityForResult(intent, 2)
            Animatoo.animateSlideLeft(this@TestimonialActivity)
        })
    }

    fun view_testimonial() {
        // The auth key comes from the first stored CustomerDetail row and is sent with the
        // testimonial request. The Realm is closed after each load, so reopen it for a reload.
        if (realm!!.isClosed) realmdb()
        val results : RealmResults<CustomerDetail> = realm!!.where(CustomerDetail::class.java).findAll()
        val customer : CustomerDetail? = results.get(0)
        var token_auth = customer?.auth_key
        realm!!.close()


        val calltoken: Call<Testimonial_model>?  = urls!!.gettesttimonial(token_auth,"1")

        //INSTANTIATING PROGRESSDIALOG
        pDialog_Getting_data = ProgressDialog(this)
        pDialog_Getting_data!!.setMessage("Getting Data...")
        pDialog_Getting_data!!.setIndeterminate(true)
        pDialog_Getting_data!!.setCanceledOnTouchOutside(false)
        pDialog_Getting_data!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        pDialog_Getting_data!!.setCancelable(true)
        pDialog_Getting_data!!.show()


        if(calltoken !=null) {
            calltoken?.enqueue(object : Callback<Testimonial_model> {
                override fun onResponse(call: Call<Testimonial_model>, response: Response<Testimonial_model>) {
                    //STOP PROGRESS
                    pDialog_Getting_data!!.hide()
                    val result = response.body()

                    // A missing body or data list leaves data null; like a failure, that leaves the
                    // list as it was.
                    data = result?.dataList as ArrayList<Testimonial_model.Data>?
                    if (data == null) return
                    adapter = Testimonial_adapter(data, applicationContext)
                    testimo_rey?.setAdapter(adapter)

                    //SETTING UP VISIBLITY TO BLOCK ICON
                    if (adapter?.itemCount == 0) {
                        if (block_icon_gallery != null) {
                            block_icon_gallery!!.visibility = View.VISIBLE
                        }
                    } else {
                        if (block_icon_gallery != null) {
                            block_icon_gallery!!.visibility = View.GONE
                        }
                    }
                }

                // Logged with an empty tag; the grid, adapter and block icon keep their previous
                // state.
                override fun onFailure(call: Call<Testimonial_model>, t: Throwable) {
                    Log.i("", t.toString())
                    //STOP PROGRESS
                    pDialog_Getting_data!!.hide()
                }


            })
        }
    }

    /**
     * Only the request code is checked, so the list reloads for any result code, including a
     * cancelled upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //CHECKING THE REQUEST CODE IF RETURNED FROM THAT PARTICULAR ACTIVTY
        if (requestCode == 2) {
            //CALLING VIEW  METHOD
            view_testimonial()
        }
    }

    /**
     * Reassigns the field to the default instance; view_testimonial calls this again once it finds
     * the previous instance closed.
     */
    fun realmdb() {
        realm = Realm.getDefaultInstance()
    }



    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, giving the slide-right exit that mirrors the slide-left used when
        // opening the upload screen.
        Animatoo.animateSlideRight(this@TestimonialActivity)
    }

}
