/*
 * Activity that lists the card records stored in the local Realm database, but only when the
 * network check passes. Otherwise it shows a dialog whose Ok button closes the screen. onCreate
 * opens the default Realm instance before it queries the records. It then hands the live results
 * to Digitalcardadapter. When there are no records, it also prompts the user to go to
 * ProfileActivity. Leaving with back plays a slide-right transition.
 */
package com.lorbevel.DigitalCard

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.ProfileUpload.ProfileActivity
import com.lorbevel.R
import com.lorbevel.Tool.Utils

import io.realm.Realm
import io.realm.RealmResults

class DigitalCard : AppCompatActivity() {

    var recyclerView: RecyclerView? = null
    private var adapter: Digitalcardadapter? = null
    var digitalCard= com.lorbevel.RealmDB.DigitalCard()
    var realm: Realm? = null
    /**
     * Live query results shared with the adapter; the field stays null when the network check
     * fails.
     */
    var digitalCards: RealmResults<com.lorbevel.RealmDB.DigitalCard>? = null
    var urls: Api? = null
    val utils = Utils()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_digital_card)
        getSupportActionBar()?.hide()

        urls = APIClient.getClient().create(Api::class.java)
        // Must run before the transaction below, because that transaction dereferences realm with
        // !!.
        realmdb()
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        if (utils.isNetworkEnabled(applicationContext)) {
            // The query runs on the main thread, and its results are stored in the field so the
            // adapter reads the same collection.
            realm!!.executeTransaction { r ->
                digitalCards = r.where(com.lorbevel.RealmDB.DigitalCard::class.java).findAll()
                Log.i("Data", digitalCards.toString())
            }
            adapter = Digitalcardadapter(digitalCards, this)
            // No stored cards yet: ask the user to fill in the profile first
            if (adapter!!.getItemCount()==0){
                profileUpdateDialog()
            }
            // The adapter is attached even when empty, so the list stays blank behind the profile
            // dialog.
            recyclerView?.adapter = adapter
        }
        else{
            val builder = AlertDialog.Builder(this)
            builder.setMessage("Please Connect To Internet!!!")
            builder.setPositiveButton("Ok",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog:DialogInterface, which:Int) {
                        // Ok ends the activity, so the list is never shown while the network check
                        // fails.
                        finish()

                    }
                })
            builder.show()

        }
    }

    /**
     * Ok starts ProfileActivity without finishing this one, so back returns to this list.
     */
    fun profileUpdateDialog(){
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Please Update Your Profile...")
        builder.setPositiveButton("Ok",
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog:DialogInterface, which:Int) {
                    val intent=Intent(applicationContext, ProfileActivity::class.java)
                    startActivity(intent)
                }
            })
        builder.show()
    }

    fun realmdb(){
        realm=Realm.getDefaultInstance()
    }
    override fun onBackPressed() {
        super.onBackPressed()
        // Applied after the default back handling has begun finishing the activity.
        Animatoo.animateSlideRight(this)


    }
}
