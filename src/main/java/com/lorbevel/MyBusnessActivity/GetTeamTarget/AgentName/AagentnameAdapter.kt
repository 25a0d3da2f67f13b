/*
 * Binds each PremiumPojo agent to a row that shows the name and the number of
 * TeamTargetTargetRealmModel records that share its auth key. Tapping the row opens TeamTarget for
 * that agent. The default Realm is opened in the first onCreateViewHolder, and onBindViewHolder
 * relies on it when it queries the targets again on every bind.
 */
package com.lorbevel.MyBusnessActivity.GetTeamTarget.AgentName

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
import com.lorbevel.MyBusnessActivity.GetTeamTarget.TeamTarget
import com.lorbevel.MyBusnessActivity.RankingList.RanKingListFragement.PremiumPojo
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetTargetRealmModel
import com.lorbevel.R
import io.realm.Realm
import java.text.ParseException
import java.text.SimpleDateFormat

class AagentnameAdapter(
    var items: ArrayList<PremiumPojo>?,
    val applicationContext: Context
) :
    RecyclerView.Adapter<AagentnameAdapter.ViewHolder>() {

    var realm: Realm? = null
    var pDialog_Getting_data: ProgressDialog? = null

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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.daily_activity_recylerview, parent, false)
        // Opened once per adapter. onBindViewHolder only runs for holders already created here, so
        // realm is set before the !! in onBindViewHolder is reached.
        if (realm == null) realm = Realm.getDefaultInstance()
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null items list throws here, because the size is read with !!.
        return items!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val userDto = items?.get(position)

        // The label is bold through HTML. A null name is rendered as the text "null" by the string
        // template.
        holder.agentnametext?.text = Html.fromHtml("<b>Name :-  </b>${userDto?.name}")

        holder.layoutchangedevice?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(applicationContext, TeamTarget::class.java)
                // The agent's auth key goes to TeamTarget under the extra key "authg_key".
                intent.putExtra("authg_key", userDto?.auth_key)
                applicationContext.startActivity(intent)
                Animatoo.animateSlideLeft(applicationContext)
            }

        })

        // A fresh query runs per bind, so the count always reflects the current Realm contents for
        // this agent's Auth_key.
        val mTeamTarget = realm!!.where(TeamTargetTargetRealmModel::class.java)
            .equalTo("Auth_key", userDto?.auth_key).findAll()

        for (i in mTeamTarget.indices) {

            // to_date must be in dd/MM/yyyy form, for example 05/03/2024. A differently
            // formatted value is skipped; a null one makes parse throw while binding.
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            try {
                sdf.parse(mTeamTarget[i]?.to_date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        // Shows the number of matched target rows. For example, three records with this agent's
        // Auth_key give "Total Target :- 3".
        holder.agentcountactivitytext?.text =
            Html.fromHtml("<b>Total Target :-  </b>${mTeamTarget.size}")
    }

}
