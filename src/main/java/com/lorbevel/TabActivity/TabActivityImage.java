/*
 * Shows Hindi and English content fragments as two tabs in a ViewPager linked to a TabLayout, and
 * slides a separate indicator view under the tabs as the pages move. After layout, the indicator's
 * width is set to the tab strip width divided by the tab count. Page-scroll callbacks then set its
 * left margin from the page position plus the scroll offset. Going back adds a slide-right
 * transition.
 */
package com.lorbevel.TabActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.lorbevel.R;
import com.google.android.material.tabs.TabLayout;

public class TabActivityImage extends AppCompatActivity {

    TabLayout mTabs;

    View mIndicator;
    private int mindicatorWidth;
    ViewPager mViewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_image);
        getSupportActionBar().hide();
        mTabs = findViewById(R.id.tab);
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);

        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        tabFragmentAdapter.addFragment(HindiFragment.newInstance(),"Hindi");
        tabFragmentAdapter.addFragment(EnglishFragment.newInstance(),"English");

        mViewPager.setAdapter(tabFragmentAdapter);
        mTabs.setupWithViewPager(mViewPager);
        // Posted so the tab strip has been measured first, because its width reads as 0 before
        // layout.
        mTabs.post(new Runnable() {
            @Override
            public void run() {
                // For example, a 1080 px strip with 2 tabs gives a 540 px indicator.
                mindicatorWidth = mTabs.getWidth() / mTabs.getTabCount();
                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                indicatorParams.width = mindicatorWidth;
                mIndicator.setLayoutParams(indicatorParams);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                // For example, page 0 halfway toward page 1 gives (0 + 0.5) × 540 = 270 px, and
                // settling on page 1 gives 540 px.
                params.leftMargin = (int) ((positionOffset + position) * mindicatorWidth);
                mIndicator.setLayoutParams(params);

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Animatoo.animateSlideRight(TabActivityImage.this);
    }
}
