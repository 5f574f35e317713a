/*
 * Shows the shop's product categories as swipeable pages under a horizontal tab strip. There is
 * one page and one tab per entry of the app-wide product type list, built in the same order, so a
 * tab's index equals its page's index. A swipe calls onPageSelected, which restyles the tabs and
 * scrolls the strip. A tab tap finds the tab's index and sets the pager's page, which leads back
 * through the same path. selectedIndex remembers the previous page so the scroll logic knows the
 * direction of travel.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;
import com.zx.baiyuelvyou2014070300011.entity.AppConfig;
import com.zx.baiyuelvyou2014070300011.library.shop.NavTabView;

public class ShopIndexFragment extends BaseFragment implements
        OnPageChangeListener, OnClickListener {

    private ViewPager viewPager;
    private ViewGroup navContainer;
    private ShopPagerAdapter pagerAdapter;
    private int selectedIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment and its fields across configuration changes instead of recreating it.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.index_shop_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = (ViewPager) view.findViewById(R.id.index_shop_fragment_viewPager);
        navContainer = (LinearLayout) view.findViewById(R.id.viewgroup);

        // Uses the child fragment manager because the page fragments live inside this fragment.
        pagerAdapter = new ShopPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        buildNavItems();
    }

    @SuppressLint("NewApi")
    private void buildNavItems() {
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        for (int i = 0; i < AppState.getInstance().productTypes.size(); i++) {
            String name = AppState.getInstance().productTypes.get(i).getName();
            NavTabView navView = new NavTabView(getActivity());
            int width = (int) navView.getPaint().measureText(name);
            navView.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) (width + getResources().getDimension(R.dimen.shop_nav_text_width)),
                    (int) getResources().getDimension(R.dimen.shop_nav_text_height)));
            navView.setText(name);
            navView.setGravity(Gravity.CENTER);
            navView.setTextSize(16);
            navView.setOnClickListener(this);
            if (i == 0) {
                navView.setTextColor(getResources().getColor(R.color.nav_text_selected));
                navView.setBackgroundResource(R.drawable.shop_nav_press);

            } else {
                navView.setTextColor(getResources().getColor(R.color.nav_text));
                navView.setBackgroundResource(android.R.color.transparent);
            }
            navContainer.addView(navView);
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
        selectNav(position);
    }

    /**
     * Highlights the tab at position, clears all the others, then scrolls the strip so the chosen
     * tab sits near the horizontal centre of the screen. dis is the total width of the tabs before
     * position, and sum is the width of all tabs. The scroll offset is dis minus half the space
     * left beside the chosen tab. With a screen of 720, tabs of 100 and position 5, dis is 500 and
     * the offset is 500 - (720 - 100) / 2 = 190.
     */
    @SuppressLint("NewApi")
    private void selectNav(int position) {
        // The container is measured, then given its measured width, full height and vertical
        // centring before the child widths are read.
        navContainer.measure(navContainer.getMeasuredWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(navContainer.getMeasuredWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        navContainer.setLayoutParams(params);
        int sum = 0;
        int dis = 0;
        for (int i = 0; i < navContainer.getChildCount(); i++) {
            NavTabView child = (NavTabView) navContainer.getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            if (i < position) {
                dis += childWidth;
            }
            sum += childWidth;
            if (position != i) {
                child.setTextColor(getResources().getColor(R.color.nav_text));
                child.setBackgroundResource(android.R.color.transparent);
            } else {
                child.setTextColor(getResources().getColor(R.color.nav_text_selected));
                child.setBackgroundResource(R.drawable.shop_nav_press);
            }
        }
        int selectedWidth = navContainer.getChildAt(position).getMeasuredWidth();
        int previousWidth = 0;
        // The neighbour width stays 0 for the first and last tabs, which makes the threshold test
        // below harder for them to pass.
        if (position <= 0 || position == navContainer.getChildCount() - 1) {
            previousWidth = 0;
        } else {
            previousWidth = navContainer.getChildAt(position - 1).getMeasuredWidth();
        }
        int screenW = getActivity().getWindowManager().getDefaultDisplay().getWidth();//屏幕宽度

        int scrollxValue = dis - (screenW - selectedWidth) / 2;
        // When moving to a higher index, the strip scrolls only if the chosen tab, the tabs before
        // it and its left neighbour together reach half the screen. In the example, 100 + 500 +
        // 100 = 700 is at least 360, so it scrolls.
        if (selectedIndex < position) {//向左滑
            if (selectedWidth + dis + previousWidth >= screenW / 2) {
                if (ScrollUtil.isScrollXSupported()) {
                    ((HorizontalScrollView) navContainer.getParent()).setScrollX(scrollxValue);
                }
            }
        } else {
            // When moving to a lower or the same index, the strip scrolls only if the tabs from
            // position to the end span at least half the screen.
            if (sum - dis >= screenW / 2) {
                if (ScrollUtil.isScrollXSupported()) {
                    ((HorizontalScrollView) navContainer.getParent()).setScrollX(scrollxValue);
                }
            }
        }
        // Updated last so that the direction tests above compare against the previous selection.
        selectedIndex = position;
    }

    /**
     * Matches the tapped view by identity against the tabs. setCurrentItem then fires
     * onPageSelected, which does the restyling and scrolling.
     */
    @Override
    public void onClick(View v) {
        for (int i = 0; i < navContainer.getChildCount(); i++) {
            NavTabView child = (NavTabView) navContainer.getChildAt(i);
            if (child == v) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.nav_indexAC);
    }

    /**
     * The back button is shown and wired to the activity's back handling only for four main
     * styles: big screen, furniture, color and colorful. For any other style it is left unwired
     * and false is returned.
     */
    @Override
    protected boolean showLeftButton(ImageButton button) {
        boolean canback = AppState.getInstance().appConfig.getMain_style()
                .equals(AppConfig.MainStyle.STYLE_BIGSCREEN.getName())
                || AppState.getInstance().appConfig.getMain_style().equals(
                AppConfig.MainStyle.STYLE_Furniture.getName())
                || AppState
                .getInstance()
                .appConfig
                .getMain_style()
                .equals(AppConfig.MainStyle.STYLE_Color.getName())
                || AppState
                .getInstance()
                .appConfig
                .getMain_style()
                .equals(AppConfig.MainStyle.STYLE_Colorful.getName());

        if (canback) {
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();

                }
            });
        }
        return canback;
    }

    /**
     * One page per product type, each built from that type's id. The count is read live from the
     * shared list.
     */
    class ShopPagerAdapter extends FragmentPagerAdapter {

        public ShopPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return AppState.getInstance().productTypes.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ShopProductListFragment.newInstance(AppState
                    .getInstance().productTypes.get(position).getId());
        }

    }
}
