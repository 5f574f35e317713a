/*
 * Pages the startup ad images held in the app-wide state's showImgList, making one image fragment
 * per entry. Both methods read that shared list on every call, so its size and order must stay
 * fixed while the pager shows it.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zx.baiyuelvyou2014070300011.application.AppState;

/**
 * 启动广告，每张广告图片一页
 */
public class AdPagerAdapter extends FragmentPagerAdapter {
	private final Context context;

	public AdPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		return AdImageFragment.newInstance(context, AppState.getInstance().showImgList.get(position));
	}

	@Override
	public int getCount() {
		return AppState.getInstance().showImgList.size();
	}
}
