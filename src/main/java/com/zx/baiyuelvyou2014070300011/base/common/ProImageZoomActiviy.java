/*
 * A full-screen, swipeable gallery of product images. The intent supplies a serialized list of
 * ProductImg under "mPaths" and a start index under "position", which defaults to 0.
 * ImagePagerAdapter builds a fresh PhotoView for each page from that image's max-size path, and
 * removes it when the pager drops the page.
 */
package com.zx.baiyuelvyou2014070300011.base.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.widget.photoview.HackyViewPager;
import com.zx.baiyuelvyou2014070300011.base.widget.photoview.PhotoView;
import com.zx.baiyuelvyou2014070300011.entity.ProductImg;

import java.util.List;

public class ProImageZoomActiviy extends Activity {

	private ViewPager pager;
	private List<ProductImg> imagePaths;
	private int startPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_view_pager);
			pager = (HackyViewPager) findViewById(R.id.view_pager);
		setContentView(pager);

		// This is an unchecked cast, so the sender must put a Serializable List of ProductImg, for
		// example an ArrayList.
		imagePaths = (List<ProductImg>) this.getIntent().getSerializableExtra("mPaths");
			startPosition = this.getIntent().getIntExtra("position", 0);
			pager.setAdapter(new ImagePagerAdapter(imagePaths));
			// Called after setAdapter so the index refers to real pages. ViewPager clamps an index
			// outside 0 to size-1.
			pager.setCurrentItem(startPosition);
	}

	private boolean isPagerReady() {
		return pager != null && pager instanceof HackyViewPager;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (isPagerReady())
			;
		super.onSaveInstanceState(outState);
	}

	/**
	 * Static, so it holds only the image list and no reference to the activity.
	 */
	static class ImagePagerAdapter extends PagerAdapter {
		private List<ProductImg> imagePaths;

		public ImagePagerAdapter(List<ProductImg> imagePathList) {
			this.imagePaths = imagePathList;
		}

		@Override
		public int getCount() {
			return imagePaths.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPage(container, position);
		}

		/**
		 * Each page gets a new PhotoView that fills the container. It is added before being
		 * returned, as PagerAdapter requires, and the view itself serves as the page key.
		 */
		public View createPage(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			com.beanu.arad.a.d.a(imagePaths.get(position).getMaxImgPath() + "", photoView,
					R.drawable.icon_default);

			container.addView(photoView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem returned; pages are never reused.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// An identity check works because instantiateItem returns the page view as its own
			// key.
			return view == object;
		}

	}
}
