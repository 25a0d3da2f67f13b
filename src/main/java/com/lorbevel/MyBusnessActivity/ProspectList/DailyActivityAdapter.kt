/*
 * Shows one row per team member with the member's name and a count of their prospect records, and
 * opens a detail screen when a row is tapped. A Realm instance is fetched lazily when the first
 * row view is created and is then reused by every bind. Binding therefore relies on
 * onCreateViewHolder having run first. The item list is the caller's own list, read by position on
 * each bind. A tap passes the member's auth_key to DailyActivityDetail and plays a slide-left
 * transition.
 */
package com.lorbevel.MyBusnessActivity.ProspectList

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
import com.lorbevel.MyBusnessActivity.ProspectList.DailyActivityDetailAdapter.DailyActivityDetail
import com.lorbevel.MyBusnessActivity.RankingList.RanKingListFragement.PremiumPojo
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetBuisnessRealmModel
import com.lorbevel.R

import io.realm.Realm

class DailyActivityAdapter(
    var items:  ArrayList<PremiumPojo>? ,val applicationContext : Context) : RecyclerView.Adapter<DailyActivityAdapter.ViewHolder>() {
    var realm : Realm?= null
    var pDialog_Getting_data: ProgressDialog? = null
    override fun onCreateViewHolder( parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.daily_activity_recylerview, parent, false)
        // Realm is fetched once per adapter; onBindViewHolder dereferences it with !!, which works
        // because RecyclerView always creates a holder before binding it.
        if (realm == null) realm = Realm.getDefaultInstance()
        return ViewHolder(view)

    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Captured so the click listener sends the auth_key of the member at this bind's position.
        val userDto: PremiumPojo? = items?.get(position)
        holder.agentnametext?.setText(Html.fromHtml("<b>Name :-  </b>" + items?.get(position)?.name))

        holder.layoutchangedevice?.setOnClickListener {
            val intent = Intent(applicationContext, DailyActivityDetail::class.java)
            intent.putExtra("auth_key", userDto?.auth_key)
            applicationContext.startActivity(intent)
            Animatoo.animateSlideLeft(applicationContext)
        }
        // Counts TeamTargetBuisnessRealmModel records whose Auth_key matches and whose
        // Business_status contains "Open" as a substring; e.g. three such records show "Total
        // Prospect :- 3".
        var resultRealm = realm!!.where(TeamTargetBuisnessRealmModel::class.java)
            .equalTo("Auth_key", items?.get(position)?.auth_key)
            .contains("Business_status", "Open")
            .findAll()
        holder.agentcountactivitytext?.setText(Html.fromHtml("<b>Total Prospect :-  </b>"+resultRealm.size.toString()))

    }

    override fun getItemCount(): Int {
        // Assumes a non-null list; an adapter built with null items would throw here.
        return items!!.size
    }
    class ViewHolder( row: View) : RecyclerView.ViewHolder(row) {
        var agentnametext=row.findViewById<TextView>(R.id.agent_name_text)
        var layoutchangedevice=row.findViewById<RelativeLayout>(R.id.layout_change_device)
        var agentcountactivitytext=row.findViewById<TextView>(R.id.agent_count_activity_text)


    }

}
