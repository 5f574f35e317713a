/*
 * Full-screen, title-less pager of guide pages. The page file names come from the intent's
 * "fileNames" array and go to a GuidePagerAdapter, and a CirclePageIndicator bound to the pager
 * marks the current page.
 */
package com.zx.baiyuelvyou2014070300011.base.model.guide;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import com.viewpagerindicator.CirclePageIndicator;
import com.zx.baiyuelvyou2014070300011.R;

import unnamed.GuidePagerAdapter;

public class GuideActivity extends FragmentActivity {
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private GuidePagerAdapter adapter;
    private String[] fileNames = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide_activity);
        viewPager = (ViewPager)findViewById(R.id.guide_viewpager);
        indicator = (CirclePageIndicator)findViewById(R.id.guide_indicator);

        // Null when the launcher did not set the extra; it is passed on unchanged.
        fileNames = getIntent().getStringArrayExtra("fileNames");
        adapter = new GuidePagerAdapter(getSupportFragmentManager(),fileNames);

        viewPager.setAdapter(adapter);
        // The pager gets its adapter first because the indicator reads its pages through the
        // pager's adapter.
        indicator.setViewPager(viewPager);
    }
}
