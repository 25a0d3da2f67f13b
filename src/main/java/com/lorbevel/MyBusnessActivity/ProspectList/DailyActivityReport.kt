/*
 * Builds a searchable list of team members who have at least one open prospect and shows it
 * through DailyActivityAdapter. onCreate reads every MyTeamRealmModel from Realm and keeps a
 * member when a TeamTargetBuisnessRealmModel record for that auth_key has Business_status exactly
 * "Open". The kept members fill the shared premiumPojo list. Each edit of the search field reruns
 * the same selection in filter, limited to names containing the typed text, refilling that same
 * list and attaching a new adapter. The Realm instance opened in onCreate must exist before filter
 * runs, because filter dereferences it with !!.
 */
package com.lorbevel.MyBusnessActivity.ProspectList

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.MyBusnessActivity.RankingList.RanKingListFragement.PremiumPojo
import com.lorbevel.MyBusnessActivity.RealmDb.MyTeamRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetBuisnessRealmModel
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.R
import com.lorbevel.Tool.Utils

import io.realm.Case
import io.realm.Realm
import io.realm.RealmResults

class DailyActivityReport : AppCompatActivity() {
    var realm: Realm? = null
    var adapter: DailyActivityAdapter? = null
    var daily_activity_rv: RecyclerView? = null
    val utils = Utils()
    var pDialog_Getting_data: ProgressDialog? = null

    var searchView: EditText? = null
    /**
     * A single list instance holds the shown rows; onCreate fills it, filter clears and refills
     * it, and every adapter receives this same reference.
     */
    val premiumPojo: ArrayList<PremiumPojo> = ArrayList<PremiumPojo>()
    var data: RealmResults<MyTeamRealmModel>? = null
    var urls: Api? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_report)
        supportActionBar?.hide()
        searchView = findViewById(R.id.search_text);
        urls = APIClient.getClient().create(Api::class.java)
        // Opened once here and reused by filter for every search.
        realm = Realm.getDefaultInstance()
        daily_activity_rv = findViewById(R.id.team_daily_activity_recyclerView)
        daily_activity_rv?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        var resultRealm = realm!!.where(MyTeamRealmModel::class.java).findAll()
        // only team members with at least one open prospect are listed
        for (i in 0 until resultRealm.size) {
            // One query per member; e.g. a member with two open records and one closed record
            // gives a count of 2 and is added once.
            var openBusiness = realm!!.where(TeamTargetBuisnessRealmModel::class.java)
                .equalTo("Auth_key", resultRealm.get(i)?.auth_key)
                .equalTo("Business_status", "Open")
                .findAll()
            if (openBusiness.size > 0) {
                 premiumPojo.add(PremiumPojo(resultRealm[i]?.name,resultRealm[i]?.auth_key,resultRealm[i]?.mobile))
            }
        }
         adapter = DailyActivityAdapter(premiumPojo, this)
        daily_activity_rv?.adapter = adapter

        // Only afterTextChanged acts; the other two callbacks are required by TextWatcher and are
        // left empty.
        searchView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {


            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {


            }

            override fun afterTextChanged(s: Editable) {
                filter(s.toString())
            }
        })


    }

    /**
     * Runs on every keystroke and rebuilds the list from scratch; clearing first stops earlier
     * matches from piling up alongside the new ones.
     */
    private fun filter(text: String) {
        //looping through existing elements
        premiumPojo.clear()
        // Case-insensitive substring match on name, so typing "ra" keeps both "Raj" and "Kiran"
        // before the open-prospect check is applied.
        var resultRealm = realm!!.where(MyTeamRealmModel::class.java).contains("name", text, Case.INSENSITIVE).findAll()

        for (i in 0 until resultRealm.size) {
            var openBusiness = realm!!.where(TeamTargetBuisnessRealmModel::class.java)
                .equalTo("Auth_key", resultRealm.get(i)?.auth_key)
                .equalTo("Business_status", "Open")
                .findAll()
            if (openBusiness.size > 0) {
                premiumPojo.add(PremiumPojo(resultRealm[i]?.name,resultRealm[i]?.auth_key,resultRealm[i]?.mobile))
            }
        }
        // A fresh adapter is attached instead of notifying the old one, so every row is rebound
        // from the refilled list; each new adapter also fetches its own Realm instance when its
        // first row is created.
        adapter = DailyActivityAdapter(premiumPojo, this)
        daily_activity_rv?.adapter = adapter

    }
    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling and slides right, the reverse of the slide-left
        // used when a row opens the detail screen.
        Animatoo.animateSlideRight(this);
    }
}
