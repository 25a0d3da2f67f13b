/*
 * Shows team members stored in the local Realm database as a vertical list ordered by date of
 * birth, with a text box that narrows the list by name. onCreate wires the views, opens the
 * default Realm, runs the first query and hands its results to a BirthdaylistAdapter. Each edit of
 * the search text calls filter, which runs a new query and swaps in a fresh adapter. filter
 * dereferences realm with !!, so onCreate must have run first.
 */
package com.lorbevel.MyBusnessActivity.BirthDayList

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

class BirthdaylistActivity : AppCompatActivity() {

    var pDialog_Getting_data: ProgressDialog? = null
    var urls: Api? = null
    var team_bithday_rv : RecyclerView? = null
    var realm: Realm? = null
    var data: RealmResults<MyTeamRealmModel>? = null
    var adapter: BirthdaylistAdapter?= null
    val utils = Utils()
    var searchView : EditText? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_birthdaylist)
        supportActionBar?.hide()

        team_bithday_rv  =findViewById(R.id.team_birthday_recyclerView)
        searchView = findViewById(R.id.search_text)
        team_bithday_rv?.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL, false
        )
        urls = APIClient.getClient().create(Api::class.java)
        realm = Realm.getDefaultInstance()

        // The query runs synchronously inside the transaction, so data is assigned before the
        // adapter is built below; the adapter's getItemCount dereferences its list with !!, so
        // data must not be null there.
        realm!!.executeTransaction(object : Realm.Transaction {
            override fun execute(realm: Realm) {
                data = realm.where(MyTeamRealmModel::class.java).sort("dob", Sort.ASCENDING)
                    .findAll()
                Log.i("Data", data.toString())                    }
        })
        adapter = BirthdaylistAdapter(data, this)
        team_bithday_rv?.adapter = adapter

        searchView?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {          }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {    }

            override fun afterTextChanged(editable: Editable) {
                // Fires after every edit, so each keystroke runs a fresh query.
                filter(editable.toString())
            }
        })


             }

    private fun filter(text: String) {
        realm!!.executeTransaction(object : Realm.Transaction {
            override fun execute(realm: Realm) {
                // Matches names containing the typed text regardless of case; unlike the query in
                // onCreate, no sort on dob is requested here.
                data = realm.where(MyTeamRealmModel::class.java).contains("name", text, Case.INSENSITIVE).findAll()
            }
        })

        // A new adapter replaces the old one instead of updating its list, so every visible row is
        // rebuilt.
        adapter = BirthdaylistAdapter(data, this@BirthdaylistActivity)
        team_bithday_rv?.adapter = adapter

    }


    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, so the slide-right transition applies to the closing activity.
        Animatoo.animateSlideRight(this)
    }
}
