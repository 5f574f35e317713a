/*
 * Shows one category's products in a paged list, using a CategoryProductListLoader both as data
 * source and as request sender, and gets its results back through the DataCallback methods. The
 * category id travels in the fragment arguments and is read again for every load. The list adapter
 * shares the loader's product list, so each finished page is shown by refreshing the adapter. A
 * progress bar replaces the list until the first result or error arrives.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.PagedListFragment;
import com.zx.baiyuelvyou2014070300011.library.shop.ShopProductDetail2Activity;

public class ShopProductListFragment extends PagedListFragment implements
		DataCallback {

	private ListView listView;
	private ProgressBar progressBar;

	private CategoryProductListLoader presenter;

	private ProductListAdapter listAdapter;

	/**
	 * Stores typeId under "_typeId_", the key every later load reads it from.
	 */
	public static ShopProductListFragment newInstance(String typeId) {
		Bundle args = new Bundle();
		args.putString("_typeId_", typeId);
		ShopProductListFragment fragment = new ShopProductListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate rather than onViewCreated, so the loader and its products outlive a
		// recreated view.
		presenter = new CategoryProductListLoader(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.shop_unnomallist_style_fragment,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		listView = (ListView) view.findViewById(R.id.listview);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

		listAdapter = new ProductListAdapter(getActivity(),
				presenter.getProducts(), this);
		listView.setAdapter(listAdapter);

		 listView.setOnItemClickListener(new OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                    int position, long id) {
	                // Reads the tapped row's id and image from the loader's list. The adapter
	                // shares that list, so the positions match.
	                String productId = presenter.getProducts()
	                        .get(position).getId();
	                String mallImgSix = presenter.getProducts()
	                        .get(position).getMallImgSix();

	                // Only a non-empty id opens the detail screen, passing the id as "productID"
	                // and the image as "productImg". Otherwise a toast message is shown instead.
	                if (productId != null && !productId.equals("")) {

	                        Intent intent = new Intent(
	                                getActivity(),
	                                    ShopProductDetail2Activity.class);
	                        intent.putExtra("productID", productId);
	                        intent.putExtra("productImg", mallImgSix);

	                        startActivity(intent);
	                        ActivityAnimator.playEnterAnimation(getActivity());
	                } else {
	                    ToastUtil.show(getActivity(), "没有产品信息");
	                }

	            }
	        });
		listView.setOnScrollListener(this);

		// Loads page 1 and hides the list behind the progress bar only when initState returns 0.
		// For any other result no request is made here.
		if (initState(savedInstanceState) == 0) {
			presenter.reload(getArguments().getString("_typeId_"));
			showContent(false);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("data", "data");
	}

	@Override
	public void onLoadComplete(int requestCode) {
		// A reply can arrive after the view has been destroyed, so the method returns before
		// touching views that are gone.
		if (getView() == null)
			return;
		listAdapter.setData(presenter.getProducts());
		listAdapter.notifyDataSetChanged();

		showContent(true);
	}

	@Override
	public void onLoadError(String message) {
		if (getView() == null)
			return;
		showContent(true);
	}

	@Override
	protected void loadMore() {
		presenter.loadNextPage(getArguments().getString("_typeId_"));
	}

	@Override
	protected boolean canLoadMore() {
		return presenter.hasMorePages();
	}

	@Override
	protected boolean hasNextPage() {
		// Always answers false. canLoadMore answers from the loader's page counters instead.
		return false;
	}

	@Override
	protected boolean isLoading() {
		return presenter.isLoading();
	}

	private void showContent(boolean show) {
		if (show) {
			progressBar.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
}
