/*
 * Lists a customer's videos from a remote API and lets the user add a YouTube link. onCreate binds
 * the views and calls getVideoDetail. That method reads the customer id from the first DigitalCard
 * in Realm, shows a spinner and fetches the list asynchronously. The add icon opens an input
 * dialog only when the network is up. Valid input goes to submitVideoUrl, which posts the link and
 * reloads the list through getVideoDetail once a response arrives. The data, adapter and progress
 * dialog fields are shared by these callbacks.
 */
package com.lorbevel.Video

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.R
import com.lorbevel.RealmDB.DigitalCard
import com.lorbevel.Tool.Utils
import com.google.android.material.textfield.TextInputEditText

import es.dmoral.toasty.Toasty

import io.realm.Realm

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoActivity : AppCompatActivity() {

    var videorv: RecyclerView? = null
    var adapter: VideoDetailAdapter? = null
    var searchView: EditText? = null
    var realm: Realm? = null
    var add_video_img: ImageView? = null
    val utils: Utils = Utils()

    /**
     * Spinner for the fetch; a new one is created on every reload and hidden by either callback.
     */
    var pDialog_Getting_data: ProgressDialog? = null
    var layoutnodata: LinearLayout? = null
    /**
     * Rows currently shown; cleared when a reload starts and replaced by the reversed response
     * list.
     */
    var data: ArrayList<VideoDetailPojo.VideoDetail>? = null
    var urls: Api? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        supportActionBar?.hide()

        searchView = findViewById(R.id.search_text)
        videorv = findViewById(R.id.video_rv)
        add_video_img = findViewById(R.id.add_team_agent)
        layoutnodata = findViewById(R.id.layout_no_data)

        videorv?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        add_video_img?.setOnClickListener {
            // Without a connection, pressing Ok on the alert closes the whole activity, not just
            // the dialog.
            when (utils.isNetworkEnabled(applicationContext)) {
                true -> {
                    add_video()
                }
                false -> {
                    val builder = AlertDialog.Builder(this@VideoActivity)
                    builder.setMessage("Please Connect To Internet!!!")
                    builder.setPositiveButton("Ok",
                        DialogInterface.OnClickListener { dialog, id ->
                            finish()
                        })
                    val alert = builder.create()
                    alert.show()
                }
            }
        }

        getVideoDetail()


    }

    /**
     * Reloads the list; called from onCreate and again after every submit response.
     */
    fun getVideoDetail() {

        data?.clear()

        val realm = Realm.getDefaultInstance()

        val cards = realm.where(DigitalCard::class.java).findAll()
        // The customer id is copied out of the card before the Realm instance is closed, so it is
        // read while the instance is still open.
        val card = cards[0]

        val customerid = card?.customerid


        realm.close()

        val api = APIClient.getClient().create(Api::class.java)

        pDialog_Getting_data = ProgressDialog(this)
        pDialog_Getting_data!!.setMessage("Getting Data...")
        pDialog_Getting_data!!.isIndeterminate = true
        pDialog_Getting_data!!.setCanceledOnTouchOutside(false)
        pDialog_Getting_data!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        pDialog_Getting_data!!.setCancelable(true)
        pDialog_Getting_data!!.show()


        val call = api!!.getvidedeatil(customerid!!)
        call?.enqueue(object : Callback<VideoDetailPojo> {

            override fun onFailure(call: Call<VideoDetailPojo>, t: Throwable) {
                // A transport failure only logs and hides the spinner; rows already shown stay as
                // they are.
                Log.i("", t.toString())
                pDialog_Getting_data!!.hide()
            }

            override fun onResponse(call: Call<VideoDetailPojo>, response: Response<VideoDetailPojo>) {
                pDialog_Getting_data!!.hide()
                val jsonResponse = response.body()
                // The server order is flipped for display, so [a, b, c] is shown as c, b, a.
                data = jsonResponse?.dataList1 as ArrayList<VideoDetailPojo.VideoDetail>?
                data?.reverse()
                // An error status or empty body gives no list; the shown rows, whose list was cleared
                // above, are redrawn empty.
                if (data == null) {
                    adapter?.notifyDataSetChanged()
                    return
                }

                // Each successful response installs a new adapter rather than updating the old
                // one. The no-data layout is shown only when that adapter has zero items.
                adapter = VideoDetailAdapter(data, this@VideoActivity)
                videorv?.adapter = adapter
                if (adapter?.itemCount == 0) {
                    layoutnodata?.visibility = View.VISIBLE
                } else {
                    layoutnodata?.visibility = View.GONE
                }
            }
        })
    }

    fun add_video() {
        val builder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this)
        val mDialogView = inflater.inflate(R.layout.video_dailog_layout, null)

        val mAlertDialog = builder.setView(mDialogView).show()

        val submitButton = mDialogView.findViewById<Button>(R.id.submit_video_url)
        submitButton?.setOnClickListener {

            val enterTitle = mDialogView.findViewById<View>(R.id.enter_video_title) as TextInputEditText
            val enter_title = enterTitle.text.toString()

            val urlField = mDialogView.findViewById<View>(R.id.enter_video_url) as TextInputEditText
            val enter_video_url = urlField.text.toString()



            if (enter_title.isNotEmpty()) {
                if (enter_video_url.isNotEmpty()) {
                    if (enter_video_url.contains("https://www.youtube.com/") || enter_video_url.contains("https://youtu.be/")) {
                        mAlertDialog.dismiss()
                        // Passes 0 as the video id for links entered here.
                        submitVideoUrl(0, enter_title, enter_video_url)

                    } else {
                        urlField.error = "Please Enter YouTube URL Only."
                    }
                } else {
                    Toasty.error(applicationContext, "Please Enter Video URL", Toast.LENGTH_LONG).show()
                }
            } else {
                Toasty.error(applicationContext, "Please Enter Video Title", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Looks up the customer id the same way as getVideoDetail. If no id is present,
     * customerid?.toString() sends null in that position.
     */
    fun submitVideoUrl(videoId: Int, videotilte: String, videourl: String) {
        val realm = Realm.getDefaultInstance()

        val cards = realm.where(DigitalCard::class.java).findAll()
        val card = cards[0]

        val customerid = card?.customerid


        realm.close()

        val api = APIClient.getClient().create(Api::class.java)

        val call = api.upload_videoUrl(videoId, videourl, customerid?.toString(), videotilte)
        call?.enqueue(object : Callback<VideoUploadPojo> {

            override fun onFailure(call: Call<VideoUploadPojo>, t: Throwable) {
                Toasty.normal(applicationContext, "Something went wrong!!", Toast.LENGTH_LONG).show()

            }

            override fun onResponse(call: Call<VideoUploadPojo>, response: Response<VideoUploadPojo>) {

                // Any HTTP response, including an error status, triggers a reload; the toast
                // appears only on transport failure.
                getVideoDetail()


            }
        })

    }

    override fun onResume() {
        super.onResume()
        // Redraws the current adapter's rows without fetching again.
        adapter?.notifyDataSetChanged()
    }

    override fun onBackPressed() {

        super.onBackPressed()
        // The slide-right transition is applied after super.onBackPressed() has begun finishing
        // the activity.
        Animatoo.animateSlideRight(this)

    }

}
