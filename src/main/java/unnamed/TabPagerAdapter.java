/*
 * Serves tab pages from a SparseArray; getItem looks up position as a key while getCount counts
 * entries, so keys must run 0 to size() - 1.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

/**
 * Tab页面：第i页是表中第i个Fragment
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
	private SparseArray<Fragment> fragments;

	public TabPagerAdapter(FragmentManager fm, SparseArray<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
