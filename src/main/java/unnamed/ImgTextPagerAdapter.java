/*
 * Feeds an image-text detail pager by building one ImgTextPageFragment for each ImageCollection in
 * the current list. The page count follows that list's size.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zx.baiyuelvyou2014070300011.base.model.imgtextcollection.ImgTextPageFragment;
import com.zx.baiyuelvyou2014070300011.entity.ImageCollection;

import java.util.List;

/**
 * 图文集详情：每页一张可缩放的图片
 */
public class ImgTextPagerAdapter extends FragmentPagerAdapter {
	private Context context;
	private List<ImageCollection> items;

	public ImgTextPagerAdapter(FragmentManager fm, Context context, List<ImageCollection> items) {
		super(fm);
		this.context = context;
		this.items = items;
	}

	/**
	 * Replaces the list that getItem and getCount read from.
	 */
	public void setItems(List<ImageCollection> items) {
		this.items = items;
	}

	@Override
	public Fragment getItem(int position) {
		return ImgTextPageFragment.newInstance(context, items.get(position));
	}

	@Override
	public int getCount() {
		return items.size();
	}
}
