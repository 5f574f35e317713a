/*
 * Shows the shop's product categories as a row of tabs over a ViewPager holding one
 * CategoryProductListFragment per category. Both the tabs and the pages are built from AppState's
 * productTypes list. Tapping a tab moves the pager. Any page change recolours the tabs and may
 * scroll the tab row so the selected tab sits near the screen's middle. currentIndex keeps the
 * last selection so the scroll rule can tell which way the user moved.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Color;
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
import com.zx.baiyuelvyou2014070300011.library.shop.NavTabView;

/**
 * 商城-产品分类
 */
public class ShopCategoryFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager viewPager;
	private ViewGroup navLayout;
	private CategoryPagerAdapter pagerAdapter;

	private int currentIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance, and so currentIndex, across configuration changes; the views are
		// still rebuilt.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.index_shop_fragment, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewPager = (ViewPager) view
				.findViewById(R.id.index_shop_fragment_viewPager);
		// The parent of this layout must be a HorizontalScrollView, because updateNavSelection
		// casts it to one.
		navLayout = (LinearLayout) view.findViewById(R.id.viewgroup);
		pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		buildNavTabs();
	}

	@SuppressLint("NewApi")
	private void buildNavTabs() {
		ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
		lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        for (int i = 0; i < AppState.getInstance().productTypes.size(); i++) {
			String title = AppState.getInstance().productTypes.get(i).getName();

			NavTabView tab = new NavTabView(getActivity());
			// The tab width is the measured text width plus a fixed dimension; for example, 48 px
			// of text and a 40 px dimension give an 88 px tab.
			int titleWidth = (int) tab.getPaint().measureText(title);
			tab.setLayoutParams(new LinearLayout.LayoutParams((int) (titleWidth
					+ getResources().getDimension(
							R.dimen.shop_nav_text_width)), (int) getResources()
					.getDimension(R.dimen.shop_nav_text_height)));
			tab.setText(title);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(16);
			tab.setOnClickListener(this);

			// The first tab starts selected to match the pager's initial page 0.
			if (i == 0) {
				tab.setTextColor(getResources().getColor(
						R.color.nav_text_selected));
				tab.setBackgroundResource(R.drawable.shop_nav_press);
			} else {
				tab.setTextColor(getResources().getColor(R.color.nav_text));
				tab.setBackgroundResource(android.R.color.transparent);
			}

			navLayout.addView(tab);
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

	/**
	 * 改变nav选中，并在需要时滚动使选中项居中
	 * 
	 * @param index
	 *            选中项的位置
	 */
	@SuppressLint("NewApi")
	private void updateNavSelection(int index) {
		// Measuring first fills in each tab's measured width for the loop below; the layout is
		// then given that total width.
		navLayout.measure(navLayout.getMeasuredWidth(),
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(navLayout.getMeasuredWidth(),
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		navLayout.setLayoutParams(lp);// 重绘

		int allWidth = 0;// 所有nav的宽度
		int beforeSelectedW = 0;
		for (int i = 0; i < navLayout.getChildCount(); i++) {
			NavTabView tab = (NavTabView) navLayout.getChildAt(i);

			int width = tab.getMeasuredWidth();// 此时才可以取出width
			// beforeSelectedW sums the tabs left of the selected one, while allWidth sums all
			// tabs.
			if (i < index) {
				beforeSelectedW += width;
			}
			allWidth += width;

			if (index == i) {
				tab.setTextColor(Color.RED);
				tab.setBackgroundResource(R.drawable.shop_nav_press);
			} else {
				tab.setTextColor(Color.BLACK);
				tab.setBackgroundResource(android.R.color.transparent);
			}
		}
		// 当前选中的宽度
		int selectedW = navLayout.getChildAt(index).getMeasuredWidth();
		int previousW = 0;// 选中项之前的一个的宽度
		// previousW stays 0 for the first and last tab.
		if (index > 0 && index != navLayout.getChildCount() - 1) {// 当前不是第一项或最后一项
			previousW = navLayout.getChildAt(index - 1)
					.getMeasuredWidth();
		}
		// window宽度
		int screenW = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();

		// Scroll offset that centres the selected tab: 300 px of tabs before it, a 100 px tab and
		// a 720 px screen give 300 - 310 = -10.
		int x = beforeSelectedW - (screenW - selectedW) / 2;
		// Moving right, scroll once the selected tab, the tabs before it and its left neighbour
		// reach half the screen. Otherwise, scroll while the tabs from the selected one onward
		// span half the screen.
		if (currentIndex < index) {// 向左滑
			// 如果选中项及之前的一个的宽度
			if (selectedW + beforeSelectedW + previousW >= screenW / 2
					&& ScrollUtil.isScrollXSupported()) {
				((HorizontalScrollView) navLayout.getParent()).setScrollX(x);
			}
		} else {
			if (allWidth - beforeSelectedW >= screenW / 2
					&& ScrollUtil.isScrollXSupported()) {
				((HorizontalScrollView) navLayout.getParent()).setScrollX(x);
			}
		}
		// Stored after scrolling so the next call compares against this selection.
		currentIndex = index;
	}

	@Override
	public void onClick(View v) {
		// Finds the tab's position by identity; setCurrentItem then fires onPageSelected, which
		// restyles the tabs.
		for (int i = 0; i < navLayout.getChildCount(); i++) {
			NavTabView tab = (NavTabView) navLayout.getChildAt(i);
			if (tab == v) {
				viewPager.setCurrentItem(i);
				break;
			}
		}
	}

	class CategoryPagerAdapter extends FragmentPagerAdapter {

		public CategoryPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
            // Tab i and page i match because both come from the same AppState list, as long as it
            // does not change in between.
            return AppState.getInstance().productTypes.size();
		}

		@Override
		public Fragment getItem(int position) {
			return CategoryProductListFragment
					.newInstance(AppState
							.getInstance().productTypes.get(position).getId());
		}
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.nav_indexH);
	}

	@Override
	protected boolean showLeftButton(ImageButton backButton) {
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
