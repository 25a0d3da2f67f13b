/*
 * Lists every ContentData object stored in Realm in a vertical RecyclerView. onCreate creates the
 * Api client, opens the default Realm, queries all ContentData inside a transaction and passes the
 * live results with this activity to ImagetopdfAdapter.
 */
package com.lorbevel.ImageEditor

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.R
import com.lorbevel.RealmDB.ContentData
import com.lorbevel.Tool.Utils

import io.realm.Realm
import io.realm.RealmResults

class ImageToPdf : AppCompatActivity()
{
    private var adapter: ImagetopdfAdapter? = null
    var realm: Realm? = null
    val utils = Utils()
    var recyclerView: RecyclerView? = null
    var digitalCards: RealmResults<ContentData>? = null
    var digitalCard = ContentData()
    var urls: Api? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_to_pdf)
        supportActionBar?.hide()

        this.urls = APIClient.getClient().create(Api::class.java)
        // Must run before the transaction below, which force-unwraps realm and would throw if it
        // were null.
        realmdb()

        recyclerView = findViewById(R.id.content_rey)
        recyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The results stay bound to this Realm instance, so it must remain open while the adapter
        // reads them.
        realm!!.executeTransaction { realm ->
            digitalCards = realm.where(ContentData::class.java).findAll()
            Log.i("Data",digitalCards.toString())
        }
        val adapter = ImagetopdfAdapter(digitalCards,this)
        this.adapter = adapter
        recyclerView?.adapter = adapter

    }

    fun realmdb()
    {
        this.realm = Realm.getDefaultInstance()
    }
}
