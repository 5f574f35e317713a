/*
 * Shows a paged list of departments and opens DepartmentDetailActivity for a tapped row. The first
 * page is requested in onCreate, before any view exists, and later pages through loadMore.
 * canLoadMore, hasNextPage and isLoading are the paging hooks this fragment supplies to its
 * PagedListFragment base. pageIndex holds the next page to request: it rises after each request
 * and is stepped back on error. Results arrive through DataCallback, which hands the presenter's
 * item list to the adapter and refreshes it.
 */
package com.zx.baiyuelvyou2014070300011.base.model.department;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.PagedListFragment;
import com.zx.baiyuelvyou2014070300011.entity.DepartmentItem;

import unnamed.ActivityAnimator;
import unnamed.DataCallback;
import unnamed.DepartmentAdapter;
import unnamed.DepartmentListPresenter;
import unnamed.ToastUtil;

public class DepartmentFragment extends PagedListFragment implements DataCallback {
    private ListView listView;
    private DepartmentAdapter adapter;
    private DepartmentListPresenter presenter;
    private ProgressBar progressBar;
    /**
     * Next page to request. The post-increment in onCreate sends 1 and leaves 2, so loadMore
     * continues with page 2.
     */
    private int pageIndex = 1;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DepartmentListPresenter(this);
        presenter.loadPage(pageIndex++);
        // The adapter starts on the presenter's item list, and onLoadComplete passes the list
        // again through setItems.
        adapter = new DepartmentAdapter(getActivity(), presenter.getItems(), this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.department_fragment, null);
        listView = (ListView) view.findViewById(R.id.listview);
        // This fragment is itself the list's scroll listener, through its base class.
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(), DepartmentDetailActivity.class);
                // position indexes the presenter's list directly, so rows and items must line up
                // one to one. That item's id becomes the extra that DepartmentDetailActivity
                // reads.
                intent.putExtra("departmentID", ((DepartmentItem) presenter.getItems().get(position)).getId());
                startActivity(intent);
                ActivityAnimator.playEnterAnimation(getActivity());
            }
        });
        listView.setAdapter(adapter);

        // Made visible on the first view creation while the page requested in onCreate is pending.
        if (progressBar == null) {
            progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
            progressBar.setVisibility(View.VISIBLE);
        }
        return view;
    }


    @Override
    protected void loadMore() {
        presenter.loadPage(pageIndex++);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean canLoadMore() {
        // Passes the next page number: after pages 1 to 3 were requested, pageIndex is 4 and
        // hasMore(4) is asked.
        return presenter.hasMore(pageIndex);
    }

    @Override
    protected boolean hasNextPage() {
        return false;
    }

    @Override
    protected boolean isLoading() {
        return presenter.isLoading();
    }

    @Override
    public void onLoadComplete(int actionType) {
        // A callback can arrive while the fragment has no view, for example after it was
        // destroyed; then no view is touched.
        if (getView() != null) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            switch (actionType) {
                case 0:
                    adapter.setItems(presenter.getItems());
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoadError(String message) {
        // Undoes the increment so the failed page is requested again: if page 3 failed, pageIndex
        // goes from 4 back to 3. This happens outside the view check so the counter stays correct
        // without a view.
        pageIndex--;
        if (getView() != null) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            ToastUtil.show(getActivity(), message);
        }
    }


    @Override
    protected String getActionBarTitle() {
        return getString(R.string.nav_indexQ);
    }

}
