/*
 * Pages through products one per page, each shown by a ProductImageFragment built from the context
 * and that product.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zx.baiyuelvyou2014070300011.entity.Product;

import java.util.List;

/**
 * 商城首页顶部的产品图片轮播：每页一个产品的大图
 */
public class ProductPagerAdapter extends FragmentPagerAdapter {
	private Context context;
	/**
	 * Held by reference; getCount and getItem read the same list, so products added later appear
	 * after notifyDataSetChanged.
	 */
	private List<Product> products;

	public ProductPagerAdapter(FragmentManager fm, Context context, List<Product> products) {
		super(fm);
		this.context = context;
		this.products = products;
	}

	@Override
	public Fragment getItem(int position) {
		return ProductImageFragment.newInstance(context, products.get(position));
	}

	@Override
	public int getCount() {
		return products.size();
	}
}
