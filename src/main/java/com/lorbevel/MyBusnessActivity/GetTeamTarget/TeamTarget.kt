/*
 * Lists team targets stored in the local Realm database. onCreate hides the action bar and sets up
 * a vertical RecyclerView. It then queries TeamTargetTargetRealmModel rows, filtered by the
 * authg_key extra when one is passed, and hands the results to TeamTargetAdapter. Pressing back
 * plays a right slide transition.
 */
package com.lorbevel.MyBusnessActivity.GetTeamTarget

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetTargetRealmModel
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.R
import com.lorbevel.Tool.Utils

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

class TeamTarget : AppCompatActivity() {
    var urls: Api? = null
    var realm: Realm? = null
    val utils = Utils()
    var data: RealmResults<TeamTargetTargetRealmModel>? = null
    var adapter: TeamTargetAdapter? = null
    var pDialog_Getting_data: ProgressDialog? = null
    var team_target_rv:RecyclerView?=null
    var agent_name_title:TextView?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.team_target)
        val supportActionBar = this.supportActionBar
        if (supportActionBar != null) {
            supportActionBar.hide()
        }
        team_target_rv=findViewById(R.id.team_target_recyclerView)
        agent_name_title=findViewById(R.id.team_agent_name)
        // The list is vertical and not reversed, so the first result, which has the highest
        // Target_id, sits at the top.
        team_target_rv?.layoutManager=LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        urls = APIClient.getClient().create(Api::class.java)



        // This instance must be open before the queries below, and both branches use it.
        realm = Realm.getDefaultInstance()



        val intent = getIntent()
        val authKey = intent.getStringExtra("authg_key")
        val agent_name = intent.getStringExtra("agentname")


        // With a key, only rows whose Auth_key equals it are shown. Without one, every stored
        // target is shown. Both branches sort by Target_id descending, so ids 7, 3 and 9 appear as
        // 9, 7, 3.
        if (authKey != null) {
            realm!!.executeTransaction {
                data = it.where(TeamTargetTargetRealmModel::class.java)
                    .equalTo("Auth_key", authKey)
                    .sort("Target_id", Sort.DESCENDING)
                    .findAll()
                Log.i("Data", data.toString())
            }
        } else {
            realm!!.executeTransaction {
                data = it.where(TeamTargetTargetRealmModel::class.java)
                    .sort("Target_id",Sort.DESCENDING)
                    .findAll()
                Log.i("Data", data.toString())
            }
        }
        // data is set at this point because executeTransaction runs its block synchronously on
        // this thread before returning.
        adapter = TeamTargetAdapter(data, this)
        team_target_rv?.adapter = adapter
    }




    override fun onBackPressed() {
        super.onBackPressed()
        // This is called after super so that the slide applies to the finish that super triggered.
        Animatoo.animateSlideRight(this)
    }
}
