/*
 * Shows a searchable list of team members who have at least one stored team target. On create it
 * opens the default Realm and walks MyTeamRealmModel rows sorted by participent_id, highest first.
 * It keeps each member that has a TeamTargetTargetRealmModel row with the same Auth_key, storing
 * its name, auth key and mobile in PremiumPojo entries. Each edit in the search field calls
 * filter, which reruns the same queries, refills the shared list with name matches and attaches a
 * new adapter. The realm field is set in onCreate, and filter depends on it.
 */
package com.lorbevel.MyBusnessActivity.GetTeamTarget.AgentName

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.MyBusnessActivity.RankingList.RanKingListFragement.PremiumPojo
import com.lorbevel.MyBusnessActivity.RealmDb.MyTeamRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetTargetRealmModel
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.R
import com.lorbevel.Tool.Utils
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

class AagentNameActivity : AppCompatActivity() {
    var team_target_rv: RecyclerView? = null
    var adapter: AagentnameAdapter? = null
    var data: RealmResults<MyTeamRealmModel>? = null
    var urls: Api? = null
    var pDialog_Getting_data: ProgressDialog? = null
    var realm: Realm? = null
    var searchView: EditText? = null
    val utils = Utils()
    /**
     * Shared row list: the adapter is given this same instance, and filter clears and refills it
     * in place.
     */
    val premiumPojo = ArrayList<PremiumPojo>()
    var agent_name_title: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aagent_name)
        supportActionBar?.hide()
        searchView = findViewById(R.id.search_text)
        team_target_rv = findViewById<RecyclerView>(R.id.team_target_recyclerView)
        agent_name_title = findViewById(R.id.team_agent_name)

        team_target_rv?.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )

        urls = APIClient.getClient().create(Api::class.java)
        realm = Realm.getDefaultInstance()

        // The descending participent_id order set here is the order rows appear in, both at start
        // and after filtering.
        val data = realm!!.where(MyTeamRealmModel::class.java).sort("participent_id", Sort.DESCENDING)
            .findAll()

        for (i in data.indices) {
            val mTeamTarget = realm!!.where(TeamTargetTargetRealmModel::class.java)
                .equalTo("Auth_key", data[i]?.auth_key).findAll()


            // Members with no matching target rows are left out, so an agent with an empty target
            // set never appears in the list.
            if (mTeamTarget.size > 0) {
                premiumPojo.add(
                    PremiumPojo(
                        data[i]?.name,
                        data[i]?.auth_key,
                        data[i]?.mobile
                    )
                )
            }
        }
        // The adapter gets the list itself, not a copy, so later changes to premiumPojo reach
        // whichever adapter holds it.
        adapter = AagentnameAdapter(premiumPojo, this)
        team_target_rv?.adapter = adapter

        searchView?.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable) {
                filter(editable.toString())
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }
        })


    }

    /**
     * Rebuilds the whole list from Realm on each call instead of narrowing the current list, so
     * deleting characters brings earlier matches back.
     */
    private fun filter(text: String) {
        val data = realm!!.where(MyTeamRealmModel::class.java).sort("participent_id", Sort.DESCENDING)
            .findAll()

        // rebuild the list with the agents whose name matches the search text
        premiumPojo.clear()
        for (i in data.indices) {
            val mTeamTarget = realm!!.where(TeamTargetTargetRealmModel::class.java)
                .equalTo("Auth_key", data[i]?.auth_key).findAll()


            // Matching is a case-insensitive substring test. For example, "ra" keeps both "Ravi"
            // and "Kiran". An empty search string matches every name, so clearing the field
            // restores the full list. A null name is treated as empty, so it only matches an empty
            // search.
            if (mTeamTarget.size > 0 && (data[i]?.name ?: "").contains(text, ignoreCase = true)) {
                premiumPojo.add(
                    PremiumPojo(
                        data[i]?.name,
                        data[i]?.auth_key,
                        data[i]?.mobile
                    )
                )
            }
        }
        // A new adapter is attached on every keystroke, and the RecyclerView redraws from the
        // refilled list.
        adapter = AagentnameAdapter(premiumPojo, this)
        team_target_rv?.adapter = adapter
    }

    /**
     * Plays a slide-right transition after the default back handling finishes the screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Animatoo.animateSlideRight(this)
    }
}
