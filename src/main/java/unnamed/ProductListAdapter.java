/*
 * Shows products as rows of image, name and price, and while the LoadStateAware reports loading
 * more, adds one last row with the default image and the loading text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.Product;

import java.util.List;

/**
 * 商城产品列表：每行图片、名称和价格，正在加载下一页时末尾多一行“正在加载”
 */
public class ProductListAdapter extends RowAdapter<Product> {
	private LoadStateAware loadState;

	public ProductListAdapter(Context context, List<Product> products, LoadStateAware loadState) {
		super(context, products, R.layout.shop_product_list_item);
		this.loadState = loadState;
	}

	public void setData(List<Product> products) {
		// Replaces only the list reference; the view changes after notifyDataSetChanged.
		this.items = products;
	}

	@Override
	public int getCount() {
		return items.size() + (loadState.isLoadingMore() ? 1 : 0);
	}

	@Override
	protected void bindRow(View row, Product product, int position) {
		ImageView imageView = (ImageView) row.findViewById(R.id.shop_product_item_img);
		TextView nameView = (TextView) row.findViewById(R.id.shop_product_item_name);
		TextView priceView = (TextView) row.findViewById(R.id.shop_product_item_price);
		// The extra row sits at index items.size(), where RowAdapter passes a null product, so
		// this branch must not touch product.
		if (position == items.size()) {
			imageView.setImageResource(R.drawable.icon_default);
			nameView.setText(R.string.loading);
			priceView.setText("");
		} else {
			com.beanu.arad.a.d.a(product.getMallImgSix(), imageView, R.drawable.icon_default);
			nameView.setText(product.getProductName());
			priceView.setText("￥" + product.getPrice());
		}
	}
}
