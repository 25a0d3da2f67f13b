/*
 * Shows a two-column grid of gallery items fetched from the server and lets the user open an
 * upload screen. The server request is signed with an auth key read from the first CustomerDetail
 * stored in Realm. The realm is opened in onCreate, then closed once the key is read. A request is
 * sent on start only when the network is available. Coming back from the upload screen sends the
 * request again and rebuilds the grid.
 */
package com.lorbevel.Gallery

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

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GalleryActivity : AppCompatActivity() {
    var galleryrv: RecyclerView? = null
    val utils = Utils()
    var realm: Realm? = null
    var data: ArrayList<Gallery_model.Data>? = null
    var urls: Api? = null
    var gallryimage: ImageView? = null

    /**
     * A new dialog is created on each load and replaces this reference; earlier dialogs are only
     * hidden.
     */
    var pDialog_Getting_data: ProgressDialog? = null
    var adapter: Gallery_adapter? = null
    var block_icon_gallery: RelativeLayout? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        this.supportActionBar?.hide()

        urls = APIClient.getClient().create(Api::class.java)
        block_icon_gallery = findViewById(R.id.block_icon_gallery)
        realmdb()
        galleryrv = findViewById(R.id.gallery_rv)
        gallryimage = findViewById(R.id.gallry_image)
        galleryrv?.layoutManager = GridLayoutManager(applicationContext, 2)

        gallryimage?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(applicationContext, GalleryImageUpload::class.java)
                // Request code 2 is matched in onActivityResult.
                startActivityForResult(intent, 2)
                Animatoo.animateSlideLeft(this@GalleryActivity)
            }
        })

        // When offline, no request is made, and the alert's Ok button finishes the activity.
        if (utils.isNetworkEnabled(applicationContext)) {
            view_gallery()
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("Please Connect To Internet!!!")
            builder.setPositiveButton(
                "Ok"
            ) { _, _ -> finish() }
            builder.show()
        }
    }

    private fun view_gallery() {
        // The realm is closed after each load, so reopen it when the gallery is reloaded
        if (realm!!.isClosed) realmdb()
        // Only the first stored CustomerDetail is used.
        val customerDetail =
            realm!!.where(CustomerDetail::class.java).findAll()[0]
        // The key is read before the close below, since Realm objects can't be read once their
        // realm is closed.
        val auth_key = customerDetail?.auth_key

        realm!!.close()

        val call = urls!!.getGallery(auth_key, "2")
        pDialog_Getting_data = ProgressDialog(this)
        pDialog_Getting_data!!.setMessage("Getting Data...")
        pDialog_Getting_data!!.isIndeterminate = true
        pDialog_Getting_data!!.setCanceledOnTouchOutside(false)
        pDialog_Getting_data!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        // Back can dismiss the spinner, but that does not cancel the call, which still fills the
        // grid when it returns.
        pDialog_Getting_data!!.setCancelable(true)
        pDialog_Getting_data!!.show()

        call?.enqueue(object : Callback<Gallery_model> {
            override fun onResponse(call: Call<Gallery_model>, response: Response<Gallery_model>) {
                pDialog_Getting_data!!.hide()
                val res = response.body()
                data = res?.dataList as ArrayList<Gallery_model.Data>?
                // An error status or empty body leaves the grid as it was, as a failure does.
                if (data == null) return
                // Each load builds a fresh adapter rather than updating the old one.
                adapter = Gallery_adapter(data, applicationContext)
                galleryrv?.adapter = adapter
                // An empty list shows block_icon_gallery as a placeholder, and a non-empty list
                // hides it.
                if (adapter?.itemCount == 0) {
                    block_icon_gallery?.visibility = View.VISIBLE
                } else {
                    block_icon_gallery?.visibility = View.GONE
                }
            }

            override fun onFailure(call: Call<Gallery_model>, t: Throwable) {
                Log.i("", t.toString())
                // A failed request leaves the grid as it was; the error is logged under an empty
                // tag.
                pDialog_Getting_data!!.hide()
            }
        })
    }

    fun realmdb() {
        realm = Realm.getDefaultInstance()
    }

    protected override fun onResume() {
        super.onResume()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so returning from the upload screen in any way reloads
        // the grid.
        if (requestCode == 2) view_gallery()
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, so the slide-right transition applies to the activity that is
        // finishing.
        Animatoo.animateSlideRight(this)
    }
}
