/*
 * Fetches the stored customer's OTP records from the server and shows them in a single-column
 * list, with a separate block shown when there are none. onCreate wires the views, opens a Realm
 * instance through realmdb and either starts the request or, when offline, shows a dialog whose Ok
 * button finishes the screen. view_otp_report reads the auth key from Realm, closes Realm and
 * shows a spinner before it enqueues a Retrofit call. The callback hides the spinner, reverses the
 * list, gives it to OtpReportAdapter and switches the empty-state block.
 */
package com.lorbevel.MyBusnessActivity.OtpReport

import android.app.ProgressDialog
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
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OtpReport : AppCompatActivity() {

    /**
     * Retrofit service built in onCreate and used only by view_otp_report.
     */
    var urls: Api?=null
    var otp_rv: RecyclerView?= null
    var gallryimage: ImageView?= null
    val utils: Utils = Utils()
    /**
     * Empty-state view, visible when the loaded list has no rows and gone otherwise.
     */
    var block_icon_gallery: RelativeLayout?=null

    /**
     * Opened by realmdb and closed in view_otp_report right after the auth key is read.
     */
    var realm:Realm?=null
    var pDialog_Getting_data: ProgressDialog?= null

    var adapter: OtpReportAdapter?=null
    /**
     * Server list in reversed order, the same object the adapter reads by position.
     */
    var data: ArrayList<OtpreportPojo.Data>?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_report)
        supportActionBar?.hide()

        urls = APIClient.getClient().create(Api::class.java)
        block_icon_gallery = findViewById(R.id.block_icon_gallery)
        // Must run before view_otp_report, which dereferences realm with !!.
        realmdb()
        otp_rv = findViewById(R.id.otp_rv)
        gallryimage = findViewById(R.id.gallry_image)
        // A grid with a span count of 1 lays rows out as one column.
        otp_rv?.layoutManager = GridLayoutManager(applicationContext, 1)
        // When offline no request is made, and the dialog's Ok closes the activity.
        if (utils.isNetworkEnabled(applicationContext)) {
            view_otp_report()
        } else {
            val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
            alertDialogBuilder.setMessage("Please Connect To Internet!!!")
            alertDialogBuilder.setPositiveButton("Ok"
            ) { _, _ ->
                finish()
            }
            alertDialogBuilder.show()

        }

    }

    private fun view_otp_report() {
        // Stays null when no auth key is stored, and then no request is enqueued.
        var call: Call<OtpreportPojo>?=null
        val customerDetails: RealmResults<CustomerDetail> = realm!!.where(CustomerDetail::class.java).findAll()
        // The key comes only from the first stored CustomerDetail.
        val auth_key: String? = customerDetails[0]?.auth_key
        realm!!.close()
        if (auth_key != null) {
            call = urls!!.getOtpReport(auth_key)
        }

        // The back button can cancel the spinner, but a touch outside it cannot.
        pDialog_Getting_data = ProgressDialog(this)
        pDialog_Getting_data!!.setMessage("Getting Data...")
        pDialog_Getting_data!!.isIndeterminate = true
        pDialog_Getting_data!!.setCanceledOnTouchOutside(false)
        pDialog_Getting_data!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        pDialog_Getting_data!!.setCancelable(true)
        pDialog_Getting_data!!.show()
        if (call != null) {
            call.enqueue(object : Callback<OtpreportPojo> {
                // A failure only logs and hides the spinner, so the list and the empty-state block
                // are left as they were.
                override fun onFailure(call: Call<OtpreportPojo>, t: Throwable) {
                    Log.i("", t.toString())
                    pDialog_Getting_data!!.hide()
                }

                override fun onResponse(call: Call<OtpreportPojo>, response: Response<OtpreportPojo>) {
                    pDialog_Getting_data!!.hide()
                    val report: OtpreportPojo? = response.body()
                    // A response without a body leaves data null, and the adapter then counts 0
                    // rows; a server order of A, B, C is shown as C, B, A.
                    data = report?.dataList as ArrayList<OtpreportPojo.Data>?
                    data?.reverse()
                    adapter = OtpReportAdapter(data, applicationContext)
                    otp_rv?.adapter = adapter
                    // An empty list or a missing body both make the empty-state block visible.
                    if (adapter!!.itemCount == 0) {
                        block_icon_gallery?.visibility= View.VISIBLE
                    } else {
                        block_icon_gallery?.visibility = View.GONE

                    }
                }
            })
        }
    }
    fun realmdb(){
        realm = Realm.getDefaultInstance()
    }
    /**
     * The slide-right animation runs after the default back handling has finished the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Animatoo.animateSlideRight(this)
    }
}
