/*
 * Shows a list of products as a grid of image-and-title cells and opens a detail screen when a
 * tapped cell has a product id. newInstance copies the list into the arguments bundle and onCreate
 * reads it back, so the grid survives recreation. The adapter and the click listener both read the
 * same products field.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.Product;
import com.zx.baiyuelvyou2014070300011.library.shop.ShopProductDetail2Activity;

import java.util.ArrayList;
import java.util.List;

public class ProductGridFragment extends Fragment {
	private GridView gridView;
	private ProductGridAdapter adapter;

	private List<Product> products;

	public ProductGridFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the list set by newInstance with the bundled copy, so a fragment rebuilt by the
		// system gets the same data.
		products = (List<Product>) getArguments().getSerializable("products");
		adapter = new ProductGridAdapter(getActivity());
	}

	public static ProductGridFragment newInstance(List<Product> products) {
		ProductGridFragment fragment = new ProductGridFragment();
		fragment.products = products;
		Bundle args = new Bundle();
		// Copied into an ArrayList because putSerializable needs a Serializable, which the List
		// interface is not.
		args.putSerializable("products", new ArrayList<Product>(products));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.shop_viewpager_style_pager2_fragment, null);
		gridView = (GridView) root.findViewById(R.id.shop_pager_gridview);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String productID = products.get(position).getId();
				String productImg = products.get(position).getPhoto();
				// A null or empty id shows a toast instead of navigating; the image extra may
				// still be null.
				if (productID != null && !productID.equals("")) {
					Intent intent = new Intent(getActivity(),
							ShopProductDetail2Activity.class);
					intent.putExtra("productID", productID);
					intent.putExtra("productImg", productImg);
					startActivity(intent);
					ActivityAnimator.playEnterAnimation(getActivity());
				} else {
					ToastUtil.show(getActivity(),
							"没有产品信息");
				}
			}
		});

		return root;
	}

	private class ProductGridAdapter extends BaseAdapter {
		private Context context;

		public ProductGridAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// getItem and getItemId return placeholders, so list positions are the only link
			// between cells and products.
			return products.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then reused through the ViewHolder tag, so findViewById
			// runs only for new rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.shop_pager_style_grid_item, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.shop_gird_item_img);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.shop_gird_item_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (products != null && products.size() > position) {
				Product product = products.get(position);
				// Concatenating with "" turns a null image value into the text "null" rather than
				// passing null on.
				com.beanu.arad.a.d.a("" + product.getMallImgFive(),
						holder.imageView, R.drawable.icon_default);
				holder.titleView.setText(product.getProductName());
			}

			return convertView;
		}

		class ViewHolder {
			ImageView imageView;
			TextView titleView;
		}
	}
}
