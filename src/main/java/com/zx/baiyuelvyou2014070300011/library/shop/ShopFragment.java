/*
 * Shows the shop's product categories from AppState.productTypes as a swipeable pager of
 * ProductGridFragment pages, with a row of tab views above it inside a HorizontalScrollView. Tabs
 * and pages are built from the same list in the same order, so a tab's child index is its page
 * index. A tab click looks up that index and moves the pager. The pager's page-selected callback
 * then restyles the tabs and scrolls the row so the chosen tab sits near the screen's centre.
 * currentIndex keeps the previously selected page so the scroll logic can tell which way the user
 * moved.
 */
package com.zx.baiyuelvyou2014070300011.library.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;

import unnamed.BackButtonUtil;
import unnamed.ScrollUtil;

public class ShopFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private ViewGroup navContainer;

    private ShopPagerAdapter pagerAdapter;
    /**
     * Index of the last selected page; it starts at 0, which matches the tab styled as selected
     * when the tabs are built.
     */
    private int currentIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);//屏幕旋转时 当前fragment不销毁
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.index_shop_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = (ViewPager) view.findViewById(R.id.index_shop_fragment_viewPager);
        navContainer = (LinearLayout) view.findViewById(R.id.viewgroup);
        // Pages are nested fragments, so they are managed by this fragment's child
        // FragmentManager.
        pagerAdapter = new ShopPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // Tab views are added after the adapter is set and use the same productTypes order, so
        // child i of navContainer corresponds to page i.
        addNavItems();
    }


    @SuppressLint("NewApi")
    private void addNavItems() {
        for (int i = 0; i < AppState.getInstance().productTypes.size(); i++) {
            String name = AppState.getInstance().productTypes.get(i).getName();
            NavTabView textView = new NavTabView(getActivity());
            // Each tab is as wide as its measured label plus a fixed padding dimension, so tabs
            // with longer names take more room in the scrollable row.
            int tvNameWidth = (int) textView.getPaint().measureText(name);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (tvNameWidth + getResources().getDimension(R.dimen.shop_nav_text_width)),
                    (int) getResources().getDimension(R.dimen.shop_nav_text_height));

            textView.setLayoutParams(layoutParams);

            textView.setText(name);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(16);
            textView.setOnClickListener(this);

            // Only the first tab starts highlighted, because the pager opens on page 0 and
            // onPageSelected does not fire for the initial page.
            if (i == 0) {
                textView.setTextColor(getResources().getColor(R.color.nav_text_selected));
                textView.setBackgroundResource(R.drawable.shop_nav_press);
            } else {
                textView.setTextColor(getResources().getColor(R.color.nav_text));
                textView.setBackgroundResource(android.R.color.transparent);
            }

            navContainer.addView(textView);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setViewPagerTouchMode(position);
        updateNavSelection(position);
    }

    @SuppressLint("NewApi")
    private void updateNavSelection(int position) {
        // Measures the row and fixes its layout width to the measured width, centred vertically in
        // its FrameLayout-based parent, so the children's measured widths below are set.
        navContainer.measure(navContainer.getMeasuredWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(navContainer.getMeasuredWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        navContainer.setLayoutParams(layoutParams);

        int measureWidth = 0;//全部view元素测量出来的宽度
        int w = 0;
        for (int i = 0; i < navContainer.getChildCount(); i++) {//循环遍历修改每个view的状态
            NavTabView view = (NavTabView) navContainer.getChildAt(i);
            int childWidth = view.getMeasuredWidth();
            // w ends up as the combined width of all tabs left of the selected one, which is the
            // selected tab's left edge inside the row.
            if (i < position) {//取得被点击的TextView的左边所有一个个view的宽度来计算出w
                w += childWidth;
            }
            measureWidth += childWidth;

            if (position != i) {
                view.setTextColor(getResources().getColor(R.color.nav_text));
                view.setBackgroundResource(android.R.color.transparent);
            } else {
                view.setTextColor(getResources().getColor(R.color.nav_text_selected));
                view.setBackgroundResource(R.drawable.shop_nav_press);
            }
        }
        //取得被点击的TextView的，左边的view和当前的view的宽
        int entryTextWidth = navContainer.getChildAt(position).getMeasuredWidth();
        int nextLength = 0;
        // nextLength is the width of the tab just left of the selection, and is counted only when
        // the selection is neither the first nor the last tab.
        if (position > 0) {
            if (position != navContainer.getChildCount() - 1) {
                nextLength = navContainer.getChildAt(position - 1).getMeasuredWidth();
            }
        }

        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // posnX is the left offset that centres the selected tab on screen. Example: screen 1080,
        // every tab 200, position 3: w=600, posnX=(1080-200)/2=440, distance=160, so the tab's
        // left edge ends at 600-160=440.
        int posnX = (width - entryTextWidth) / 2;
        int distance = w - posnX;//多余的总距离
        // Moving right scrolls only once the selected tab, the tabs before it and the one just
        // before it reach half the screen width. In the example, 200+600+200=1000 ≥ 540, so the
        // row scrolls.
        if (currentIndex < position) {
            if (entryTextWidth + w + nextLength >= (width / 2)) {//只有选择的item自身的宽加上w加上w的前面一个item的宽大于窗口的宽的1/2才会走这里
                if (ScrollUtil.isScrollXSupported()) {
                    ((HorizontalScrollView) navContainer.getParent()).setScrollX(distance);
                }
            }
        } else {
            // Moving left, or reselecting the same index, scrolls only when the selected tab plus
            // everything to its right spans at least half the screen.
            if ((measureWidth - w) >= (width / 2)) {//右滑动 如果 measureWidth - w 大于1/2 触发左滑
                if (ScrollUtil.isScrollXSupported()) {
                    ((HorizontalScrollView) navContainer.getParent()).setScrollX(distance);
                }
            }
        }

        // Stored last so the next call compares against this selection.
        currentIndex = position;
    }

    @Override
    public void onClick(View v) {
        // Clicks are mapped to a page by identity search through the tabs. Setting the pager item
        // fires onPageSelected, which updates the tab styles.
        for (int i = 0; i < navContainer.getChildCount(); i++) {
            if (navContainer.getChildAt(i) == v) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    class ShopPagerAdapter extends FragmentPagerAdapter {
        public ShopPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count is read from AppState on each call, so it follows the current contents of
            // productTypes.
            return AppState.getInstance().productTypes.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page shows the grid for one product type, keyed by that type's id.
            return ProductGridFragment.newInstance(AppState.getInstance().productTypes.get(position).getId());
        }
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.nav_indexA);
    }

    @Override
    protected boolean showLeftButton(ImageButton backButton) {
        // The back button is wired and reported as shown only when BackButtonUtil allows back
        // navigation.
        if (BackButtonUtil.isBackEnabled()) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            return true;
        }
        return false;
    }
}
