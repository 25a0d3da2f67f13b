/*
 * Lists business forecast records for the auth key passed in the intent. With no "Date" extra, it
 * shows records whose status is "Open". With that extra, it parses the "Date_from" and "Date_To"
 * extras as dd/MM/yyyy and shows "Close Policy" records whose To_Date lies in that range, under
 * the "Title" extra. Both branches give the live RealmResults to BusinessForcastDetailAdapter in a
 * vertical list. With no auth key, no adapter is set and the list stays empty.
 */
package com.lorbevel.MyBusnessActivity.BusinessForcast.BusinessForcastDetail

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetBuisnessRealmModel
import com.lorbevel.Network.Api
import com.lorbevel.R
import com.lorbevel.Tool.Utils

import io.realm.Realm
import io.realm.RealmResults

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class BusinesssForcastDetail : AppCompatActivity() {
    var teambusinessforecastdetailrecyclerView : RecyclerView? = null
    var urls: Api? = null
    var realm : Realm? = null
    var adapter: BusinessForcastDetailAdapter? = null
    var searchView: EditText? = null
    var titletext :TextView? = null
    val utils = Utils()
    var pDialog_Getting_data: ProgressDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_businesss_forcast_detail)
        supportActionBar?.hide()
        searchView = findViewById(R.id.search_text)
        titletext = findViewById(R.id.title_text)

        // Opened before either query below, which both read through it.
        realm = Realm.getDefaultInstance()
        teambusinessforecastdetailrecyclerView = findViewById(R.id.team_business_forecast_detail_recyclerView)
        // Any of these extras may be absent and so null. Only auth_key and the presence of "Date"
        // decide which records are loaded.
        val auth_key = intent.getStringExtra("auth_key")
        val To_Date = intent.getStringExtra("Date_To")
        val From_Date = intent.getStringExtra("Date_from")
        val Tile_name = intent.getStringExtra("Title")
        val date = intent.getStringExtra("Date")
        if (auth_key != null) {


            // Only whether "Date" is present is checked. Its value is never read.
            if (date == null) {


                val records: RealmResults<TeamTargetBuisnessRealmModel> =
                    realm!!.where(TeamTargetBuisnessRealmModel::class.java)
                        .equalTo("Auth_key", auth_key).equalTo("Business_status", "Open").findAll()
                adapter =
                    BusinessForcastDetailAdapter(records, this@BusinesssForcastDetail)
                teambusinessforecastdetailrecyclerView?.setAdapter(adapter)
                // Not reversed, so the first query result is drawn at the top.
                teambusinessforecastdetailrecyclerView?.setLayoutManager(
                    LinearLayoutManager(
                        this@BusinesssForcastDetail,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                )
            } else {
                // Only the date-range branch sets the title. In the open branch, the layout's own
                // title stays.
                titletext?.text= Tile_name
                var closepolicyto: Date? = null
                // The pattern reads the day first, then the month, then a four-digit year. If the
                // text does not fit the pattern, the ParseException is caught and logged, and
                // closepolicyto stays null.
                val dateFormattt = SimpleDateFormat("dd/MM/yyyy")
                try {
                    closepolicyto = dateFormattt.parse(To_Date)
                    Log.i("closepolicydate", closepolicyto.toString())
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                var closepolicyfrom: Date? = null
                val dateFormatt = SimpleDateFormat("dd/MM/yyyy")
                try {
                    // The lower bound is parsed the same way. On a ParseException it stays null
                    // and the stack trace is printed.
                    closepolicyfrom = dateFormatt.parse(From_Date)
                    Log.i("closepolicydate", closepolicyfrom.toString())
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                // closepolicyfrom holds From_Date and is the lower bound. closepolicyto holds
                // To_Date and is the upper bound.
                val records: RealmResults<TeamTargetBuisnessRealmModel> =
                    realm!!.where(TeamTargetBuisnessRealmModel::class.java)
                        .equalTo("Auth_key", auth_key).between("To_Date",closepolicyfrom, closepolicyto).equalTo("Business_status", "Close Policy").findAll()
                adapter =
                    BusinessForcastDetailAdapter(records, this@BusinesssForcastDetail)
                teambusinessforecastdetailrecyclerView?.setAdapter(adapter)
                teambusinessforecastdetailrecyclerView?.setLayoutManager(
                    LinearLayoutManager(
                        this@BusinesssForcastDetail,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                )
            }
        }

        searchView?.addTextChangedListener(object : TextWatcher {


            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}


            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }



        })
    }

    /**
     * The slide-right transition is applied after super has begun closing the screen, so it
     * animates the exit.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Animatoo.animateSlideRight(this)
    }
}
