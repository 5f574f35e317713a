/*
 * Lists the image-and-text collection and opens ImgTextViewPagerActivity at the tapped row. The
 * load starts in onCreate. The adapter is built in onViewCreated on the presenter's list, and a
 * load with action type 0 hands the list to the adapter again and refreshes it.
 */
package com.zx.baiyuelvyou2014070300011.base.model.imgtextcollection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.BaseListFragment;

import unnamed.DataCallback;
import unnamed.ImgTextListAdapter;
import unnamed.ImgTextPresenter;

public class ImgTextListFragment extends BaseListFragment implements DataCallback{
    private ImgTextListAdapter adapter;
    private ImgTextPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ImgTextPresenter(this);
        presenter.load();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ImgTextListAdapter(getActivity(),presenter.getCollections());
        setListAdapter(adapter);
        // A null divider removes the lines between rows.
        getListView().setDivider(null);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Intent intent = new Intent(getActivity(),ImgTextViewPagerActivity.class);
        // The row index becomes the start page of the detail pager, which indexes its own loaded
        // list. Both lists therefore need the same order.
        intent.putExtra("position",position);
        startActivity(intent);
    }

    @Override
    public void onLoadComplete(int actionType) {
        // isAdded skips callbacks that arrive after the fragment has left its activity.
        if(isAdded()){
            switch (actionType) {
                case 0:
                    adapter.setItems(presenter.getCollections());
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoadError(String message) {

    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.nav_indexS);
    }
}
