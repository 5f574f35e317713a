/*
 * Shows one product's image in a fragment and opens its detail screen on tap when the product has
 * an id. newInstance sets the product as a field and also puts it in the arguments bundle.
 * onCreate reads it back from the bundle and takes the activity as context, so a recreated
 * fragment does not rely on those fields.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.Product;
import com.zx.baiyuelvyou2014070300011.library.shop.ShopProductDetail2Activity;

public class ProductImageFragment extends Fragment {
	private Context mContext;
	private Product product;

	public static ProductImageFragment newInstance(Context context,
			Product product) {
		ProductImageFragment f = new ProductImageFragment();
		f.mContext = context;
		f.product = product;
		Bundle args = new Bundle();
		args.putSerializable("pro", product);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		product = (Product) getArguments().getSerializable("pro");
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mContext was set to the activity in onCreate, which runs before this method.
		ImageView imageView = new ImageView(mContext);
		com.beanu.arad.a.d.a("" + product.getMallImgSeven(), imageView,
				R.drawable.icon_default);
		// FIT_XY stretches the image to fill the view without keeping its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String productID = product.getId();
				String productImg = product.getPhoto();
				// A null or empty id shows a toast instead of starting the detail screen.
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
		return imageView;
	}
}
