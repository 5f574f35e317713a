/*
 * A pager over the image-and-text collection, with the current item's title and content in two
 * text views. onCreate starts an ImgTextPresenter load, builds the pager adapter on the
 * presenter's list and reads the start page from the "position" argument. When the load reports
 * action type 0, the adapter gets the list and the pager jumps to that position without animation.
 * From then on, each page change shows the title and content of the item at that index. Errors
 * hide the progress bar and show a toast.
 */
package com.zx.baiyuelvyou2014070300011.base.model.imgtextcollection;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;
import com.zx.baiyuelvyou2014070300011.entity.ImageCollection;

import unnamed.DataCallback;
import unnamed.ImgTextPagerAdapter;
import unnamed.ImgTextPresenter;
import unnamed.ToastUtil;

public class ImgTextDetailFragment extends BaseFragment implements DataCallback{
    private ProgressBar progressBar;
    private ImgTextPresenter presenter;
    private ImgTextPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    /**
     * Start page, applied in onLoadComplete once the adapter holds items.
     */
    private int position;

    private TextView titleView;
    private TextView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ImgTextPresenter(this);
        presenter.load();
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        pagerAdapter = new ImgTextPagerAdapter(getChildFragmentManager(),getActivity(),presenter.getCollections());
        // Needs non-null arguments; ImgTextViewPagerActivity always sets a bundle before adding
        // this fragment.
        position = getArguments().getInt("position",0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.imagecollection_fragment, null);
        if (progressBar == null) {
            progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
            progressBar.setVisibility(View.VISIBLE);
        }

        titleView = (TextView) v.findViewById(R.id.imgtext_title);
        contentView = (TextView) v.findViewById(R.id.imgtext_content);

        viewPager = (ViewPager)v.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float offset, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                setViewPagerTouchMode(page);
                // The size check skips an index past the end of the list, such as a selection made
                // before the list has that many items.
                if(presenter.getCollections().size()>page) {
                    ImageCollection imageCollection = presenter.getCollections().get(page);
                    titleView.setText(imageCollection.getTitle());
                    contentView.setText(imageCollection.getContent());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return v;
    }

    @Override
    public void onLoadComplete(int actionType) {
        // A callback can arrive after the view is gone, so views are touched only while one
        // exists.
        if (getView() != null) {
            progressBar.setVisibility(View.GONE);
            // The text starts from item 0 on every completion. For action 0 the pager then moves
            // to position, and if that is 3, onPageSelected(3) replaces the text with item 3's.
            if (presenter.getCollections().size() > 0) {
                titleView.setText(presenter.getCollections().get(0).getTitle());
                contentView.setText(presenter.getCollections().get(0).getContent());
            }
            switch (actionType) {
                case 0:
                    pagerAdapter.setItems(presenter.getCollections());
                    pagerAdapter.notifyDataSetChanged();
                    // false skips the scroll animation, so the pager opens directly on the tapped
                    // item.
                    viewPager.setCurrentItem(position,false);
                    break;
                default:
                    break;
            }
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
        return getString(R.string.nav_indexS);
    }
}
