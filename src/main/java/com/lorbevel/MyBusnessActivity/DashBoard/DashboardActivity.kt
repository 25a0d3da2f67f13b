/*
 * Shows a two-column grid of business menu items and syncs the user's team and team-target data
 * from the server into the local Realm database. On creation and on each refresh tap, if the
 * network is up, GetData reads the stored customer's participant id and fetches the team list.
 * When that list is not empty, saveData replaces the stored team rows and then calls getallTeam,
 * which fetches five target lists with the stored auth key; saveTeamData then replaces each of the
 * five target tables in its own transaction. All writes go through the realm field opened in
 * onCreate, and the methods that take a second reference close only that one, so the field stays
 * usable for the network callbacks. A progress dialog covers the team request, and the last-sync
 * label shows the server's current date after each team response that has a body.
 */
package com.lorbevel.MyBusnessActivity.DashBoard

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.DashBoard.ImageText
import com.lorbevel.MyBusnessActivity.AddAgent.TeamAgentModel
import com.lorbevel.MyBusnessActivity.GetTeamTarget.TeamTargetModel
import com.lorbevel.MyBusnessActivity.RealmDb.MyTeamRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetActiviytyhistoryRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetBuisnessRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetDailyreportRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetProspectRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetTargetRealmModel
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.R
import com.lorbevel.RealmDB.CustomerDetail
import com.lorbevel.Tool.Utils
import es.dmoral.toasty.Toasty
import io.realm.Realm
import io.realm.RealmResults
import java.text.ParseException
import java.text.SimpleDateFormat
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The Realm reference taken in onCreate stays open for the activity's life. saveData and
 * saveTeamData write through it, including from the Retrofit callbacks, which Retrofit on Android
 * delivers on the main thread, the thread that opened it.
 */
class DashboardActivity : AppCompatActivity() {

    /**
     * Reassigned by every realmdb call. On one thread Realm hands back the same cached instance
     * with a raised reference count, so every assignment points at the same object, and each close
     * in GetData or getallTeam only lowers that count.
     */
    var realm: Realm? = null

    /**
     * Retrofit service built in onCreate. GetData and getallTeam dereference it with !!, so it
     * must be created before either runs.
     */
    var urls: Api? = null
    val utils = Utils()
    var refreshbutton: ImageView? = null
    /**
     * A new dialog is created for each team request. Both team callbacks hide it, and getallTeam's
     * failure callback hides it again.
     */
    var pDialog_Getting_data: ProgressDialog? = null
    /**
     * Holds the full team-table query, taken only so every row can be deleted before saveData
     * inserts the fresh list.
     */
    var teamAgentData: RealmResults<MyTeamRealmModel>? = null

    var refreshmybussiness: LinearLayout? = null
    /**
     * Set after every team response that has a body, even when its team list is empty and nothing
     * is saved.
     */
    var lastsynctext: TextView? = null

    /**
     * Like teamAgentData, each of these five holds a full table query that saveTeamData deletes
     * before refilling that table. They pair in order with the server lists dataList0 through
     * dataList4.
     */
    var teamTargettargetRealmModel: RealmResults<TeamTargetTargetRealmModel>? = null
    var teamTargetprospectRealmModel: RealmResults<TeamTargetProspectRealmModel>? = null
    var teamTargetbuisnessRealmModel: RealmResults<TeamTargetBuisnessRealmModel>? = null
    var teamTargetactiviytyhistoryRealmModel: RealmResults<TeamTargetActiviytyhistoryRealmModel>? = null
    var teamTargetdailyreportRealmModel: RealmResults<TeamTargetDailyreportRealmModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        supportActionBar?.hide()


        // Opens the activity's long-lived Realm reference before anything reads or writes through
        // the realm field.
        realmdb()
        var recyclerview = findViewById<RecyclerView>(R.id.mybusiness_recyclerView)
        refreshmybussiness = findViewById(R.id.refresh_mybussiness)
        lastsynctext = findViewById(R.id.last_sync_text)
        refreshbutton = findViewById(R.id.refresh_mybussiness_button)

