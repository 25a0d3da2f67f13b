/*
 * Shows the team members stored in the local Realm database as a vertical list and narrows that
 * list as the user types in the search box. onCreate opens the default Realm instance, loads every
 * MyTeamRealmModel row and hands the results to a new DailyReportActivityAdapter. Each edit to the
 * search text calls filter, which runs a name query on the same Realm instance and swaps in a
 * fresh adapter. filter relies on realm having been opened in onCreate.
 */
package com.lorbevel.MyBusnessActivity.DailyactivityReport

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

class DailyReportActivity : AppCompatActivity() {
    val utils = Utils()
    /**
     * Holds the most recent query result; it is replaced on every search and passed to a new
     * adapter each time.
     */
    var data: RealmResults<MyTeamRealmModel>? = null
    var pDialog_Getting_data: ProgressDialog? = null
    var urls: Api? = null
    var realm: Realm? = null
    var adapter: DailyReportActivityAdapter? = null
    var searchView: EditText? = null
    var daily_activity_rv: RecyclerView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_daily)
        supportActionBar?.hide()
        searchView = findViewById(R.id.search_text)
        urls = APIClient.getClient().create(Api::class.java)
        realm = Realm.getDefaultInstance()
        daily_activity_rv = findViewById(R.id.team_daily_activity_report_recyclerView)
        daily_activity_rv?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Loads all team members; findAll returns an empty RealmResults rather than null when
        // nothing is stored, so the adapter gets an empty list.
        realm!!.executeTransaction { realm: Realm ->
            data = realm.where(MyTeamRealmModel::class.java).findAll()
            Log.i("Data", data.toString())
        }
        adapter = DailyReportActivityAdapter(data, this)
        daily_activity_rv?.adapter = adapter
        searchView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            // Runs after every change to the text, so each keystroke triggers a new Realm query
            // and a new adapter.
            override fun afterTextChanged(editable: Editable) {
                filter(editable.toString())
            }
        })
    }

    /**
     * Matches members whose "name" field contains the text regardless of case, so "an" matches
     * both "Anita" and "DAN". A new adapter replaces the old one, so the whole list is rebound.
     */
    private fun filter(text: String) {
        realm!!.executeTransaction { realm: Realm ->
            data = realm.where(MyTeamRealmModel::class.java).contains("name", text, Case.INSENSITIVE).findAll()
            Log.i("Data", data.toString())
        }
        adapter = DailyReportActivityAdapter(data, this)
        daily_activity_rv?.adapter = adapter
    }

    /**
     * The slide-right transition is applied after the default back handling finishes the screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Animatoo.animateSlideRight(this)
    }


}
