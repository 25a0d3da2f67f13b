/*
 * Binds one row per team member, showing the member's name and a "Total Prospect" count. The count
 * is the number of TeamTargetDailyreportRealmModel records whose Auth_key equals the member's
 * auth_key, queried from Realm each time a row is bound. Tapping a row opens
 * DailyReportActivityReport and passes that auth_key along. The Realm instance is opened when the
 * first view holder is created and reused for every bind, which works because RecyclerView always
 * creates a holder before binding it.
 */
package com.lorbevel.MyBusnessActivity.DailyactivityReport

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.MyBusnessActivity.DailyactivityReport.DailyReportActivityReport.DailyReportActivityReport
import com.lorbevel.MyBusnessActivity.RealmDb.MyTeamRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetDailyreportRealmModel
import com.lorbevel.R
import io.realm.Realm
import io.realm.RealmResults

/**
 * items is nullable in type, but getItemCount force-unwraps it, so a non-null result set must be
 * supplied.
 */
class DailyReportActivityAdapter(
    var items: RealmResults<MyTeamRealmModel>?,
    val applicationContext: Context
) : RecyclerView.Adapter<DailyReportActivityAdapter.ViewHolder>() {
    var pDialog_Getting_data: ProgressDialog? = null
    var realm: Realm? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView =
            LayoutInflater.from(parent.context).inflate(R.layout.daily_activity_recylerview, parent, false)
        // Opened once and shared by all rows; onBindViewHolder force-unwraps it.
        if (realm == null) realm = Realm.getDefaultInstance()
        return ViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val userDto: MyTeamRealmModel? = items?.get(position)
        holder.agentnametext?.text = Html.fromHtml("<b>Name :-  </b>" + userDto?.name)
        holder.layoutchangedevice?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The screen is started from the context given to the constructor, and
                // DailyReportActivity passes itself.
                val intent = Intent(applicationContext, DailyReportActivityReport::class.java)
                intent.putExtra("auth_key", userDto?.auth_key)
                applicationContext.startActivity(intent)
                Animatoo.animateSlideLeft(applicationContext)
            }
        })

        // For example, a member with three matching records shows "Total Prospect :- 3". The query
        // runs on the calling thread at every bind.
        val targetTeamDailyReport = realm!!.where(TeamTargetDailyreportRealmModel::class.java).equalTo(
            "Auth_key", userDto?.auth_key
        ).findAll()
        holder.agentcountactivitytext?.text =
            Html.fromHtml("<b>Total Prospect :-  </b>" + targetTeamDailyReport.size.toString())

    }

    /**
     * Throws if items is null.
     */
    override fun getItemCount(): Int {
        return items!!.size
    }

    /**
     * Looks up the three row views once, when the holder is created, so binding only sets their
     * text and click handler.
     */
    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        var agentnametext: TextView? = null
        var layoutchangedevice: RelativeLayout? = null
        var agentcountactivitytext: TextView? = null

        init {
            agentnametext = row.findViewById(R.id.agent_name_text)
            layoutchangedevice = row.findViewById(R.id.layout_change_device)
            agentcountactivitytext = row.findViewById(R.id.agent_count_activity_text)
        }
    }
}