        val animation = AnimationUtils.loadAnimation(
            (applicationContext),
            R.anim.rotate
        )
        refreshbutton?.startAnimation(animation)
        // The rotation is set to repeat without end, so the refresh icon keeps spinning whatever
        // the sync state; nothing in this class stops it.
        animation.setRepeatCount(Animation.INFINITE)
        animation.start()

        // Each tap starts a new request and a new progress dialog, and the field keeps only the
        // latest dialog.
        refreshbutton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (utils.isNetworkEnabled(applicationContext)) {
                    GetData()
                } else {

                    var builder = AlertDialog.Builder(
                        this@DashboardActivity
                    )

                    // When offline, only this informational dialog appears. Its OK handler is
                    // empty, so the button just closes it, and no sync is attempted or queued.
                    builder.setMessage("Please Connect To Internet!!!")
                        .setPositiveButton("Ok",
                            DialogInterface.OnClickListener { dialog, id ->

                            })

                    builder.show()
                }
            }
        })


        // The grid's items come from ImageText.getMybusniss, not from the synced data, so a sync
        // never changes what the grid shows.
        recyclerview.setLayoutManager(GridLayoutManager((applicationContext), 2))
        var adapter: mybussinssdashboardadapter =
            mybussinssdashboardadapter(this, ImageText.getMybusniss())
        recyclerview.setAdapter(adapter)

        // This must run before the GetData call below, which uses urls!!.
        urls = APIClient.getClient().create(Api::class.java)


        // Same network check as the refresh button: the first sync runs only when the network is
        // up, otherwise the same dialog is shown.
        if (utils.isNetworkEnabled(applicationContext)) {
            GetData()
        } else {

            var builder = AlertDialog.Builder(
                this@DashboardActivity
            )

            builder.setMessage("Please Connect To Internet!!!")
                .setPositiveButton("Ok",
                    DialogInterface.OnClickListener { dialog, id ->

                    })

            builder.show()
        }


    }

    /**
     * Reads the participant id from the first stored CustomerDetail and, when it has one, requests
     * the team list. With a null id nothing is sent and no dialog appears.
     */
    private fun GetData() {


        val me_detail: CustomerDetail?
        var participent_id: Int? = null
        // Takes its own reference, which the close below releases; the activity's stays open for
        // saveData and a later refresh.
        realmdb()
        // Only the first row the query returns is used, even when several CustomerDetail rows are
        // stored.
        me_detail = realm!!.where(CustomerDetail::class.java).findAll()[0]
        if (me_detail != null) {
            participent_id = me_detail.participent_id
        }

        realm!!.close()

        if (participent_id != null) {

            val call: Call<TeamAgentModel>? = urls!!.getTeamDetail(participent_id)
            // The dialog is shown only when a request is about to be enqueued. It can be dismissed
            // with Back, but not by touching outside it.
            pDialog_Getting_data = ProgressDialog(this)
            pDialog_Getting_data!!.setMessage("Getting Data...")
            pDialog_Getting_data!!.isIndeterminate = true
            pDialog_Getting_data!!.setCanceledOnTouchOutside(false)
            pDialog_Getting_data!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            pDialog_Getting_data!!.setCancelable(true)
            pDialog_Getting_data!!.show()

            // enqueue returns at once, so GetData ends before any data arrives. saveData runs
            // later, from onResponse.
            call?.enqueue(object : Callback<TeamAgentModel> {
                // On a network failure the stored team and target tables are left as they were.
                override fun onFailure(call: Call<TeamAgentModel>, t: Throwable) {
                    Toasty.normal(
                        applicationContext,
                        "Something went wrong!!",
                        Toast.LENGTH_LONG
                    ).show()

                    pDialog_Getting_data!!.hide()
                }

                override fun onResponse(call: Call<TeamAgentModel>, response: Response<TeamAgentModel>) {
                    pDialog_Getting_data!!.hide()

                    var res = response.body()

                    Log.i("Team", response.toString())

                    // An error status has no body: it is reported as a failure.
                    if (res == null) {
                        Toasty.normal(applicationContext, "Something went wrong!!", Toast.LENGTH_LONG).show()
                        return
                    }
                    val data = res.dataList
                    // An empty team list leaves the stored team and targets unchanged and skips
                    // the target request, but the sync label below is still updated.
                    if(!data.isEmpty()) {
                        saveData(data)
                    }

                    // The label is bold, and the server's currentdate string is appended after it
                    // as it arrives.
                    lastsynctext?.text = Html.fromHtml("<b>Last Sync :-  </b>" + res.currentdate)
                }
            })
        }
    }

    /**
     * Replaces the whole team table in one transaction: every row is deleted, then each item is
     * inserted. If anything throws inside, Realm cancels the transaction and the old rows stay.
     */
    private fun saveData(data: List<TeamAgentModel.Data>) {
        realm?.executeTransaction { _ ->

            if (data.isNotEmpty()) {
                // delete All old data before save new data
                teamAgentData = realm!!.where(MyTeamRealmModel::class.java).findAll()
                teamAgentData!!.deleteAllFromRealm()

                // The table was just emptied, so the lookup below finds a row only when the same
                // participentid came earlier in this list. In that case the row already saved is
                // copied back unchanged, so the first entry for an id wins. Example: ids 5, 9, 5
                // give two rows, and id 5 keeps the values of its first entry.
                for (i in data.indices) {
                    var modelreportuserlist = MyTeamRealmModel()
                    modelreportuserlist.participent_id = data[i].participentid
                    modelreportuserlist.name = data[i].name
                    modelreportuserlist.mobile = data[i].mobile
                    modelreportuserlist.emailid = data[i].emailid
                    modelreportuserlist.batchid = data[i].batchid
                    modelreportuserlist.imeino = data[i].imeino
                    modelreportuserlist.model = data[i].model
                    modelreportuserlist.brand = data[i].brand
                    modelreportuserlist.android = data[i].android
                    modelreportuserlist.otp = data[i].otp
                    modelreportuserlist.otpganratetime = data[i].otpganratetime
                    modelreportuserlist.otpendtime = data[i].otpendtime
                    modelreportuserlist.otpactive = data[i].otpactive
                    modelreportuserlist.efrom = data[i].efrom
                    modelreportuserlist.isactive = data[i].isactive
                    modelreportuserlist.edate = data[i].edate
                    modelreportuserlist.auth_key = data[i].auth_key
                    modelreportuserlist.end_date = data[i].end_date
                    modelreportuserlist.eventid = data[i].eventid
                    modelreportuserlist.isprmote = data[i].isprmote
                    modelreportuserlist.parentid = data[i].parentid
                    modelreportuserlist.mydigicard = data[i].mydigicard
                    modelreportuserlist.myvideo = data[i].myvideo
                    modelreportuserlist.mybuisness = data[i].mybuisness
                    modelreportuserlist.dob = data[i].dob
                    modelreportuserlist.adate_a = data[i].adate

                    if (realm!!.where(MyTeamRealmModel::class.java)
                            .equalTo("participent_id", data[i].participentid).findFirst() == null) {
                        realm!!.copyToRealmOrUpdate(modelreportuserlist)
                    } else {
                        val results = realm!!.where(MyTeamRealmModel::class.java)
                            .equalTo("participent_id", data[i].participentid).findAll()
                        realm!!.copyToRealmOrUpdate(results)
                    }
                }

                Log.i("nnnn", "bbb")

                // getallTeam runs inside the still-open transaction, but it only reads on its own
                // reference and enqueues a request. The target data therefore arrives after this
                // transaction has committed.
                getallTeam()
            }
        }
    }


    /**
     * Fetches the five team-target lists using the auth key of the first stored CustomerDetail. If
     * that key is null, auth_key!! throws, and because this runs inside saveData's transaction,
     * the new team rows are rolled back as well.
     */
    private fun getallTeam() {

        val me_detail: CustomerDetail?
        var auth_key: String? = null
        // Called inside saveData's transaction: the close below releases only this reference.
        realmdb()
        me_detail = realm!!.where(CustomerDetail::class.java).findAll()[0]
        if (me_detail != null) {
            auth_key = me_detail.auth_key

        }

        realm!!.close()

        // The date argument is a fixed string and is sent the same way on every sync.
        val result: Call<TeamTargetModel>? = urls!!.getteamtarget(auth_key!!, "01/01/2000")

        result?.enqueue(object : Callback<TeamTargetModel> {
            // On failure the dialog is hidden again and the error is logged; none of the five
            // target tables changes.
            override fun onFailure(call: Call<TeamTargetModel>, t: Throwable) {
                pDialog_Getting_data!!.hide()
                Log.i("log", t.toString())
            }

            override fun onResponse(
                call: Call<TeamTargetModel>,
                response: Response<TeamTargetModel>
            ) {



                Log.i("team target", response.toString())

                var res = response.body()

                // An error status has no body: the stored targets stay as they are, as on failure.
                if (res == null) return
                // The lists are passed in the order saveTeamData writes them: target, prospect,
                // business, activity history, daily report.
                saveTeamData(
                    res.dataList0, res.dataList1, res.dataList2,
                    res.dataList3, res.dataList4
                )
            }
        })
    }


    /**
     * Rewrites five tables in five separate transactions, in order. Unlike saveData, an empty list
     * still clears its table. Each transaction commits on its own: if one throws, the tables
     * before it keep their new rows, that table keeps its old rows, and the later tables are not
     * touched because the exception leaves this method.
     */
    private fun saveTeamData(
        data0: List<TeamTargetModel.target>,
        data1: List<TeamTargetModel.prospect>,
        data2: List<TeamTargetModel.buisness>,
        data3: List<TeamTargetModel.activiytyhistory>,
        data4: List<TeamTargetModel.dailyreport>
    ) {



        realm?.executeTransaction { _ ->
            teamTargettargetRealmModel = realm!!.where(TeamTargetTargetRealmModel::class.java).findAll()
            teamTargettargetRealmModel!!.deleteAllFromRealm()

            // An empty list ends the transaction right after the delete, so the target table is
            // committed empty.
            if(!data0.isEmpty()){
                for (i in data0.indices){
                    var modelreportuserlist = TeamTargetTargetRealmModel()
                    modelreportuserlist.target_id = data0[i].targetid
                    modelreportuserlist.target_name = data0[i].targetname
                    modelreportuserlist.discription = data0[i].discription
                    modelreportuserlist.from_date = data0[i].fromdate
                    modelreportuserlist.to_date = data0[i].todate
                    modelreportuserlist.target_type = data0[i].targettype
                    modelreportuserlist.target_value = data0[i].targetvalue
                    modelreportuserlist.efrom = data0[i].efrom1
                    modelreportuserlist.edate = data0[i].edate1
                    modelreportuserlist.appid= data0[i].appid1
                    modelreportuserlist.auth_key= data0[i].authkey
                    modelreportuserlist.target_done = data0[i].targetdone

                    // Same rule as in saveData: the table was just emptied, so a match means an
                    // earlier entry in this list had the same targetid, and that first entry is
                    // kept.
                    if (realm!!.where(TeamTargetTargetRealmModel::class.java)
                            .equalTo("Target_id", data0[i].targetid).findFirst() == null) {
                        realm!!.copyToRealmOrUpdate(modelreportuserlist)
                    } else {
                        val results = realm!!.where(TeamTargetTargetRealmModel::class.java)
                            .equalTo("Target_id", data0[i].targetid).findAll()
                        realm!!.copyToRealmOrUpdate(results)
                    }
                }

            }
        }

        realm?.executeTransaction { _ ->
            teamTargetprospectRealmModel = realm!!.where(TeamTargetProspectRealmModel::class.java).findAll()
            teamTargetprospectRealmModel!!.deleteAllFromRealm()

            if(!data1.isEmpty()){
                for (i in data1.indices){
                    var modelreportuserlist = TeamTargetProspectRealmModel()
                    modelreportuserlist.prospect_id = data1[i].prospectid
                    modelreportuserlist.prospect_name = data1[i].prospect_name
                    modelreportuserlist.prospect_mobile = data1[i].prospectmobile
                    modelreportuserlist.prospect_dob = data1[i].prospectdob
                    modelreportuserlist.head_id = data1[i].headid
                    modelreportuserlist.prospect_city = data1[i].prospectcity
                    modelreportuserlist.efrom = data1[i].efrom
                    modelreportuserlist.edate = data1[i].edate
                    modelreportuserlist.auth_key= data1[i].authkey
                    modelreportuserlist.appid = data1[i].appid.toString()
                    modelreportuserlist.prospect_state= data1[i].prospectstate
                    modelreportuserlist.head_member_no= data1[i].headmemberno

                    // Keyed by prospectid; a repeated id keeps its first entry.
                    if (realm!!.where(TeamTargetProspectRealmModel::class.java)
                            .equalTo("Prospect_id", data1[i].prospectid).findFirst() == null) {
                        realm!!.copyToRealmOrUpdate(modelreportuserlist)
                    } else {
                        val results = realm!!.where(TeamTargetProspectRealmModel::class.java)
                            .equalTo("Prospect_id", data1[i].prospectid).findAll()
                        realm!!.copyToRealmOrUpdate(results)
                    }
                }

            }
        }

        realm?.executeTransaction { _ ->
            teamTargetbuisnessRealmModel = realm!!.where(TeamTargetBuisnessRealmModel::class.java).findAll()
            teamTargetbuisnessRealmModel!!.deleteAllFromRealm()

            if(!data2.isEmpty()){
                for (i in data2.indices){
                    var modelreportuserlist = TeamTargetBuisnessRealmModel()
                    modelreportuserlist.member_id = data2[i].memberid
                    modelreportuserlist.plan = data2[i].plan
                    modelreportuserlist.term = data2[i].term
                    // An empty ppt string is stored as 0; anything else goes through toInt. A
                    // non-numeric value throws NumberFormatException, which cancels this business
                    // transaction and skips the activity-history and daily-report ones.
                    if(data2[i].ppt.length.equals(0)){
                        modelreportuserlist.ppt = 0
                    }else{
                        modelreportuserlist.ppt = data2[i].ppt.toInt()
                    }
                    modelreportuserlist.sum = data2[i].sum
                    modelreportuserlist.premium = data2[i].premium
                    modelreportuserlist.commision = data2[i].commision
                    modelreportuserlist.close_policy_date = data2[i].closepolicydate.toString()
                    modelreportuserlist.activity_date = data2[i].activitydate.toString()
                    modelreportuserlist.activity_time = data2[i].activitytime
                    modelreportuserlist.remark = data2[i].remark
                    modelreportuserlist.efrom = data2[i].efrom
                    modelreportuserlist.appid= data2[i].appid.toString()
                    modelreportuserlist.auth_key = data2[i].auth_key
                    modelreportuserlist.commission_amount= data2[i].commissionamount
                    modelreportuserlist.business_status = data2[i].businessstatus
                    modelreportuserlist.businessentry_id= data2[i].businessentryid

                    // edate must match yyyy-MM-dd'T'HH:mm:ss, read in the device's default time
                    // zone, to set to_Date. On a ParseException, to_Date keeps the model's default
                    // and the row is still saved.
                    var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    var edate = data2[i].edate
                    try {
                        var convertedcurrentdatestring = simpleDateFormat.parse(edate)
                        modelreportuserlist.to_Date = convertedcurrentdatestring
                        Log.i("Edate",convertedcurrentdatestring.toString())
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    // closepolicydate is read as day/month/year into from_Date. The same value is
                    // also kept as text in close_policy_date above, so both forms are stored.
                    var simpleDateFormat1 = SimpleDateFormat("dd/MM/yyyy")
                    var closepolicydate = data2[i].closepolicydate
                    try {
                        var convertedcurrentdatestring1 = simpleDateFormat1.parse(closepolicydate)
                        modelreportuserlist.from_Date = convertedcurrentdatestring1
                        Log.i("closepolicydate",convertedcurrentdatestring1.toString())
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    // Keyed by memberid; a repeated member id keeps its first entry, including
                    // that entry's parsed dates.
                    if (realm!!.where(TeamTargetBuisnessRealmModel::class.java)
                            .equalTo("Member_id", data2[i].memberid).findFirst() == null) {
                        realm!!.copyToRealmOrUpdate(modelreportuserlist)
                    } else {
                        val results = realm!!.where(TeamTargetBuisnessRealmModel::class.java)
                            .equalTo("Member_id", data2[i].memberid).findAll()
                        realm!!.copyToRealmOrUpdate(results)
                    }

                }

            }
        }

        // Same delete-then-insert pattern as above, keyed by activityid; an empty list leaves the
        // table empty.
        realm?.executeTransaction { _ ->
            teamTargetactiviytyhistoryRealmModel = realm!!.where(TeamTargetActiviytyhistoryRealmModel::class.java).findAll()
            teamTargetactiviytyhistoryRealmModel!!.deleteAllFromRealm()

            if(!data3.isEmpty()){
                for (i in data3.indices){
                    var modelreportuserlist = TeamTargetActiviytyhistoryRealmModel()
                    modelreportuserlist.activity_id = data3[i].activityid
                    modelreportuserlist.prospect_id = data3[i].prospectid
                    modelreportuserlist.activity_date = data3[i].activitydate
                    modelreportuserlist.activity_time = data3[i].activitytime
                    modelreportuserlist.remark = data3[i].remark
                    modelreportuserlist.efrom = data3[i].efrom
                    modelreportuserlist.edate = data3[i].edate
                    modelreportuserlist.appid = data3[i].appid.toString()
                    modelreportuserlist.auth_key= data3[i].auth_key
                    modelreportuserlist.prospect_status= data3[i].prospect_status

                    if (realm!!.where(TeamTargetActiviytyhistoryRealmModel::class.java)
                            .equalTo("Activity_id", data3[i].activityid).findFirst() == null) {
                        realm!!.copyToRealmOrUpdate(modelreportuserlist)
                    } else {
                        val results = realm!!.where(TeamTargetActiviytyhistoryRealmModel::class.java)
                            .equalTo("Activity_id", data3[i].activityid).findAll()
                        realm!!.copyToRealmOrUpdate(results)
                    }

                }

            }
        }
        // Last of the five transactions. It runs only if the four before it did not throw.
        realm?.executeTransaction { _ ->
            teamTargetdailyreportRealmModel = realm!!.where(TeamTargetDailyreportRealmModel::class.java).findAll()
            teamTargetdailyreportRealmModel!!.deleteAllFromRealm()

            if(!data4.isEmpty()){
                for (i in data4.indices){
                    var modelreportuserlist = TeamTargetDailyreportRealmModel()
                    modelreportuserlist.drid = data4[i].drid
                    modelreportuserlist.date = data4[i].date
                    modelreportuserlist.heading = data4[i].heading
                    modelreportuserlist.details = data4[i].details
                    modelreportuserlist.efrom = data4[i].efrom
                    modelreportuserlist.edate = data4[i].edate
                    modelreportuserlist.appid= data4[i].appid
                    modelreportuserlist.auth_key = data4[i].auth_key

                    // Keyed by drid; a repeated id keeps its first entry.
                    if (realm!!.where(TeamTargetDailyreportRealmModel::class.java)
                            .equalTo("Drid", data4[i].drid).findFirst() == null) {
                        realm!!.copyToRealmOrUpdate(modelreportuserlist)
                    } else {
                        val results = realm!!.where(TeamTargetDailyreportRealmModel::class.java)
                            .equalTo("Drid", data4[i].drid).findAll()
                        realm!!.copyToRealmOrUpdate(results)
                    }

                }

            }
        }
    }

    /**
     * Each call takes another counted reference on this thread's default Realm. Callers that close
     * must call this first, so the reference taken in onCreate survives their close.
     */
    fun realmdb() {
        realm = Realm.getDefaultInstance()
    }

    fun dateconvert(){

    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The slide-right transition is applied after super has started finishing the activity.
        Animatoo.animateSlideRight(this)
    }
}
