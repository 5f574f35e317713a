/*
 * Supplies one guide fragment per file name, in array order. Only the fragment at the last index
 * is flagged as the final page.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zx.baiyuelvyou2014070300011.base.model.guide.GuideItemFragment;

/**
 * 引导页，每个文件一页，最后一页带开始按钮
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {
	private final String[] fileNames;

	public GuidePagerAdapter(FragmentManager fm, String[] fileNames) {
		super(fm);
		this.fileNames = fileNames;
	}

	@Override
	public Fragment getItem(int position) {
		// With three names, only position 2 gets true.
		return GuideItemFragment.newInstance(fileNames[position], position == fileNames.length - 1);
	}

	@Override
	public int getCount() {
		return fileNames.length;
	}
}
