package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.Product;

import java.util.List;

/**
 * 商城产品列表：每行图片、名称和价格，正在加载下一页时末尾多一行“正在加载”
 */
public class ProductListAdapter extends BaseAdapter {
	private Context context;
	private List<Product> products;
	private LoadStateAware loadState;

	public ProductListAdapter(Context context, List<Product> products, LoadStateAware loadState) {
		this.context = context;
		this.products = products;
		this.loadState = loadState;
	}

	public void setData(List<Product> products) {
		this.products = products;
	}

	@Override
	public int getCount() {
		return products.size() + (loadState.isLoadingMore() ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_product_list_item, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.shop_product_item_img);
		TextView nameView = (TextView) convertView.findViewById(R.id.shop_product_item_name);
		TextView priceView = (TextView) convertView.findViewById(R.id.shop_product_item_price);
		if (position == products.size()) {
			imageView.setImageResource(R.drawable.icon_default);
			nameView.setText(R.string.loading);
			priceView.setText("");
		} else {
			Product product = products.get(position);
			com.beanu.arad.a.d.a(product.getMallImgSix(), imageView, R.drawable.icon_default);
			nameView.setText(product.getProductName());
			priceView.setText("￥" + product.getPrice());
		}
		return convertView;
	}
}
