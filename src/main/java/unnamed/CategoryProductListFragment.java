/*
 * Shows the products of one category as a paged list, fed by a CategoryProductListLoader for which
 * this fragment is the DataCallback. The category id travels in the arguments bundle, so it
 * survives recreation. Loading starts in onCreate, before any view exists. The adapter wraps the
 * loader's own product list, so a notify after a section-0 completion is enough to show new rows.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.PagedListFragment;

/**
 * 产品分类-每个分类下的产品
 */
public class CategoryProductListFragment extends PagedListFragment implements
		DataCallback {
	private ListView listView;
	private ProgressBar progressBar;
	private ProductListAdapter adapter;

	private CategoryProductListLoader loader;

	/**
	 * 
	 * @param typeId
	 *            产品分类Id
	 */
	public static CategoryProductListFragment newInstance(String typeId) {
		Bundle bundle = new Bundle();
		bundle.putString("_typeId_", typeId);
		CategoryProductListFragment f = new CategoryProductListFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String typeId = getArguments().getString("_typeId_");
		loader = new CategoryProductListLoader(this);
		loader.reload(typeId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.shop_unnomallist_style_fragment,
				null);
		listView = (ListView) root.findViewById(R.id.listview);
		progressBar = (ProgressBar) root.findViewById(R.id.progressbar);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		adapter = new ProductListAdapter(getActivity(), loader.getProducts(), this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		// The spinner is shown only while nothing is loaded; a load that finished before the view
		// existed already fills the list.
		if (loader.getProducts().size() == 0) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadComplete(int section) {
		// Replies can arrive before the view exists or after it is destroyed; this check keeps
		// them from touching views then.
		if (getView() != null) {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			if (section == 0) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onLoadError(String message) {
		if (getView() != null) {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			ToastUtil.show(getActivity(), message);
		}
	}

	@Override
	protected void loadMore() {
		loader.loadNextPage(getArguments().getString("_typeId_"));
	}

	@Override
	protected boolean canLoadMore() {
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
