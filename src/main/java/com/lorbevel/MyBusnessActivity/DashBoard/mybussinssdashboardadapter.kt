/*
 * Shows the business dashboard tiles as cards and turns a tap on a card into navigation. Binding
 * reads each Dashboarpojo for its title and icon. The click listener picks a target activity by
 * the card's position, launches it with a left slide and shows a toast naming the tile. Positions
 * 0 through 8 each map to one screen, and any later tile is displayed but ignores taps.
 */
package com.lorbevel.MyBusnessActivity.DashBoard

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.DashBoard.Dashboarpojo
import com.lorbevel.MyBusnessActivity.AddAgent.TeamTargetActivity
import com.lorbevel.MyBusnessActivity.AgencyExpiry.AgencyExpriyActivity
import com.lorbevel.MyBusnessActivity.BirthDayList.BirthdaylistActivity
import com.lorbevel.MyBusnessActivity.BusinessForcast.BusinessForcast_Activity
import com.lorbevel.MyBusnessActivity.DailyactivityReport.DailyReportActivity
import com.lorbevel.MyBusnessActivity.GetTeamTarget.AgentName.AagentNameActivity
import com.lorbevel.MyBusnessActivity.OtpReport.OtpReport
import com.lorbevel.MyBusnessActivity.ProspectList.DailyActivityReport
import com.lorbevel.MyBusnessActivity.RankingList.RankingListActivity
import com.lorbevel.R

import es.dmoral.toasty.Toasty

import java.util.ArrayList

/**
 * Keeps a reference to the caller's list, so binding and getItemCount see its contents at the time
 * RecyclerView asks. context is used both to start activities and as the target of the Animatoo
 * transition.
 */
class mybussinssdashboardadapter(
    val context: Context,
   val tiles: ArrayList<Dashboarpojo>,
) :
    RecyclerView.Adapter<mybussinssdashboardadapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The title view is nullable, so a layout without that id leaves the title unset instead
        // of failing. imgResId must be non-null, or the !! throws during binding.
        holder.txtTitle?.text = tiles[position].codeName
        holder.image.setImageResource(tiles[position].imgResId!!)
        // Each bind sets a new listener, which replaces the one left on this card by the item it
        // showed before it was recycled.
        holder.dashcard.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The screen is chosen only by the index the card was bound at, so the order of
                // tiles in the list must match this table. For example, the tile at index 3 opens
                // BusinessForcast_Activity and toasts that tile's codeName. Indexes above 8 match
                // no branch, so the tap does nothing.
                when (position) {
                    0 -> {
                        val intent = Intent(context, TeamTargetActivity::class.java)
                        context.startActivity(intent)
                        // This runs right after startActivity so that the slide applies to the
                        // launch just made.
                        Animatoo.animateSlideLeft(context)
                        // toString turns a null codeName into the text "null" rather than
                        // throwing.
                        Toasty.normal(context, tiles[position].codeName.toString(), Toast.LENGTH_LONG).show()

                    }
                    1 -> {
                        val intent = Intent(context, AagentNameActivity::class.java)
                        context.startActivity(intent)
                        Animatoo.animateSlideLeft(context)
                        Toasty.normal(context, tiles[position].codeName.toString(), Toast.LENGTH_LONG).show()
                    }
                    2 -> {
                        val intent = Intent(context, DailyActivityReport::class.java)
                        context.startActivity(intent)
                        Animatoo.animateSlideLeft(context)
                        Toasty.normal(context, tiles[position].codeName.toString(), Toast.LENGTH_LONG).show()
                    }
                    3 -> {
                        val intent = Intent(context, BusinessForcast_Activity::class.java)
                        context.startActivity(intent)
                        Animatoo.animateSlideLeft(context)
                        Toasty.normal(context, tiles[position].codeName.toString(), Toast.LENGTH_LONG).show()
                    }
                    4 -> {
                        val intent = Intent(context, BirthdaylistActivity::class.java)
                        context.startActivity(intent)
                        Animatoo.animateSlideLeft(context)
                        Toasty.normal(context, tiles[position].codeName.toString(), Toast.LENGTH_LONG).show()
                    }

                    5 -> {
                        val intent = Intent(context, AgencyExpriyActivity::class.java)
                        context.startActivity(intent)
                        Animatoo.animateSlideLeft(context)
                        Toasty.normal(context, tiles[position].codeName.toString(), Toast.LENGTH_LONG).show()
                    }

                    6 -> {
                        val intent = Intent(context, RankingListActivity::class.java)
                        context.startActivity(intent)
                        Animatoo.animateSlideLeft(context)
                        Toasty.normal(context, tiles[position].codeName.toString(), Toast.LENGTH_LONG).show()
                    }
                    7 -> {

                        val intent = Intent(context, OtpReport::class.java)
                        context.startActivity(intent)
                        Animatoo.animateSlideLeft(context)
                        Toasty.normal(context, tiles[position].codeName.toString(), Toast.LENGTH_LONG).show()
                    }
                    8 -> {

                        val intent = Intent(context, DailyReportActivity::class.java)
                        context.startActivity(intent)
                        Animatoo.animateSlideLeft(context)
                        Toasty.normal(context, tiles[position].codeName.toString(), Toast.LENGTH_LONG).show()
                    }


                }
            }
        })


    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): mybussinssdashboardadapter.ViewHolder {

        // attachToRoot is false because RecyclerView adds the row itself. parent is still passed
        // so that the layout's size attributes resolve against it.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.dashboard_rv_layout, parent, false)
        return ViewHolder(v)

    }
    override fun getItemCount(): Int {
        return tiles.size
    }
    /**
     * The three views are looked up once, when the holder is created, so each bind only assigns
     * values.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtTitle: TextView? = itemView.findViewById(R.id.appOSTitle_txtVw)
        val dashcard:CardView=itemView.findViewById(R.id.dash_card)
        val image: ImageView = itemView.findViewById(R.id.appOS_imageVw)


    }
}
