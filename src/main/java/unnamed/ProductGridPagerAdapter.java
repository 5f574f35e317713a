/*
 * Splits the product list into pages of six for a pager, each page shown by a ProductGridFragment.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zx.baiyuelvyou2014070300011.entity.Product;

import java.util.List;

/**
 * 商城首页底部的产品宫格分页：每页一格子产品
 */
public class ProductGridPagerAdapter extends FragmentPagerAdapter {
	/** 每页的产品数 */
	private static final int PAGE_SIZE = 6;
	private List<Product> products;

	public ProductGridPagerAdapter(FragmentManager fm, List<Product> products) {
		super(fm);
		this.products = products;
	}

	@Override
	public Fragment getItem(int position) {
		// With 14 products, page 2 gets subList(12, 14), the last two.
		return ProductGridFragment.newInstance(products.subList(position * PAGE_SIZE,
				Math.min(products.size(), (position + 1) * PAGE_SIZE)));
	}

	@Override
	public int getCount() {
		// Rounds up: 14 products give (14 + 5) / 6 = 3 pages, and an empty list gives 0.
		return (products.size() + PAGE_SIZE - 1) / PAGE_SIZE;
	}
}
