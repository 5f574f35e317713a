/*
 * Hosts two tabs, supply listings and buy requests, in a ViewPager kept in step with a RadioGroup.
 * A tab click moves the pager through TabCheckedListener, and a swipe checks the matching radio
 * button through TabPageListener. The suppressCheck flag stops the second from bouncing back into
 * the first, and one SparseIntArray maps both ways between page index and tab id.
 */
package com.zx.baiyuelvyou2014070300011.library.deal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;

import unnamed.BackButtonUtil;
import unnamed.TabPagerAdapter;

/**
 * 商品交易
 */
public class DealTabFragment extends BaseFragment {


    /** Tab按钮组 */
    RadioGroup tabGroup;
    /** Tab对应的页面 */
    ViewPager contentPager;

    int currentPage = 0;
    SparseArray<Fragment> fragments = new SparseArray<Fragment>();
    /** Tab-Page映射表 */
    SparseIntArray tabToPage = new SparseIntArray();

    private RadioGroup.OnCheckedChangeListener checkListener = new TabCheckedListener();
    private ViewPager.OnPageChangeListener pageListener = new TabPageListener();
    /** 是否应答CheckChanged */
    boolean suppressCheck = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.deal_fragment, null);

        /* 初始化Tab-Page映射表 */
        initTabMap();

        /* 初始化Fragments */
        initFragments();

        /* 绑定Tab滑动显示内容 */
        tabGroup = (RadioGroup) view.findViewById(R.id.lyTabTitle);
        tabGroup.setOnCheckedChangeListener(checkListener);

        contentPager = (ViewPager) view.findViewById(R.id.fragment_container);
        contentPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments));
        // This runs before the page listener is registered, so the initial selection does not
        // trigger TabPageListener.
        contentPager.setCurrentItem(currentPage);

        contentPager.setOnPageChangeListener(pageListener);

        return view;
    }

    // #############主要方法

    /**
     * 初始化Tab-Page映射表
     */
    private void initTabMap() {
        // Both directions share one table: keys 0 and 1 map pages to tab ids, and the tab ids map
        // back to pages. This relies on generated R.id values never being 0 or 1.
        tabToPage.put(0, R.id.tab_1);
        tabToPage.put(1, R.id.tab_2);

        tabToPage.put(R.id.tab_1,0);
        tabToPage.put(R.id.tab_2,1);
    }

    /**
     * 初始化Fragments
     */
    private void initFragments() {
        // The keys must match the page numbers in tabToPage: page 0 (tab_1) is supply and page 1
        // (tab_2) is buy.
        fragments.put(0, new SupplyListFragment());
        fragments.put(1, new BuyGoodsFragment());
    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.nav_indexC);
    }

    @Override
    protected boolean showLeftButton(ImageButton backButton) {
        // Returns true only when back navigation is enabled and a click handler that forwards to
        // the activity's back press has been attached.
        boolean done = false;
        if (BackButtonUtil.isBackEnabled()) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            done = true;
        }
        return done;
    }

    // #############分离类

    public class TabPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            int tabResId = tabToPage.get(position);
            // Clearing the flag while the tab is checked makes TabCheckedListener skip
            // setCurrentItem, so a swipe doesn't drive the pager again. For example, swiping to
            // page 1 checks tab_2, and the flag is restored right after.
            suppressCheck = false;

            tabGroup.check(tabResId);
            suppressCheck = true;

            setViewPagerTouchMode(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }


    }

    public class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            Log.d("onCheckedChanged", "" + checkedId);
            // An id missing from the table, such as -1 from a cleared group, yields
            // SparseIntArray's default of 0 and so selects page 0.
            int page = tabToPage.get(checkedId);
            if (suppressCheck) contentPager.setCurrentItem(page);
        }
    }

}
