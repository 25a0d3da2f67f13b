/*
 * Shows the open activity history of every prospect belonging to one auth key passed in the
 * launching intent. onCreate reads the key and loads the matching TeamTargetProspectRealmModel
 * records from Realm. For each prospect it queries TeamTargetActiviytyhistoryRealmModel by the
 * same auth key and that prospect's app id, keeping only status "Open". Every record found is
 * copied into a DailyactivityDetailPojo, and the finished list is handed to
 * DailyActivityDeatilAdapter in a vertical list. Going back plays a slide-right transition.
 */
package com.lorbevel.MyBusnessActivity.ProspectList.DailyActivityDetailAdapter

import android.app.ProgressDialog
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.MyBusnessActivity.RealmDb.MyTeamRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetActiviytyhistoryRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetProspectRealmModel
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.R
import com.lorbevel.Tool.Utils

import io.realm.Realm
import io.realm.RealmResults

class DailyActivityDetail : AppCompatActivity() {
    val utils = Utils()
    var pDialog_Getting_data: ProgressDialog? = null
    var teamdailyactivitydetailrecyclerView: RecyclerView? = null
    var urls: Api? = null
    var prospectRealmModel: RealmResults<TeamTargetProspectRealmModel>? = null
    var realm: Realm? = null
    var data: RealmResults<MyTeamRealmModel>? =null
    var adapter: DailyActivityDeatilAdapter? = null
    /**
     * Filled only during onCreate; the adapter receives this same list object.
     */
    val list = ArrayList<DailyactivityDetailPojo>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_detail)
        this.supportActionBar?.hide()
        realm = Realm.getDefaultInstance()
        teamdailyactivitydetailrecyclerView = findViewById(R.id.team_daily_activity_detail_recyclerView)
        val auth_key: String? = intent.getStringExtra("auth_key")
        // Without an auth_key extra no query runs and no adapter is attached, so the list stays
        // empty.
        if (auth_key != null) {
            val prospectResults = realm!!.where(TeamTargetProspectRealmModel::class.java).equalTo("Auth_key", auth_key).findAll()
            for (i in prospectResults.indices) {
                // Open activity history entries of each prospect
                val activiytyhistoryRealmModel = realm!!.where(TeamTargetActiviytyhistoryRealmModel::class.java).equalTo("Auth_key", prospectResults[i]?.auth_key).equalTo("Appid", prospectResults[i]?.appid).equalTo("Prospect_status","Open").findAll()

                for (m in activiytyhistoryRealmModel.indices) {

                  // Fields are copied in constructor order; toString() on an absent nullable value
                  // yields the text "null" rather than null. The app id uses !! and toInt(), so a
                  // history record with a null app id throws here.
                  list.add(DailyactivityDetailPojo(activiytyhistoryRealmModel[m]?.activity_id,activiytyhistoryRealmModel[m]?.prospect_id,
                          activiytyhistoryRealmModel[m]?.activity_date.toString(),
                          activiytyhistoryRealmModel[m]?.activity_time.toString(),
                          activiytyhistoryRealmModel[m]?.remark.toString(),
                          activiytyhistoryRealmModel[m]?.efrom.toString(),
                          activiytyhistoryRealmModel[m]?.edate.toString(),
                          activiytyhistoryRealmModel[m]?.appid!!.toInt(),activiytyhistoryRealmModel[m]?.auth_key.toString(),activiytyhistoryRealmModel[m]?.prospect_status.toString()))
                    println(list)
                }
            }
            adapter = DailyActivityDeatilAdapter(list, this)
            teamdailyactivitydetailrecyclerView?.adapter = adapter
            teamdailyactivitydetailrecyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        }
        urls = APIClient.getClient().create(Api::class.java)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed() so the slide-right transition applies as the activity
        // finishes.
        Animatoo.animateSlideRight(this)
    }


}
