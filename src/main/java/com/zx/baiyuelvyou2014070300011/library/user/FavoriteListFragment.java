/*
 * Shows the user's favorites in a swipeable, paged list backed by FavoriteController, whose
 * favorites list both the adapter and the click handlers index into. On a fresh start, or when the
 * controller's list is empty, it hides the list behind a progress bar and refreshes. The
 * controller reports through onLoadComplete, where status 0 means the list was loaded and status 1
 * means a delete finished. A delete records the chosen item in selectedFavorite, so that on status
 * 1 the same object can be removed from the local list without a reload. Tapping a row opens a
 * detail screen chosen by the favorite's type code.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.PagedListFragment;
import com.zx.baiyuelvyou2014070300011.base.support.swipelistveiw.SwipeItemListener;
import com.zx.baiyuelvyou2014070300011.base.support.swipelistveiw.SwipeListView;
import com.zx.baiyuelvyou2014070300011.entity.FavoriteInfo;
import com.zx.baiyuelvyou2014070300011.entity.SearchType;

import unnamed.ActivityAnimator;
import unnamed.BackButtonUtil;
import unnamed.DataCallback;
import unnamed.FavoriteAdapter;
import unnamed.FavoriteController;
import unnamed.ItemEvents;
import unnamed.ToastUtil;

/**
 * 类说明:收藏列表, 包含一个 FavoriteController 和一个 FavoriteAdapter.
 */
public class FavoriteListFragment extends PagedListFragment implements
		DataCallback {
	private SwipeListView listView;
	private ProgressBar progressBar;
	private FavoriteAdapter favoriteAdapter;

	public static FavoriteListFragment newInstance() {
		return new FavoriteListFragment();
	}

	private FavoriteController favoriteController;
	/**
	 * Null means no filter; the controller is created with it, and applyFilter replaces it later.
	 */
	private SearchType searchType = null;
	/**
	 * Kept between the delete request and its status-1 callback; a second delete before the first
	 * reply overwrites it.
	 */
	private FavoriteInfo selectedFavorite;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		favoriteController = new FavoriteController(this, searchType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.swipe_list_activity,
				container, false);
		listView = (SwipeListView) contentView
				.findViewById(R.id.swipe_list_view);
		progressBar = (ProgressBar) contentView
				.findViewById(R.id.swipe_progress);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		favoriteAdapter = new FavoriteAdapter(getActivity(),
				favoriteController.getFavorites(), new ItemEvents.Listener() {
					@Override
					public void onItemClick(int index) {
					}

					@Override
					public void onDeleteClick(int index) {
						setLoading(true);
						// The index comes from the adapter, so it is looked up in the controller's
						// list, which is the list the adapter was built from.
						selectedFavorite = favoriteController.getFavorites()
								.get(index);
						favoriteController.deleteFavorite(selectedFavorite
								.getId());
						// Closes the swiped row at once; the item leaves the list only when the
						// delete callback arrives.
						listView.closeItem(index);
					}
				});
		listView.setAdapter(favoriteAdapter);
		listView.setOnScrollListener(this);
		listView.setSwipeListViewListener(new SwipeItemListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(int position) {
				try {
					FavoriteInfo favorite = favoriteController.getFavorites()
							.get(position);
					Intent intent = null;
					// Type codes "1" to "5" map to the news, product, supply, buy and enterprise
					// detail screens, and each passes the favorite's info id under a per-screen
					// extra key.
					if (favorite.getType().equals("1")) {
						// Targets are resolved by class name at runtime, so a renamed class shows
						// up as the ClassNotFoundException caught below rather than as a compile
						// error.
						intent = new Intent(
								getActivity(),
								Class.forName("com.zx.baiyuelvyou2014070300011.library.news.NewsDetailActivity"));
						intent.putExtra("", favorite.getInfoId());
					} else if (favorite.getType().equals("2")) {
						intent = new Intent(
								getActivity(),
								Class.forName("com.zx.baiyuelvyou2014070300011.library.shop.ShopProductDetail2Activity"));
						intent.putExtra("productID", favorite.getInfoId());
					} else if (favorite.getType().equals("3")) {
						intent = new Intent(
								getActivity(),
								Class.forName("com.zx.baiyuelvyou2014070300011.library.deal.DealSupplyDetailActivity"));
						intent.putExtra("", favorite.getInfoId());
					} else if (favorite.getType().equals("4")) {
						intent = new Intent(
								getActivity(),
								Class.forName("com.zx.baiyuelvyou2014070300011.library.deal.DealBuyDetailActivity"));
						intent.putExtra("", favorite.getInfoId());
					} else if (favorite.getType().equals("5")) {
						intent = new Intent(
								getActivity(),
								Class.forName("com.zx.baiyuelvyou2014070300011.library.enterprise.EnterpriseDetailActivity"));
						intent.putExtra("companyID", favorite.getInfoId());
					}
					getActivity().startActivity(intent);
					ActivityAnimator.playEnterAnimation(getActivity());
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		listView.setDividerHeight(0);
		// Converts 160 dp to pixels for the current screen density; this sets how far a swiped row
		// slides.
		listView.setOffsetLeft(BackButtonUtil.dpToPx(getActivity(), 160));

		// Same start rule as a fresh state check: the list reloads unless this is a restored
		// instance whose controller still holds favorites.
		if (initState(savedInstanceState) == 0 || favoriteController.getFavorites().isEmpty()) {
			showContent(false);
			favoriteController.refresh();
		}
	}

	private void showContent(boolean show) {
		if (show) {
			progressBar.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Changing the filter starts a fresh load and shows the progress bar until onLoadComplete or
	 * onLoadError swaps the list back in.
	 */
	public void applyFilter(SearchType newFilter) {
		favoriteController.setFilter(newFilter);
		favoriteController.refresh();
		showContent(false);
	}

	@Override
	public void onLoadComplete(int status) {
		if (getView() != null) {
			showContent(true);
			setLoading(false);
			if (status == 0) {
				// setData gives the adapter the controller's current list before the redraw.
				favoriteAdapter.setData(favoriteController.getFavorites());
				favoriteAdapter.notifyDataSetChanged();
			} else if (status == 1) {
				BackButtonUtil.showConfirmDialog(getFragmentManager());
				// Removes the item saved in onDeleteClick through List.remove(Object), then
				// redraws the list.
				favoriteController.getFavorites().remove(selectedFavorite);
				favoriteAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onLoadError(String message) {
		if (getView() != null) {
			// On error the adapter still gets whatever list the controller holds, and the list
			// replaces the progress bar so the screen does not stay on the loading state.
			favoriteAdapter.setData(favoriteController.getFavorites());
			favoriteAdapter.notifyDataSetChanged();
			showContent(true);
			ToastUtil.show(getActivity(), message);
		}
	}

	/**
	 * Paging hooks from PagedListFragment; loading more pages and deciding whether more exist are
	 * both delegated to the controller.
	 */
	@Override
	protected void loadMore() {
		favoriteController.loadMore();
	}

	@Override
	protected boolean canLoadMore() {
		return favoriteController.hasMore();
	}

	@Override
	protected boolean hasNextPage() {
		return false;
	}

	@Override
	protected boolean isLoading() {
		return favoriteController.isEmpty();
	}
}
