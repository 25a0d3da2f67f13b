/*
 * Shows team records from a Realm query as RecyclerView rows with name, number, renewal date and
 * days until renewal, and wires each row's icons to dial, send an SMS or open a WhatsApp chat. All
 * per-row work happens in onBindViewHolder: it writes bold-labelled HTML text, calls getDaysLeft
 * for the day count, and asks the package manager which apps accept plain-text shares to decide
 * which WhatsApp icons to show. Icon taps go to shareonwa or to the dialer and SMS intents. Every
 * activity is started through the Context passed to the constructor, and getItemCount requires
 * items to be non-null.
 */
package com.lorbevel.MyBusnessActivity.AgencyExpiry

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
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
import java.util.concurrent.TimeUnit

class AgencyExpriyAdapter(var items: RealmResults<MyTeamRealmModel>?, val applicationContext: Context) : RecyclerView.Adapter<AgencyExpriyAdapter.ViewHolder>() {
    var realm: Realm?=null
    var pDialog_Getting_data:ProgressDialog?=null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.acrtivity_birthday_rv_layout, parent, false)
        // The default Realm instance is fetched only when the first row view is created, and later
        // calls reuse it.
        if (realm == null) realm = Realm.getDefaultInstance()
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: AgencyExpriyAdapter.ViewHolder, position: Int) {
        // userDto is null only when items is null, and then every label ends in the text "null".
        var userDto = items?.get(position)

        holder.policyname?.text = Html.fromHtml("<b> Name :-  </b>" + userDto?.name)
        holder.prospectmobiletext?.text = Html.fromHtml("<b> Number :-  </b>" + userDto?.mobile)
        holder.prospectDobtext?.text = Html.fromHtml("<b> Renewal Date :-  </b>" + userDto?.adate_a)

        var current_date = SimpleDateFormat("dd/MM/yyyy").format(Date())
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        // If adate_a is null, this dashed default is parsed with the slash pattern, which throws a
        // ParseException that the catch below prints.
        var callculate_date :String?= "20-01-2020"
        if(userDto?.adate_a!==null){
            callculate_date=userDto?.adate_a
        }
        try {
            var d1 = sdf.parse(callculate_date).time;
            var d2 = sdf.parse(current_date).time;
            // This is today minus the renewal date, the opposite sign of getDaysLeft. For example,
            // 10/01/2020 with a today of 20/01/2020 gives 10 days. The result is only printed.
            var diff = d2 - d1;
            System.out.println("Days: " + TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));

        } catch ( e :ParseException) {
            e.printStackTrace();
        }
        // When adate_a is null, getDaysLeft is not called and the concatenation prints "null".
        holder.prospectagetext?.text = Html.fromHtml("<b>Days :-  </b>" + userDto?.adate_a?.let { getDaysLeft(it) })

        holder.prospectcall?.setOnClickListener(View.OnClickListener {
            var call = Intent(Intent.ACTION_DIAL)
            call.setData(Uri.parse("tel:" + userDto?.mobile))
            applicationContext.startActivity(call)
        })

        // This lists installed activities that accept a plain-text ACTION_SEND. Only their package
        // names are used here, to decide which chat icons to show.
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.setType("text/plain")
        val info = applicationContext.packageManager.queryIntentActivities(sendIntent, 0)
        // If no app matches, both WhatsApp icons keep whatever visibility and image the row view
        // already had.
        if (info == null || info.isEmpty()) {
        } else {
            for (resolveInfo in info) {
                val activity = resolveInfo.activityInfo
                // contains accepts any package name with these substrings. Only the two WhatsApp
                // names below change an icon, so a Facebook match does nothing.
                if (activity.packageName.contains("com.whatsapp") || activity.packageName.contains("com.whatsapp.w4b") || activity.packageName.contains("com.facebook.katana")) {

                    try {
                        var icon: Drawable
                        // The business package name "com.whatsapp.w4b" also contains
                        // "com.whatsapp", so this branch matches the exact name.
                        if (activity.packageName.equals("com.whatsapp")) {
                            icon = applicationContext.packageManager.getApplicationIcon("com.whatsapp");
                            if (icon == null){
                                holder.prospectwa?.visibility= View.GONE
                            }else{
                                holder.prospectwa?.visibility= View.VISIBLE
                                holder.prospectwa?.setImageDrawable(icon)
                            }
                        }
                        // The exact check above excludes "com.whatsapp.w4b", so a device with both
                        // apps fills each icon from its own package.
                        if (activity.packageName.contains("com.whatsapp.w4b")) {
                            icon = applicationContext.packageManager.getApplicationIcon("com.whatsapp.w4b");
                            if (icon == null){
                                holder.prospectwb?.visibility= View.GONE
                            }else{
                                holder.prospectwb?.visibility= View.VISIBLE
                                holder.prospectwb?.setImageDrawable(icon)
                            }
                        }

                    } catch ( e : PackageManager.NameNotFoundException) {
                        e.printStackTrace();
                    }


                }
            }
        }

        // The raw mobile string is passed on, and tapping does nothing when mobile is null.
        holder.prospectwa?.setOnClickListener {
            userDto?.mobile?.let { mobile -> shareonwa(mobile, "com.whatsapp") }

        }

        holder.prospectwb?.setOnClickListener {
            userDto?.mobile?.let { mobile -> shareonwa(mobile, "com.whatsapp.w4b") }


        }

        holder.prospectmessage?.setOnClickListener(View.OnClickListener {

            try {
                // The flag lets startActivity run from a Context that is not an Activity. If no
                // app handles smsto, the toast replaces the crash.
                var smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + userDto?.mobile))
                smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                applicationContext.startActivity(smsIntent)
            } catch ( e : ActivityNotFoundException) {
                Toast.makeText(applicationContext, "SMS not sent", Toast.LENGTH_SHORT).show();
            }

        })
    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    // Days from today until the given dd/MM/yyyy date; null if it cannot be parsed
    private fun getDaysLeft(dateString: String): String? {
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val date = Calendar.getInstance().time
        // Formatting today and parsing it back drops the time of day, so both dates compare at
        // midnight and the difference is a whole number of days.
        var current_date = sdf.format(date)
        val sdf2 = SimpleDateFormat("dd/MM/yyyy")
        var date2: Date
        var ret: String? = null
        try {
            date2 = sdf2.parse(dateString)
            val today = sdf2.parse(current_date);
            var d2 = today.time
            var d1 = date2.time;
            // This is renewal minus today. For example, 25/01/2020 with a today of 20/01/2020
            // gives 5, and past renewal dates give negative counts.
            var diff = d1 - d2;
            System.out.println("Days: " + TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
            val ageInDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
            ret = "$ageInDays"
        } catch ( e : ParseException) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * Each view is looked up once per row view and reused on rebinding. A field is null when the
     * layout lacks that id, and the safe calls in onBindViewHolder then skip it.
     */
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

    // Opens a chat in the given WhatsApp package with the number prefixed by country code 91
    private fun shareonwa(_phoneNumber:String, _whatsapp: String) {
        val sendIntent = Intent(Intent.ACTION_MAIN);
        // Both WhatsApp packages are addressed with the same Conversation class name.
        sendIntent.component = ComponentName(_whatsapp, "com.whatsapp.Conversation")
        sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators("91" + _phoneNumber) + "@s.whatsapp.net");
        applicationContext.startActivity(sendIntent)
     }
}
