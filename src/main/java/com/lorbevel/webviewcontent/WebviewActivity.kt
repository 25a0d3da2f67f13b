/*
 * Shows a remote page in a WebView under a title text view. It reads the authkey, key and name
 * extras from the launching intent, builds the page URL from the first two and plays a slide-right
 * transition on leaving.
 */
package com.lorbevel.webviewcontent

import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.R

class WebviewActivity : AppCompatActivity() {
    var webviewcontent: WebView? = null
    var bundle: Bundle? = null
    var toolbartext: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        webviewcontent = findViewById(R.id.webview_content)
        toolbartext = findViewById(R.id.toolbar_text)
        // The layout supplies its own title view in toolbar_text.
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }


        val authKey = intent.extras?.get("authkey")
        val key = intent.extras?.get("key")
        val name = intent.extras?.get("name")
        toolbartext?.text = "" + name
        // authKey and key are joined with no separator, so "A1" and "7" give customerid=A17.
        webviewcontent?.loadUrl("https://cardserver.example/digitelcard/Home/index?customerid=$authKey$key")
        webviewcontent?.settings?.javaScriptEnabled = true
    }

    override fun onBackPressed() {
        // animation
        super.onBackPressed()
        // Runs after the super call finishes the activity, replacing the default exit transition.
        Animatoo.animateSlideRight(this)
    }
}
