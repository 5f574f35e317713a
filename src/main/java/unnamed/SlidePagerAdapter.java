/*
 * Shows news slides one per page, building a NewsSlideFragment for each from the context and its
 * slide.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zx.baiyuelvyou2014070300011.entity.NewsSlideImg;
import com.zx.baiyuelvyou2014070300011.library.news.NewsSlideFragment;

import java.util.List;

/**
 * 资讯第一页顶部的幻灯片，每页一张图片
 */
public class SlidePagerAdapter extends FragmentPagerAdapter {
	private Context context;
	/**
	 * Held by reference, so a list cleared and refilled in place, as NewsListPresenter does with
	 * its slides, shows new pages after notifyDataSetChanged.
	 */
	private List<NewsSlideImg> slides;

	public SlidePagerAdapter(FragmentManager fm, Context context, List<NewsSlideImg> slides) {
		super(fm);
		this.context = context;
		this.slides = slides;
	}

	@Override
	public Fragment getItem(int position) {
		return NewsSlideFragment.newInstance(context, slides.get(position));
	}

	@Override
	public int getCount() {
		return slides.size();
	}
}
