/*
 * Shows one list row per business forecast record from a Realm query, filling labelled,
 * bold-headed fields for plan, term, PPT, premium, status and activity date. The prospect name is
 * not on the record; each bind looks it up in TeamTargetProspectRealmModel using the record's auth
 * key and app id. The Realm instance used for that lookup is opened in onCreateViewHolder, which
 * RecyclerView calls before it binds a row, so a bind can rely on it being set.
 */
package com.lorbevel.MyBusnessActivity.BusinessForcast.BusinessForcastDetail

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetBuisnessRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetProspectRealmModel
import com.lorbevel.R

import io.realm.Realm
import io.realm.RealmResults

class BusinessForcastDetailAdapter(
    var items: RealmResults<TeamTargetBuisnessRealmModel>?,
    val applicationContext:Context
) : RecyclerView.Adapter<BusinessForcastDetailAdapter.ViewHolder>() {

    /**
     * Holds the row's view lookups so a bind does not search the layout again each time the row is
     * reused.
     */
    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        var agentnametext = row?.findViewById<TextView>(R.id.agent_name_text)
        var agentplantext = row?.findViewById<TextView>(R.id.agent_plan_text)
        var agentTermtext = row?.findViewById<TextView>(R.id.agent_Term_text)
        var agentppttext = row?.findViewById<TextView>(R.id.agent_ppt_text)
        var agentpremiumtext = row?.findViewById<TextView>(R.id.agent_premium_text)
        var agentstatustext = row?.findViewById<TextView>(R.id.agent_status_text)
        var agentcomingmeetingtext = row?.findViewById<TextView>(R.id.agent_coming_meeting_text)
        var layoutchangedevice = row?.findViewById<RelativeLayout>(R.id.layout_change_device)
    }
    /**
     * Shared by every bind of this adapter and set only once, when the first row view is created.
     */
    var realm: Realm? = null
    var pDialog_Getting_data: ProgressDialog? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusinessForcastDetailAdapter.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.acrtivity_bussiness_forecast_detail_layout, parent, false)
        // Later rows reuse the instance opened here rather than opening a new one.
        if (realm == null) realm = Realm.getDefaultInstance()
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: BusinessForcastDetailAdapter.ViewHolder, @SuppressLint("RecyclerView") position: Int) {


        // items is live query results, so position indexes whatever the query matches at bind
        // time.
        val item = items?.get(position)
        // Html.fromHtml turns the <b> tag into a bold label. A null item or ppt shows as the text
        // "null", because toString on a nullable value gives "null".
        holder.agentppttext?.text  = Html.fromHtml("<b> PPT :-  </b>"+item?.ppt.toString())
        holder.agentTermtext?.text = Html.fromHtml("<b>Term :-  </b>"+item?.term)
        holder.agentplantext?.text = Html.fromHtml("<b> Plan :-  </b>"+item?.plan)
        holder.agentpremiumtext?.text = Html.fromHtml("<b> Premium :-  </b>"+item?.premium)
        holder.agentstatustext?.text = Html.fromHtml("<b> Status :-  </b>"+item?.business_status)
        holder.agentstatustext?.text = Html.fromHtml("<b>  Status :-  </b>"+item?.business_status)
        holder.agentcomingmeetingtext?.text = Html.fromHtml("<b> Coming Meeting :-  </b>"+item?.activity_date)

        // A prospect must match on both Auth_key and Appid, so an equal auth key with a different
        // app id does not count.
        val teamtargetprospectrealmresult =
                realm!!.where(TeamTargetProspectRealmModel::class.java).equalTo("Auth_key", item?.auth_key).equalTo("Appid", item?.appid).findAll()
        // Each pass overwrites the name, so the last matching prospect is the one shown. With no
        // match, the name is left empty, as in a new row.
        holder.agentnametext?.text = ""
        for (i in teamtargetprospectrealmresult.indices) {
            holder.agentnametext?.text = Html.fromHtml("<b> Name :-  </b>"+teamtargetprospectrealmresult[i]?.prospect_name)
        }


    }


    /**
     * The row count follows the size of the live results.
     */
    override fun getItemCount(): Int {
        return items!!.size
    }
}
