/*
 * Shows a two-page ranking screen, with Premium and Policy fragments in a ViewPager linked to a
 * TabLayout, and a separate indicator view that slides under the tabs. onCreate loads the layout,
 * hides the action bar, creates the API client, opens the default Realm and then wires the tabs
 * and pager. The indicator's width is set once after layout, and every scroll event moves its left
 * margin in step with the pager. Pressing back finishes with a slide-right transition.
 */
package com.lorbevel.MyBusnessActivity.RankingList

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.MyBusnessActivity.BirthDayList.BirthdaylistAdapter
import com.lorbevel.MyBusnessActivity.RankingList.RanKingListFragement.PolicyTab
import com.lorbevel.MyBusnessActivity.RankingList.RanKingListFragement.PremiumTab
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetProspectRealmModel
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.R
import com.lorbevel.TabActivity.TabFragmentAdapter
import com.lorbevel.Tool.Utils
import com.google.android.material.tabs.TabLayout

import io.realm.Realm
import io.realm.RealmResults

class RankingListActivity : AppCompatActivity() {
    var mTabs: TabLayout? = null
    var mViewPager: ViewPager? = null

    val utils = Utils()

    var pDialog_Getting_data: ProgressDialog? = null
    var urls: Api? = null

    var data: RealmResults<TeamTargetProspectRealmModel>? = null

    var adapter: BirthdaylistAdapter? = null
    var realm: Realm? = null

    var mIndicator: View? = null
    private var indicatorWidth: Int = 0

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ranking_list)
        getSupportActionBar()?.hide()
        this.urls = APIClient.getClient().create(Api::class.java)

        this.realm = Realm.getDefaultInstance()

        this.mTabs = findViewById(R.id.tab) as TabLayout
        this.mIndicator = findViewById(R.id.indicator)
        this.mViewPager = findViewById(R.id.viewPager) as ViewPager

        //Setup tabs
        val adapter = TabFragmentAdapter( getSupportFragmentManager() );
        // The order fragments are added sets their page index, so Premium is page 0 and Policy is
        // page 1; the indicator math depends on this.
        adapter.addFragment(PremiumTab.newInstance(), "Premium");
        adapter.addFragment(PolicyTab.newInstance(), "Policy");

        mViewPager?.setAdapter(adapter)
        mTabs?.setupWithViewPager(mViewPager)

        // Posting waits until the TabLayout has been laid out, because its width is zero before
        // that. For example, 2 tabs on a 1080px bar give an indicatorWidth of 540.
        mTabs?.post(object : Runnable {
            override fun run() {
                indicatorWidth = mTabs!!.width / mTabs!!.tabCount

                val indicatorParams = mIndicator?.getLayoutParams() as FrameLayout.LayoutParams
                indicatorParams.width = indicatorWidth
                mIndicator?.setLayoutParams(indicatorParams)
            }
        })

        mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPx: Int) {
                val params = mIndicator?.getLayoutParams() as FrameLayout.LayoutParams

                //Multiply positionOffset with indicatorWidth to get translation
                val translationOffset = ((positionOffset + position) * indicatorWidth).toInt()
                params.leftMargin = translationOffset
                mIndicator?.setLayoutParams(params)
            }

            override fun onPageSelected(i: Int) {}

            override fun onPageScrollStateChanged(i: Int) {}
        })
    }

    override
    fun onBackPressed(){
        super.onBackPressed()
        // Called after super so the closing activity uses the library's slide-right animation.
        Animatoo.animateSlideRight(this)
    }
}
