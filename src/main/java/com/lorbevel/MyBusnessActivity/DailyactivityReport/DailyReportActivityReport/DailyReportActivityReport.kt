/*
 * Shows the daily activity report entries stored locally in Realm for one auth key, oldest first
 * by the "Date" field, in a vertical list. onCreate hides the action bar, opens the default Realm
 * and queries TeamTargetDailyreportRealmModel rows whose "Auth_key" equals the intent's "auth_key"
 * extra. It then hands those results to DailyReportActivityReportAdapter, which reads rows from
 * them by position. Leaving the screen plays a slide-right transition.
 */
package com.lorbevel.MyBusnessActivity.DailyactivityReport.DailyReportActivityReport

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetDailyreportRealmModel
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.R
import com.lorbevel.Tool.Utils

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

class DailyReportActivityReport : AppCompatActivity() {
    var daily_activity_rv:RecyclerView?=null
    var realm: Realm? = null
    var searchView: EditText? = null
    var pDialog_Getting_data: ProgressDialog?=null
    val utils = Utils()
    var urls: Api? = null
    var data: RealmResults<TeamTargetDailyreportRealmModel>? = null
    var adapter: DailyReportActivityReportAdapter?=null
    val list = ArrayList<DailyactivityReportDetailPojo>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_report_report)
        if (supportActionBar != null)
            supportActionBar?.hide()
        urls = APIClient.getClient().create(Api::class.java)
        realm = Realm.getDefaultInstance()
        daily_activity_rv=findViewById(R.id.team_daily_activity_report_recyclerView)
        daily_activity_rv?.layoutManager= LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // The extra is nullable; when it is absent the let block is skipped, so no adapter is
        // attached and the list stays empty.
        val authKey = intent.getStringExtra("auth_key")

        authKey?.let {
            // Realm field names are case-sensitive, so "Auth_key" and "Date" must match the
            // model's stored field names exactly.
            data = realm!!.where(TeamTargetDailyreportRealmModel::class.java)
                    .equalTo("Auth_key", it).sort("Date", Sort.ASCENDING).findAll()
            adapter =DailyReportActivityReportAdapter(data, this)
            daily_activity_rv?.adapter = adapter
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed has finished the activity, so the slide-right plays as
        // the exit transition.
        Animatoo.animateSlideRight(this)

    }

}
