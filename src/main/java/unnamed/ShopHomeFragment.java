/*
 * Shows the shop home page: a top ViewPager of at most three products that turns every five
 * seconds, and a bottom pager with the rest. A ProductListLoader starts in onCreate. On a
 * section-0 completion its products are split into topList and bottomList, which the adapters
 * wrap, so a notify refreshes them. A scheduler created in onStart and shut down in onStop
 * advances currentPage off the main thread and posts to a Handler that moves the pager.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.viewpagerindicator.CirclePageIndicator;
import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;
import com.zx.baiyuelvyou2014070300011.entity.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ShopHomeFragment extends BaseFragment implements
		DataCallback {
	private ViewPager topPager;
	private ViewPager bottomPager;
	private ProductPagerAdapter topAdapter;
	private ProductGridPagerAdapter bottomAdapter;
	private CirclePageIndicator topIndicator;
	private CirclePageIndicator bottomIndicator;
	private int currentPage = 0;
	private ScheduledExecutorService scheduler;
	private List<Product> topList = new ArrayList<Product>();
	private List<Product> bottomList = new ArrayList<Product>();
	/**
	 * The page must change on the UI thread, so the background task posts here instead of calling
	 * setCurrentItem itself.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			topPager.setCurrentItem(currentPage);
		}
	};
	private ProductListLoader loader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loader = new ProductListLoader( this);
		loader.load();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.shop_viewpager_style_fragment,
				container, false);
		topPager = (ViewPager) root.findViewById(R.id.viewpager);
		bottomPager = (ViewPager) root.findViewById(R.id.viewpager2);
		topIndicator = (CirclePageIndicator) root.findViewById(R.id.indicator);
		bottomIndicator = (CirclePageIndicator) root.findViewById(R.id.indicator2);

		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		topAdapter = new ProductPagerAdapter(getChildFragmentManager(),
				getActivity(), topList);
		bottomAdapter = new ProductGridPagerAdapter(
				getChildFragmentManager(), bottomList);
		topPager.setAdapter(topAdapter);
		bottomPager.setAdapter(bottomAdapter);
		topIndicator.setViewPager(topPager);
		bottomIndicator.setViewPager(bottomPager);
		topIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Swipes update currentPage, so automatic turning continues from the page the user
				// chose.
				currentPage = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	@Override
	public void onLoadComplete(int section) {
		if (isAdded()) {
			if (section == 0) {
				// The first min(3, n) products go on top and the rest below; 7 products give 3 and
				// 4, while 2 products give 2 and none.
				for (int i = 0; i < (loader.getProducts().size() >= 3 ? 3 : loader
						.getProducts().size()); i++) {
					topList.add(loader.getProducts().get(i));
				}
				if (loader.getProducts().size() > 3) {
					for (int i = 3; i < loader.getProducts()
							.size(); i++) {
						bottomList.add(loader.getProducts().get(i));
					}
				}
				topAdapter.notifyDataSetChanged();
				bottomAdapter.notifyDataSetChanged();
			}

		}
	}

	@Override
	public void onLoadError(String message) {
		if (isResumed()) {
			ToastUtil.show(getActivity(), message);
		}
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.nav_indexG);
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

	@Override
	public void onStart() {
		// A new executor is made on each start, since a shut-down one cannot be reused; the first
		// turn comes after one second.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, 5,
				TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	public void onStop() {
		scheduler.shutdown();
		super.onStop();
	}

	private class AutoScrollTask implements Runnable {

		@Override
		public void run() {
			// Skips the turn until products arrive, which also avoids a modulo by zero.
			if (topAdapter.getCount() == 0)
				return;
			currentPage++;
			// Wraps around: with 3 pages, page 2 advances to 3, which becomes 0.
			currentPage = currentPage % topAdapter.getCount();
			handler.obtainMessage().sendToTarget();
		}

	}
}
