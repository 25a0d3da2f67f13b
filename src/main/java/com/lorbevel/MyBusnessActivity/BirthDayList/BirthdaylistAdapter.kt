/*
 * Turns each MyTeamRealmModel in a Realm result list into a row card that shows the name, mobile
 * number, date of birth and an age worked out from it, with buttons to dial, send an SMS or open a
 * chat in an installed messaging app. onCreateViewHolder inflates the row and opens a default
 * Realm on first use. On every bind, onBindViewHolder fills the texts and asks the package manager
 * which apps accept shared plain text, to decide which chat icons to show. getAge backs the age
 * text and shareonwa backs the chat buttons.
 */
package com.lorbevel.MyBusnessActivity.BirthDayList

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.telephony.PhoneNumberUtils
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.lorbevel.MyBusnessActivity.RealmDb.MyTeamRealmModel
import com.lorbevel.R

import io.realm.Realm
import io.realm.RealmResults

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class BirthdaylistAdapter(  var items: RealmResults<MyTeamRealmModel>? ,val applicationContext: Context )
    : RecyclerView.Adapter<BirthdaylistAdapter.ViewHolder>() {

    var pDialog_Getting_data: ProgressDialog? = null
    var realm: Realm? = null


    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {

        var policyname: TextView? = row.findViewById(R.id.agent_policy_text)
        var prospectmobiletext: TextView? = row.findViewById(R.id.prospect_mobile_text)
        var prospectDobtext: TextView? = row.findViewById(R.id.prospect_Dob_text)
        var prospectagetext: TextView? = row.findViewById(R.id.prospect_age_text)
        var prospectcall: ImageView? = row.findViewById(R.id.prospect_call)
        var prospectwa: ImageView? = row.findViewById(R.id.prospect_wa)
        var prospectwb: ImageView? = row.findViewById(R.id.prospect_wb)
        var prospectmessage: ImageView? = row.findViewById(R.id.prospect_message)


    }

    override fun onCreateViewHolder( parent: ViewGroup,  viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.acrtivity_birthday_rv_layout, parent, false)
        val viewholder = ViewHolder(view)
        // Only the first holder created opens the instance; later holders reuse the stored field.
        if (realm == null) realm = Realm.getDefaultInstance()
        return viewholder
    }

    override fun onBindViewHolder(holder: ViewHolder,   position: Int) {

        // If items is null or a field is null, the concatenations below show the word null,
        // because Kotlin writes a null as "null" when appending it to a string.
        val userDto = items?.get(position)


       holder.policyname?.setText(Html.fromHtml("<b> Name :-  </b>"+userDto?.name ))
        holder.prospectmobiletext?.setText(Html.fromHtml("<b> Number :-  </b>"+userDto?.mobile ))
        holder.prospectDobtext?.setText(Html.fromHtml("<b> D.O.B :-  </b>"+userDto?.dob) )
        // Age is computed only when dob is present; a dob that fails to parse shows 0 (see
        // getAge).
        holder.prospectagetext?.setText(Html.fromHtml("<b> Age :-  </b>"+userDto?.dob?.let { getAge(it) } ))

        holder.prospectcall?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                val intent =  Intent(Intent.ACTION_DIAL)
                    intent.data =Uri.parse("tel:${userDto?.mobile.toString()}")
                    applicationContext.startActivity(intent)
            }
        })

        // Show the WhatsApp / WhatsApp Business icons only for apps that can share text
        val sendIntent =  Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        // Lists every activity that can receive a plain-text send; their package names are then
        // scanned for the two chat apps.
        var packageList = applicationContext.getPackageManager().queryIntentActivities(sendIntent, 0)

      // Visibility is set only inside this loop, so when neither package is listed each icon keeps
      // whatever visibility its view already had, which for a recycled holder is the value left by
      // its previous bind.
      if(packageList.isNotEmpty()){
            for ( app in packageList) {
                var packName:String  = app.activityInfo.packageName
                // The if has no braces and governs the whole try. "com.whatsapp" is also a
                // substring of "com.whatsapp.w4b", so the first branch matches the exact name.
                if(packName.contains("com.whatsapp") || packName.contains("com.whatsapp.w4b") || packName.contains("com.facebook.katana") )
                try{
                    if(packName.equals("com.whatsapp")) {
                        val appIcon =
                            applicationContext.getPackageManager().getApplicationIcon("com.whatsapp")
                        if (appIcon != null) {
                            holder.prospectwa?.visibility = View.VISIBLE
                            holder.prospectwa?.setImageDrawable(appIcon)
                        } else {
                            holder.prospectwa?.visibility = View.GONE
                        }
                    }
                    if(packName.contains("com.whatsapp.w4b")) {
                        val appIcon =
                            applicationContext.getPackageManager().getApplicationIcon("com.whatsapp.w4b")
                        if (appIcon != null) {
                            holder.prospectwb?.visibility = View.VISIBLE
                            holder.prospectwb?.setImageDrawable(appIcon)
                        } else {
                            holder.prospectwb?.visibility = View.GONE
                        }
                    }

                } catch (e: PackageManager.NameNotFoundException){
                    // A failed icon lookup is logged and the loop moves on to the next package.
                    e.printStackTrace()
                }

            }
        }

        holder.prospectwa?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                userDto?.mobile?.let { shareonwa(   it,"com.whatsapp") }
            }
        })

        holder.prospectwb?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                userDto?.mobile?.let { shareonwa( it, "com.whatsapp.w4b") }
            }
        })

        holder.prospectmessage?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                try {
                    // A null mobile becomes the text null here, because toString is called on the
                    // nullable value.
                    val uri = Uri.parse("smsto:" + userDto?.mobile.toString())
                    val intent = Intent(Intent.ACTION_SENDTO, uri)
                    // NEW_TASK lets the start succeed even when the context is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    applicationContext.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(applicationContext, "SMS not sent", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        })

        }
    override fun getItemCount(): Int {
        // Throws if items is null; both adapters the activity builds receive a findAll result.
        return items!!.size

    }

    private fun getAge(dobString: String): Int {

        var date: Date? = null
        // Expects day/month/year with slashes, e.g. 15/08/1990; SimpleDateFormat is lenient by
        // default, so out-of-range parts roll over instead of failing.
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        try {
            date = sdf.parse(dobString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // Unparseable input yields an age of 0.
        if (date == null) return 0

        val dob: Calendar = Calendar.getInstance()
        val today: Calendar = Calendar.getInstance()

        dob.time = date

        val year = dob.get(Calendar.YEAR)
        val month = dob.get(Calendar.MONTH)
        val day = dob.get(Calendar.DAY_OF_MONTH)

        dob.set(year, month, day)

        // Example: born 15/08/1990, today 10/03/2024: 2024 - 1990 = 34; month*100+day gives 210
        // for today (March is month 2) against 715 for the birthday, so the check below lowers the
        // age to 33.
        var age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR)

        // Subtracts one while this year's birthday (month, then day) is still ahead.
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.MONTH) * 100 + dob.get(Calendar.DAY_OF_MONTH)){
            age--
        }

        return age
    }

    // Opens a WhatsApp chat with the number, prefixed with the Indian country code
    private fun shareonwa( mob : String, packg : String){
        val intent = Intent(Intent.ACTION_MAIN)
        // Targets the conversation activity of the given package directly, so the same class name
        // is used for both chat packages.
        intent.setComponent(ComponentName( packg, "com.whatsapp.Conversation"))
        // The number gets the 91 prefix, and stripSeparators removes spaces and other separators
        // before the fixed chat-id suffix is appended; "98765 43210" becomes 919876543210 before
        // the suffix.
        intent.putExtra("jid", PhoneNumberUtils.stripSeparators("91$mob") + "@s.whatsapp.net")
        applicationContext.startActivity(intent)
    }
}
