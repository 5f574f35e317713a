/*
 * Pages a list of deal images, one fragment per image, passing the same kind string to every page.
 * The list is kept by reference, so changes to it show up in getCount and getItem.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zx.baiyuelvyou2014070300011.entity.DealImg;
import com.zx.baiyuelvyou2014070300011.library.deal.AdvImageFragment;

import java.util.List;

/**
 * 供求信息轮播图：每页一张图片；kind 0 供应信息，1 求购信息
 */
public class AdvImagePagerAdapter extends FragmentPagerAdapter {
	private Context context;
	private List<DealImg> images;
	/**
	 * Passed unchanged to each image fragment.
	 */
	private String kind;

	public AdvImagePagerAdapter(FragmentManager fm, Context context, List<DealImg> images, String kind) {
		super(fm);
		this.context = context;
		this.images = images;
		this.kind = kind;
	}

	@Override
	public Fragment getItem(int position) {
		return AdvImageFragment.newInstance(context, images.get(position), kind);
	}

	@Override
	public int getCount() {
		return images.size();
	}
}
