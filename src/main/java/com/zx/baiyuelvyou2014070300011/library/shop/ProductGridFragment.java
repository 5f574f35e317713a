/*
 * Shows one category's products in a grid and pages them in as the user scrolls. onCreate builds a
 * CategoryProductListLoader with this fragment as its callback and asks for the first page, using
 * the type id stored in the arguments. onViewCreated then binds a ProductListAdapter to the
 * loader's product list and registers the fragment as the scroll listener, so the
 * PagedListFragment hooks canLoadMore, isLoading and loadMore decide when the next page is
 * requested. Load results come back through onLoadComplete and onLoadError. Tapping a product
 * opens its detail screen.
 */
package com.zx.baiyuelvyou2014070300011.library.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.PagedListFragment;
import com.zx.baiyuelvyou2014070300011.entity.Product;

import unnamed.ActivityAnimator;
import unnamed.DataCallback;
import unnamed.ProductListAdapter;
import unnamed.CategoryProductListLoader;
import unnamed.ToastUtil;

/**
 * 商城-某一分类下的产品宫格，滑到底部加载下一页
 */
public class ProductGridFragment extends PagedListFragment implements DataCallback {
	private CategoryProductListLoader loader;
	private ProductListAdapter adapter;

	/**
	 * Stores the category id under "_typeId_"; onCreate and loadMore both read it back from the
	 * arguments, so every page request uses the same category.
	 */
	public static ProductGridFragment newInstance(String typeId) {
		Bundle args = new Bundle();
		args.putString("_typeId_", typeId);
		ProductGridFragment fragment = new ProductGridFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loader is created in onCreate, which runs before onViewCreated, so it already exists
		// when the adapter is built from its product list.
		loader = new CategoryProductListLoader(this);
		loader.reload(getArguments().getString("_typeId_"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.shop_viewpager_style_pager2_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		GridView gridView = (GridView) view.findViewById(R.id.shop_pager_gridview);
		// The adapter is handed the loader's product list, and onLoadComplete only calls
		// notifyDataSetChanged, so new pages reach the grid through that shared list rather than
		// through an argument.
		adapter = new ProductListAdapter(getActivity(), loader.getProducts(), this);
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position indexes the loader's product list, the same list the
				// adapter was given.
				Product product = loader.getProducts().get(position);
				// A product whose id is null or empty opens nothing and shows a toast; only a
				// non-empty id is sent to the detail screen, together with the image from
				// getMallImgSix.
				if (product.getId() != null && !product.getId().equals("")) {
					Intent intent = new Intent(getActivity(), ShopProductDetail2Activity.class);
					intent.putExtra("productID", product.getId());
					intent.putExtra("productImg", product.getMallImgSix());
					startActivity(intent);
					ActivityAnimator.playEnterAnimation(getActivity());
				} else {
					ToastUtil.show(getActivity(), "没有产品信息");
				}
			}
		});
	}

	@Override
	public void onLoadComplete(int section) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadError(String message) {
		ToastUtil.show(getActivity(), message);
	}

	@Override
	protected void loadMore() {
		loader.loadNextPage(getArguments().getString("_typeId_"));
	}

	@Override
	protected boolean canLoadMore() {
		// Whether another page exists and whether a request is in flight are both answered by the
		// loader, so the paging checks rely only on its state.
		return loader.hasMorePages();
	}

	@Override
	protected boolean hasNextPage() {
		return false;
	}

	@Override
	protected boolean isLoading() {
		return loader.isLoading();
	}
}
