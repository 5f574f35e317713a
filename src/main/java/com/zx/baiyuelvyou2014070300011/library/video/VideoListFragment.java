/*
 * Shows a swipeable banner of recommended videos above a paged list of videos, and tapping either
 * opens the detail screen. The loader is created and its first load started in onCreate, and both
 * adapters read the loader's lists directly. Load callbacks refresh both adapters and the banner
 * caption. The fragment is the list's scroll listener and answers the paging hooks from the
 * loader's state.
 */
package com.zx.baiyuelvyou2014070300011.library.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.PagedListFragment;
import com.zx.baiyuelvyou2014070300011.entity.VideoItem;

import unnamed.ActivityAnimator;
import unnamed.DataCallback;
import unnamed.RowAdapter;
import unnamed.ToastUtil;
import unnamed.VideoListLoader;

/**
 * 视频：顶部推荐视频，下面分页的视频列表，点击打开视频
 */
public class VideoListFragment extends PagedListFragment implements DataCallback {
	private VideoListLoader loader;
	private BaseAdapter listAdapter;
	private PagerAdapter bannerAdapter;
	private ViewPager pager;
	private TextView bannerTitle;
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs once per fragment instance, so rebuilding the view does not start another
		// load.
		loader = new VideoListLoader(this);
		loader.reload();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_list_fragment, container, false);
		ListView listView = (ListView) view.findViewById(R.id.video_list);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

		// The banner is added as a list header, so it scrolls with the list and takes list
		// position 0.
		View head = inflater.inflate(R.layout.index_news_header_viewpager, null);
		pager = (ViewPager) head.findViewById(R.id.index_news_header_viewpager);
		bannerTitle = (TextView) head.findViewById(R.id.index_news_header_pager_title);
		bannerAdapter = new PagerAdapter() {

			@Override
			public int getCount() {
				// The count is read live from the loader, so the pager only sees new banner items
				// after notifyDataSetChanged in onLoadComplete.
				return loader.getAdvVideos().size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				final VideoItem video = loader.getAdvVideos().get(position);
				ImageView imageView = new ImageView(getActivity());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				com.beanu.arad.a.d.a(video.getImgPath(), imageView, R.drawable.icon_default);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openVideo(video);
					}
				});
				// Each page is a new image view added to the container and returned as its own
				// key, which isViewFromObject compares by identity and destroyItem removes.
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		};
		pager.setAdapter(bannerAdapter);
		CirclePageIndicator indicator = (CirclePageIndicator) head.findViewById(R.id.index_news_header_indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the caption under the banner in step with the page the user swiped to.
				bannerTitle.setText(loader.getAdvVideos().get(position).getTitle());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		listView.addHeaderView(head);

		listAdapter = new RowAdapter<VideoItem>(getActivity(), loader.getVideos(), R.layout.news_list_item) {

			@Override
			protected void bindRow(View row, VideoItem video, int position) {
				com.beanu.arad.a.d.a(video.getImgPath(),
						(ImageView) row.findViewById(R.id.news_item_img), R.drawable.icon_default);
				((TextView) row.findViewById(R.id.news_item_title)).setText(video.getTitle());
			}
		};
		listView.setAdapter(listAdapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the banner header, so rows are shifted by one: tapping position 1
				// opens video index 0, and taps on the header itself are ignored.
				if (position > 0)
					openVideo(loader.getVideos().get(position - 1));
			}
		});
		// Data may have arrived before this view existed, when onLoadComplete found no view, so
		// the spinner is hidden and the caption shown here.
		if (loader.getVideos().size() > 0) {
			progressBar.setVisibility(View.GONE);
			showBannerTitle();
		}
		return view;
	}

	private void openVideo(VideoItem video) {
		Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
		intent.putExtra("", video.getId());
		startActivity(intent);
		ActivityAnimator.playEnterAnimation(getActivity());
	}

	private void showBannerTitle() {
		// Guards an empty banner list; the caption follows the pager's current page index.
		if (loader.getAdvVideos().size() > 0)
			bannerTitle.setText(loader.getAdvVideos().get(pager.getCurrentItem()).getTitle());
	}

	@Override
	protected void loadMore() {
		loader.loadNextPage();
	}

	@Override
	protected boolean canLoadMore() {
		return loader.hasMorePages();
	}

	@Override
	protected boolean hasNextPage() {
		return loader.hasMorePages();
	}

	@Override
	protected boolean isLoading() {
		return loader.isLoading();
	}

	@Override
	public void onLoadComplete(int actionType) {
		// Callbacks can come before the view is built or after it is destroyed; then the view
		// fields may be null or stale, so only the loader keeps the data.
		if (getView() != null) {
			progressBar.setVisibility(View.GONE);
			listAdapter.notifyDataSetChanged();
			bannerAdapter.notifyDataSetChanged();
			showBannerTitle();
		}
	}

	@Override
	public void onLoadError(String message) {
		if (getView() != null) {
			progressBar.setVisibility(View.GONE);
			ToastUtil.show(getActivity(), message);
		}
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.nav_indexAD);
	}
}
