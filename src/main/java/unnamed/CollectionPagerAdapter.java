/*
 * Pages an image collection inside a JazzyViewPager, one image fragment per item.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.beanu.arad.widget.viewpager.JazzyViewPager;
import com.zx.baiyuelvyou2014070300011.entity.ImageCollection;

import java.util.List;

/**
 * 图片集：每页一张图片，页面交给 JazzyViewPager 做切换效果
 */
public class CollectionPagerAdapter extends FragmentPagerAdapter {
	private Context context;
	private List<ImageCollection> items;
	private JazzyViewPager pager;

	public CollectionPagerAdapter(FragmentManager fm, Context context, List<ImageCollection> items,
			JazzyViewPager pager) {
		super(fm);
		this.context = context;
		this.items = items;
		this.pager = pager;
	}

	public void setData(List<ImageCollection> items) {
		// Swaps the list without notifying; call notifyDataSetChanged afterwards.
		// FragmentPagerAdapter keeps fragments it already made, so existing positions keep their
		// old images.
		this.items = items;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object page = super.instantiateItem(container, position);
		// Every instantiated page, new or reused, is registered with the pager under its position.
		pager.setObjectForPosition(page, position);
		return page;
	}

	@Override
	public Fragment getItem(int position) {
		return ImageFragment.newInstance(context, items.get(position));
	}

	@Override
	public int getCount() {
		return items.size();
	}
}
