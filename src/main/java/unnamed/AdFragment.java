/*
 * Auto-advances an ad ViewPager. A single-thread scheduler started in onStart bumps currentIndex
 * every five seconds and posts an empty message to a Handler, whose handleMessage moves the pager
 * to that index. currentIndex is shared by the scheduler thread, the handler and the page-change
 * listener, so a manual swipe changes where the next automatic step starts. onStop shuts the
 * scheduler down, and the next onStart builds a fresh one.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdFragment extends Fragment {
	private AdPagerAdapter adapter;
	private ViewPager adPager;
	private int currentIndex = 0;
	private ScheduledExecutorService scheduler;
	private Handler handler;

	public AdFragment() {
		// Handler() binds to the looper of the thread that constructs the fragment, so
		// setCurrentItem runs there and not on the scheduler thread. Messages only arrive after
		// onStart, and by then onCreateView has set adPager.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				adPager.setCurrentItem(currentIndex);// 切换到当前的viewpager
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.ad_fragment, null);

		adPager = (ViewPager) view.findViewById(R.id.ad_viewpager);
		adapter = new AdPagerAdapter(getChildFragmentManager(), getActivity());
		adPager.setAdapter(adapter);
		adPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// Keeps the auto-scroll counter in step with swipes: after a swipe to page 2, the
				// next tick goes to page 3.
				currentIndex = index;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		return view;
	}

	@Override
	public void onStart() {
		// A shut-down executor cannot be restarted, so each onStart needs a new one.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// 当Activity显示出来后，每五秒钟切换一次图片显示
		scheduler.scheduleAtFixedRate(new AdAutoScrollTask(), 1, 5,
				TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	public void onStop() {
		// 当Activity不可见的时候停止切换
		scheduler.shutdown();
		super.onStop();
	}

	/**
	 * 图片轮播切换任务
	 */

	private class AdAutoScrollTask implements Runnable {

		@Override
		public void run() {
			if (AppState.getInstance().showImgList.isEmpty())
				return;
			// Wraps around: with 3 images, index 2 becomes (2+1)%3 = 0. The isEmpty check above
			// avoids a modulo by zero.
			currentIndex = (currentIndex + 1)
					% AppState.getInstance().showImgList.size();
			AdFragment.this.handler.obtainMessage().sendToTarget();
		}

	}

}
