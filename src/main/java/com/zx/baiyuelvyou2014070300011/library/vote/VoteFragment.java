/*
 * Shows vote options with their counts and casts a vote on tap. The loader is created and loads in
 * onCreate, and the adapter is bound to the loader's item list once the view exists. Completion
 * codes decide the follow-up: 0 refreshes the list, 1 confirms the vote and reloads so the counts
 * update.
 */
package com.zx.baiyuelvyou2014070300011.library.vote;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.BaseListFragment;
import com.zx.baiyuelvyou2014070300011.entity.VoteItem;

import unnamed.DataCallback;
import unnamed.RowAdapter;
import unnamed.ToastUtil;

/**
 * 投票：列出投票项和票数，点一项投一票
 */
public class VoteFragment extends BaseListFragment implements DataCallback {
	private VoteLoader loader;
	private BaseAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loader = new VoteLoader(this);
		loader.load();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter = new RowAdapter<VoteItem>(getActivity(), loader.getItems(), R.layout.vote_list_item) {

			@Override
			protected void bindRow(View row, VoteItem item, int position) {
				((TextView) row.findViewById(R.id.vote_item_title)).setText(item.getTitle());
				((TextView) row.findViewById(R.id.vote_item_num)).setText(
						getString(R.string.vote_num, item.getVoteNum()));
			}
		};
		setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Position maps straight to the item index, since this list has no header rows.
		loader.vote(loader.getItems().get(position).getId());
	}

	@Override
	public void onLoadComplete(int actionType) {
		// Callbacks after the fragment is detached are dropped, because getActivity and getString
		// need an attached fragment.
		if (isAdded()) {
			switch (actionType) {
				case 0:
					// The loader refills the same list the adapter holds, so notifying the adapter
					// is enough.
					adapter.notifyDataSetChanged();
					break;
				case 1:
					ToastUtil.show(getActivity(), getString(R.string.vote_done));
					loader.load();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onLoadError(String message) {
		if (isAdded()) {
			ToastUtil.show(getActivity(), message);
		}
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.nav_indexAG);
	}
}
