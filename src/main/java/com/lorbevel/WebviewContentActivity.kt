/*
 * Shows three cards that each open WebviewActivity for one content page. Each launch passes the
 * auth key from the first stored CustomerDetail row, a fixed "key" string for that card and a page
 * title under "name". Every click checks the network through Utils first. With no connection, a
 * dialog appears whose Ok button finishes this activity rather than only closing the dialog. The
 * Realm query runs once in onCreate, and all three listeners capture its result. Back navigation
 * plays a slide-right animation that mirrors the slide-left used when a page opens.
 */
package com.lorbevel

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.RealmDB.CustomerDetail
import com.lorbevel.Tool.Utils
import com.lorbevel.webviewcontent.WebviewActivity

import io.realm.Realm

class WebviewContentActivity : AppCompatActivity() {
    var realm: Realm? = null
    var aboutuscard: LinearLayout?=null
    var visioncard:LinearLayout?=null
    var servicecard:LinearLayout?=null
    val utils = Utils()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_content)
        supportActionBar?.hide()
        realm = Realm.getDefaultInstance()
        // The query runs once here. The listeners below read this captured result instead of
        // querying again on each click.
        val results = realm!!.where(CustomerDetail::class.java).findAll()

        aboutuscard = findViewById<LinearLayout>(R.id.about_us_card)
        visioncard = findViewById<LinearLayout>(R.id.vision_card)
        servicecard = findViewById<LinearLayout>(R.id.service_card)

        aboutuscard?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Connectivity is checked on every click rather than once at startup, so a
                // connection gained after this screen opened still lets the page load.
                if(utils.isNetworkEnabled(applicationContext)) {

                    val intent = Intent(applicationContext, WebviewActivity::class.java)
                    intent.putExtra(
                        "authkey",
                        results[0]?.auth_key
                    )
                    // Each card sends its own literal key string, passed through unchanged. Only
                    // this value and the name differ between the three cards.
                    intent.putExtra("key", "&type=1$2@15!21$20$21^19")
                    intent.putExtra("name", "About US")
                    startActivity(intent)
                    // Animatoo is called after startActivity so its slide-left transition replaces
                    // the default launch animation.
                    Animatoo.animateSlideLeft(this@WebviewContentActivity)
                }
                else{
                    val builder: AlertDialog.Builder = AlertDialog.Builder(this@WebviewContentActivity)
                    builder.setMessage("Please Connect To Internet!!!")
                    builder.setPositiveButton("Ok"
                    ) { di, i -> finish() }
                    builder.show()

                }

            }
        })
        visioncard?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if(utils.isNetworkEnabled(applicationContext)) {
                    val intent = Intent(applicationContext, WebviewActivity::class.java)
                    intent.putExtra(
                        "authkey",
                        results[0]?.auth_key
                    )
                    intent.putExtra("key", "&type=22!9^19@19%9$15*14")
                    intent.putExtra("name", "Vision")
                    startActivity(intent)
                    Animatoo.animateSlideLeft(this@WebviewContentActivity)
                }
                else{
                    val builder: AlertDialog.Builder = AlertDialog.Builder(this@WebviewContentActivity)
                    builder.setMessage("Please Connect To Internet!!!")
                    builder.setPositiveButton("Ok"
                    ) { di, i -> finish() }
                    builder.show()

                }
            }
        })
        // This is the same flow as the two cards above, written as a lambda instead of an
        // anonymous object. Only the key and the title differ.
        servicecard?.setOnClickListener {
            if(utils.isNetworkEnabled(applicationContext)) {
                val intent = Intent(applicationContext, WebviewActivity::class.java)
                intent.putExtra(
                    "authkey",
                    results[0]?.auth_key
                )
                intent.putExtra("key", "&type=19^5$18*22!9$3)5")
                intent.putExtra("name", "Service")
                startActivity(intent)
                Animatoo.animateSlideLeft(this@WebviewContentActivity)
            }
            else{
                val builder: AlertDialog.Builder = AlertDialog.Builder(this@WebviewContentActivity)
                builder.setMessage("Please Connect To Internet!!!")
                builder.setPositiveButton("Ok"
                ) { di, i -> finish() }
                builder.show()

            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // It runs after super so the slide-right transition replaces the default animation for
        // finishing.
        Animatoo.animateSlideRight(this)
    }
}
