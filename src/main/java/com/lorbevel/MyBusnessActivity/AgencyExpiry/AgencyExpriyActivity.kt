/*
 * Shows the team members stored in the local Realm database as a list, newest first by their
 * "adate_a" field. Typing in the search box narrows the list by name. The screen never calls the
 * server: each query runs against the default Realm instance and is handed to an
 * AgencyExpriyAdapter. Each search builds a fresh adapter around the new result set.
 */
package com.lorbevel.MyBusnessActivity.AgencyExpiry

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.MyBusnessActivity.RealmDb.MyTeamRealmModel
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.R
import com.lorbevel.Tool.Utils
import io.realm.Case
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

class AgencyExpriyActivity : AppCompatActivity() {
    var pDialog_Getting_data: ProgressDialog? = null
    var searchView: EditText? = null
    var team_agency_exp_rv: RecyclerView? = null
    /**
     * A Realm result set that stays tied to the realm instance below, so it is only valid while
     * that instance is open.
     */
    var data: RealmResults<MyTeamRealmModel>? = null
    var adapter: AgencyExpriyAdapter? = null
    var urls: Api? = null
    var realm: Realm? = null
    val utils = Utils()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agency_expriy)
        supportActionBar?.hide()
        urls = APIClient.getClient()!!.create(Api::class.java)
        searchView = findViewById(R.id.search_text)
        realm = Realm.getDefaultInstance()
        team_agency_exp_rv = findViewById(R.id.team_agency_exp_recyclerView)
        team_agency_exp_rv?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The query runs inside a transaction block. The descending sort on "adate_a" puts the
        // largest values first in the initial list.
        realm!!.executeTransaction { realm ->
            data = realm.where(MyTeamRealmModel::class.java).sort("adate_a",Sort.DESCENDING).findAll()
            Log.i("Data", data.toString())
        }
        adapter = AgencyExpriyAdapter(data, this)
        team_agency_exp_rv?.adapter = adapter
        searchView?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(
                charSequence: CharSequence, start: Int, count: Int,
                after: Int
            ) {
            }

            // Runs after every edit, including deletions, so the list is requeried on each
            // keystroke.
            override fun afterTextChanged(editable: Editable) {
                filter(editable.toString())
            }
        })
    }


    override fun onBackPressed() {
        super.onBackPressed()
        Animatoo.animateSlideRight(this)

    }


    /**
     * Matches records whose name contains the text in any letter case. This query has no sort, so
     * filtered results lose the "adate_a" ordering from onCreate.
     */
    private fun filter(text: String) {
        realm!!.executeTransaction { realm ->
            data = realm.where(MyTeamRealmModel::class.java)
                .contains("name", text, Case.INSENSITIVE).findAll()
            Log.i("Data", data.toString())
        }
        // The adapter is replaced rather than updated, so the RecyclerView rebinds from scratch
        // for each search.
        adapter = AgencyExpriyAdapter(data, this)
        team_agency_exp_rv?.adapter = adapter
    }

}
