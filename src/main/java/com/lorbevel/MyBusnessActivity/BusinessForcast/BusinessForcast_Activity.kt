/*
 * Lists the team members who have at least one business record marked "Open" and lets the user
 * narrow that list by name. onCreate opens the Realm instance, builds the first list of all such
 * members and attaches it to a new adapter. After each edit to the search field, filter clears the
 * same list, refills it with the matching members and attaches a fresh adapter. Because filter
 * reads the Realm instance that onCreate opens, onCreate must run first.
 */
package com.lorbevel.MyBusnessActivity.BusinessForcast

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

class BusinessForcast_Activity : AppCompatActivity() {

    var urls: Api? = null
    val utils = Utils()
    var realm: Realm? = null
    var teambusinessforecastrecyclerView: RecyclerView? = null
    var searchView: EditText? = null
    /**
     * The adapter gets this same list instance, so filter clears and refills the list the adapter
     * holds rather than a copy.
     */
    val premiumPojo=ArrayList<PremiumPojo>()
    var adapter: BussinesForcastAdpter? = null
    var data: RealmResults<MyTeamRealmModel>? = null


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_forcast)

        supportActionBar?.hide()
        searchView = findViewById(R.id.search_text)
        urls = APIClient.getClient().create(Api::class.java)
        realm = Realm.getDefaultInstance()
        teambusinessforecastrecyclerView = findViewById(R.id.team_business_forecast_recyclerView)
        teambusinessforecastrecyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Each member is checked on its own, and only members with one or more open records are
        // added. For example, a member with two open records and one closed record is added once,
        // and a member with only closed records is left out.
        val members = realm!!.where(MyTeamRealmModel::class.java).findAll()
        for (i in members.indices) {
            val results = realm!!.where(TeamTargetBuisnessRealmModel::class.java).equalTo("Auth_key", members[i]?.auth_key).equalTo("Business_status", "Open").findAll()
            if (results.size > 0){
                premiumPojo.add(PremiumPojo(members[i]?.name,members[i]?.auth_key,members[i]?.mobile))
            }
        }
        adapter = BussinesForcastAdpter(premiumPojo, this)
        teambusinessforecastrecyclerView?.adapter = adapter
        // afterTextChanged runs after every edit, so every keystroke queries Realm again.
        searchView?.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(editable: Editable) {
                filter(editable.toString())
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the slide-right transition after the default back handling.
        Animatoo.animateSlideRight(this)
    }

    /**
     * Matches the typed text anywhere in the name, ignoring case, so "ra" matches both "Ravi" and
     * "Kiran". It then applies the same open-record check as onCreate.
     */
    private fun filter(text: String){
        premiumPojo.clear()
        val members = realm!!.where(MyTeamRealmModel::class.java).contains("name",text, Case.INSENSITIVE).findAll()
        for (i in members.indices) {
            val results = realm!!.where(TeamTargetBuisnessRealmModel::class.java).equalTo("Auth_key", members[i]?.auth_key).equalTo("Business_status", "Open").findAll()
            if (results.size > 0){
                premiumPojo.add(PremiumPojo(members[i]?.name,members[i]?.auth_key,members[i]?.mobile))
            }
        }
        // Attaches a new adapter instead of notifying the old one, so the RecyclerView redraws
        // every row.
        adapter = BussinesForcastAdpter(premiumPojo, this)
        teambusinessforecastrecyclerView?.adapter = adapter
    }

}
