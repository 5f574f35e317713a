/*
 * Shows a gallery of image collections in a cube-transition pager. The ImageCollectionLoader is
 * started in onCreate, and onCreateView builds the adapter from whatever collections the loader
 * holds at that moment. When request code 0 finishes, onLoadComplete swaps in the loaded list and
 * refreshes the pager. The progress bar stays visible until either callback runs while a view is
 * present.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.beanu.arad.widget.viewpager.JazzyViewPager;
import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;

public class ImageCollectionFragment extends BaseFragment implements DataCallback 
{
	private JazzyViewPager pager;
	private CollectionPagerAdapter adapter;
	private ImageCollectionLoader loader;
	private ProgressBar progressBar;
	private ScrollView scrollView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.loader = new ImageCollectionLoader(this);
		this.loader.load();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.imagecollection_fragment, null);
		if (this.progressBar == null) {
			this.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
			this.progressBar.setVisibility(View.VISIBLE);
		}
		
		this.scrollView = (ScrollView) view.findViewById(R.id.bottom_scroll);
		this.scrollView.setVisibility(View.GONE);
		
		this.pager = (JazzyViewPager) view.findViewById(R.id.viewpager);
		this.pager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut);
		// Keeps three pages on each side of the current one alive, so swipes between nearby images
		// do not rebuild them.
		this.pager.setOffscreenPageLimit(3);
		this.adapter = new CollectionPagerAdapter(this.getChildFragmentManager(), this.getActivity(),
				this.loader.getImageCollections(), pager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				setViewPagerTouchMode(position);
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
	public void onLoadComplete(int requestCode) {
		// Callbacks that arrive after the view is gone are ignored, so the adapter and the bar,
		// which belong to that view, are not touched.
		if(this.getView() != null){
			this.progressBar.setVisibility(View.GONE);
			switch(requestCode){
			case 0:
				// notifyDataSetChanged after setData makes the pager re-query the adapter for the
				// new list.
				this.adapter.setData(this.loader.getImageCollections());
				this.adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void onLoadError(String msg) {
		if(this.getView() != null){
			this.progressBar.setVisibility(View.GONE);
			ToastUtil.show(this.getActivity(), msg);
		}
	}

	@Override
	protected String getActionBarTitle() {
		return this.getString(R.string.nav_indexR);
	}
}
