/*
 * Shows supply listings in a list fragment whose header is the same advertising banner used for
 * buy requests. SupplyPresenter starts loading in onCreate. onViewCreated builds the banner, adds
 * it as a list header and binds adapters over the presenter's lists, and onLoadComplete or
 * onLoadError later reveal the list. Loading progress uses the list fragment's own shown/hidden
 * state rather than a separate progress bar.
 */
package com.zx.baiyuelvyou2014070300011.library.deal;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.BaseListFragment;

import unnamed.ActivityAnimator;
import unnamed.AdvImagePagerAdapter;
import unnamed.DataCallback;
import unnamed.SupplyGoodsAdapter;
import unnamed.SupplyPresenter;
import unnamed.ToastUtil;

public class SupplyListFragment extends BaseListFragment implements DataCallback {
    private SupplyPresenter presenter;
    private ViewPager pager;
    private CirclePageIndicator indicator;
    private SupplyGoodsAdapter goodsAdapter;
    private AdvImagePagerAdapter pagerAdapter;

    private TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SupplyPresenter(this);
        presenter.load();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any adapter is cleared first so the banner can be added as a header before the real
        // adapter is set; older ListView versions reject a header added after an adapter.
        setListAdapter(null);

        View head = LayoutInflater.from(getActivity()).inflate(R.layout.deal_listhead_viewpager, null);
        pager = (ViewPager) head.findViewById(R.id.viewpager);
        indicator = (CirclePageIndicator) head.findViewById(R.id.indicator);

        titleText = (TextView) head.findViewById(R.id.pager_title);

        // The string "0" follows the kind convention on AdvImageFragment, where 0 marks supply
        // information.
        pagerAdapter = new AdvImagePagerAdapter(getChildFragmentManager(), getActivity(), presenter.getImageList(),"0");
        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager);
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                PointF downP = new PointF();
                PointF curP = new PointF();

                int action = ev.getAction();
                // Down, move and up all keep the parent list from intercepting, so swipes stay
                // with the banner; the false return leaves normal pager handling intact.
                switch (action) {
                    // 按下
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        // / 通知父控件不要干扰
                        ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
                        if (downP.x == curP.x && downP.y == curP.y) {
                        }
                        break;
                }
                return false;
            }
        });
        // The listener is attached through the indicator, which owns the pager's page-change
        // callback after setViewPager.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                titleText.setText(presenter.getImageList().get(position).getProductName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        getListView().addHeaderView(head);
        goodsAdapter = new SupplyGoodsAdapter(getActivity(), presenter.getGoodsList());
        setListAdapter(goodsAdapter);
        // This hides the list behind the fragment's loading indicator until the first load reports
        // back; onLoadComplete and onLoadError both show it again.
        if (presenter.getGoodsList().size() == 0) {
            setListShown(false);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Position 0 is the banner header, so the goods index is position-1; for example, position
        // 1 opens the first supply item's detail.
        if (position == 0) return;
        Intent intent = new Intent(getActivity(), DealSupplyDetailActivity.class);
        intent.putExtra("",presenter.getGoodsList().get(position-1).getId());
        startActivity(intent);
        ActivityAnimator.playEnterAnimation(getActivity());
    }

    @Override
    public void onLoadComplete(int status) {
        if (getView() == null) return;
        setListShown(true);
        switch (status) {
            case 0:
                // Status 0 sets the title from image 0, since no page-selected event fires for the
                // initial page, and notifies both adapters; other statuses only reveal the list.
                if(presenter.getImageList().size()>0)titleText.setText(presenter.getImageList().get(0).getProductName());
                if(pagerAdapter!=null)pagerAdapter.notifyDataSetChanged();
                goodsAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    @Override
    public void onLoadError(String message) {
        // A late callback arriving after the view is destroyed returns here instead of touching a
        // detached list.
        if (getView() == null) return;
        ToastUtil.show(getActivity(), message);
        setListShown(true);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.nav_indexJ);
    }
}
