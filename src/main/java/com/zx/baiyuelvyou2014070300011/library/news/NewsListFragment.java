/*
 * A pull-to-refresh list of news for one category, created by newInstance with the category id and
 * its page position. NewsListPresenter owns the news list and the slide list. The adapters are
 * built over those same lists, so after a load only notifyDataSetChanged is needed. The page at
 * position 0 also gets a ViewPager header of slides, which shifts tapped positions by one more
 * row. Refresh, next-page loads and the first load all report to onLoadComplete, which restores
 * the list view and notifies the adapters.
 */
package com.zx.baiyuelvyou2014070300011.library.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.RefreshListFragment;

import unnamed.ActivityAnimator;
import unnamed.NewsListAdapter;
import unnamed.NewsListPresenter;
import unnamed.SlidePagerAdapter;
import unnamed.DataCallback;

/**
 * NewsListFragment
 * from some type get all news item
 *
 */
public class NewsListFragment extends RefreshListFragment implements com.beanu.arad.pulltorefresh.e.c, com.beanu.arad.pulltorefresh.e.e_2<ListView>, DataCallback {

    private NewsListPresenter newsPresenter;
    private SlidePagerAdapter headerPagerAdapter;
 
    private TextView headerTitle;
    private NewsListAdapter listAdapter;
    
    /**
     * Page index from the arguments. The value 0 means this list carries the slide header and the
     * extra row offset.
     */
    private int position;

    /**
     * The values go into the arguments Bundle, so they are still there when the system recreates
     * the fragment.
     */
    public static NewsListFragment newInstance(String typeId, int position) {
        Bundle args = new Bundle();
        args.putString("_typeId_", typeId);
        args.putInt("_position_", position);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsPresenter = new NewsListPresenter(this, getArguments().getString(
                "_typeId_"));
        
        position = getArguments().getInt("_position_");
        //if first page contain Viewpager 
        if(position==0){
        	// The first-page flag is read again in onLoadComplete to decide whether the header
        	// adapter must be notified.
        	newsPresenter.setFirstPage(true);
        }else{
        	newsPresenter.setFirstPage(false);
        }
        
        // Loading starts before any view exists, and onLoadComplete ignores results while
        // getView() is null.
        newsPresenter.refresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(position==0){//first page
        	addSlideHeader();
        }
        pullListView.setOnRefreshListener(this);
        pullListView.setOnLastItemVisibleListener(this);
        
        // The adapter wraps the presenter's own list, so reloaded items appear after
        // notifyDataSetChanged without handing over new data.
        listAdapter = new NewsListAdapter(getActivity(),newsPresenter.getNews());
        getListView().setAdapter(listAdapter);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Any failure, such as a negative index from tapping a header row, is caught, and
				// the tap then does nothing.
				try {
					Intent intent = new Intent();
					intent.setClass(getActivity(), NewsDetailActivity.class);
					// Tapped positions include header rows. Other pages subtract 1. The first
					// page, which also has the slide header, subtracts 2, so its first news row at
					// position 2 maps to index 0.
					if(NewsListFragment.this.position==0){//first page
						intent.putExtra("", newsPresenter.getNews()
								.get(position -2).getId());
						intent.putExtra("img", ""+newsPresenter.getNews()
								.get(position -2).getImgPath());
					}else{
						intent.putExtra("", newsPresenter.getNews()
								.get(position -1).getId());
						intent.putExtra("img", ""+newsPresenter.getNews()
								.get(position -1).getImgPath());
					}
					   startActivity(intent); 
					   ActivityAnimator.playEnterAnimation(getActivity());
				} catch (Exception e) {

				}

			}
        });

        // The progress view is shown for the first load only when initState returns 0.
        if (initState(savedInstanceState) == 0) {
            pullListView.k();
            showProgress();
        }
    }
    
    private void addSlideHeader() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.index_news_header_viewpager, null);
        
        ViewPager pager = (ViewPager) view
                .findViewById(R.id.index_news_header_viewpager);
 
        headerPagerAdapter = new SlidePagerAdapter(getChildFragmentManager(),
        		getActivity(), newsPresenter.getSlides());
 
        pager.setAdapter(headerPagerAdapter);
         
        CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.index_news_header_indicator);
        indicator.setViewPager(pager);
        
        headerTitle = (TextView) view.findViewById(R.id.index_news_header_pager_title);
        // The slides may not have loaded yet. The title is set again in onLoadComplete once they
        // arrive.
        if (newsPresenter.getSlides().size() > 0)
            headerTitle.setText(newsPresenter.getSlides().get(0).getTitle());
        // Keeps the caption in step with the selected slide.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
 
            @Override
            public void onPageSelected(int position) {
                headerTitle.setText(newsPresenter.getSlides().get(position).getTitle());
            }
 
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
 
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
 
        // This header is added before onActivityCreated sets the list adapter, which is why
        // addSlideHeader is called first there.
        getListView().addHeaderView(view);
    }
    
	@Override
	public void a(com.beanu.arad.pulltorefresh.e<ListView> refreshView) {
		  // Reloads the category through the presenter's refresh.
		  newsPresenter.refresh();
	}

	@Override
	public void a_() {
		// load the next page when the last item shows and nothing is loading
		if(newsPresenter.hasNextPage()&&!footerLoading){
			showFooterLoading();
			// Clearing the first-page flag keeps onLoadComplete from touching the header adapter
			// when a page is appended.
			newsPresenter.setFirstPage(false);
			newsPresenter.loadNextPage();
		}
	}

	@Override
	public void onLoadComplete(int taskTag) {
		 // Results that arrive while there is no view are dropped.
		 if (getView() != null) {
	            pullListView.j();
	            showContent();
	            hideFooterLoading();
	            // Only tag 0 updates the data. The caption is reset to the first slide because the
	            // slide list may have changed.
	            if (taskTag == 0){
	                listAdapter.notifyDataSetChanged();
	                if(newsPresenter.isFirstPage()){
	                	headerPagerAdapter.notifyDataSetChanged();
	                	if (newsPresenter.getSlides().size() > 0)
	                        headerTitle.setText(newsPresenter.getSlides().get(0).getTitle());
	                }
	            }
	        }
	}

	@Override
	public void onLoadError(String message) {
	}
}
