/*
 * Shows the cart, keeps the total of the checked lines up to date, and turns the checked lines
 * into one order. onResume replaces the list with the result of a static call; each row edit hands
 * the changed product to a static call through keep and then redraws. settle copies the checked
 * products into ordered before submitting, so that onLoadComplete knows which products to remove
 * once the submitter reports back. Spec products use mallImgFour as their price and mallImgOne as
 * their spec id.
 */
package com.zx.baiyuelvyou2014070300011.library.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;
import com.zx.baiyuelvyou2014070300011.entity.PlaceOrder;
import com.zx.baiyuelvyou2014070300011.entity.PlaceOrderEntity;
import com.zx.baiyuelvyou2014070300011.entity.Product;
import com.zx.baiyuelvyou2014070300011.entity.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityAnimator;
import unnamed.DataCallback;
import unnamed.OrderSubmitter;
import unnamed.ToastUtil;

/**
 * 购物车：本地保存的商品，可改数量、勾选、删除，选中的商品一起下单（线下支付）。
 * 规格商品的规格id、规格、单位、价格存在 mallImgOne..Four 里。
 */
public class ShoppingCartFragment extends BaseFragment implements DataCallback {
	private ListView listView;
	private TextView totalView;
	private Button settleButton;
	private CartAdapter adapter;
	/**
	 * The adapter reads this field on every call, so replacing the whole list in onResume is
	 * picked up by the next notifyDataSetChanged.
	 */
	private List<Product> products = new ArrayList<Product>();
	/**
	 * The checked products from the last settle; onLoadComplete removes exactly these, so this
	 * list must stay as it is while a submit is pending.
	 */
	private List<Product> ordered = new ArrayList<Product>();
	private OrderSubmitter orderSubmitter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shopping_cart_fragment, container, false);
		listView = (ListView) view.findViewById(R.id.cart_list);
		listView.setEmptyView(view.findViewById(R.id.cart_empty));
		totalView = (TextView) view.findViewById(R.id.cart_total);
		settleButton = (Button) view.findViewById(R.id.cart_settle);
		settleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				settle();
			}
		});
		adapter = new CartAdapter();
		listView.setAdapter(adapter);
		// The submitter reports back to this fragment's onLoadComplete or onLoadError.
		orderSubmitter = new OrderSubmitter(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is reloaded every time the fragment becomes visible, and then the rows and the
		// total are redrawn from it.
		products = com.beanu.arad.a.b.a(Product.class);
		adapter.notifyDataSetChanged();
		showTotal();
	}

	/**
	 * Spec products (isStandard "1") take their price from mallImgFour and all others from price;
	 * the row label and the total both use this method, so they always agree.
	 */
	private static String priceOf(Product product) {
		return "1".equals(product.getIsStandard()) ? product.getMallImgFour() : product.getPrice();
	}

	private void showTotal() {
		double total = 0;
		for (Product product : products) {
			if (product.isSelected()) {
				// Only checked lines count: for example, checked lines at 12.50 x 2 and 3 x 1 give
				// 28.00. A price string that is not a number makes parseDouble throw.
				total += Double.parseDouble(priceOf(product)) * product.getCartNum();
			}
		}
		totalView.setText(String.format("合计：￥%.2f", total));
	}

	private void settle() {
		User user = AppState.getInstance().user;
		// With no user id, the login screen is opened by class name and nothing is ordered.
		if (user.getUserId() == null) {
			try {
				startActivity(new Intent(getActivity(), Class.forName("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity")));
				ActivityAnimator.animateLogin(getActivity());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			return;
		}
		// Only accounts with loginState "1" get past this check; any other account gets a toast
		// and stops here.
		if (!"1".equals(user.getLoginState())) {
			ToastUtil.show(getActivity(), "请使用个人用户购买商品");
			return;
		}
		PlaceOrderEntity order = new PlaceOrderEntity();
		order.setBuyerId(user.getUserId());
		order.setBuyerLinkMan(user.getNickname());
		order.setBuyerLinkMobile(user.getPhone());
		order.setShippingAddress(user.getAddress());
		// The trade way is fixed at "1" and the remark is empty; the buyer's contact and address
		// come straight from the user record.
		order.setTradeWay("1");
		order.setRemark("");
		// ordered is rebuilt from scratch. Each checked product adds one PlaceOrder line with its
		// id, its quantity as text, and the mallImgOne spec id for spec products or null for
		// others.
		ordered.clear();
		for (Product product : products) {
			if (product.isSelected()) {
				ordered.add(product);
				order.getProList().add(new PlaceOrder(product.getId(), product.getCartNum() + "",
						"1".equals(product.getIsStandard()) ? product.getMallImgOne() : null));
			}
		}
		// An order with no lines is never submitted.
		if (ordered.isEmpty()) {
			ToastUtil.show(getActivity(), "请选择商品");
			return;
		}
		try {
			// The loading state is switched on before submitting and switched off in
			// onLoadComplete or onLoadError.
			setLoading(true);
			orderSubmitter.submit(order);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadComplete(int section) {
		setLoading(false);
		// The section value is not looked at. Every product in ordered goes through the static
		// call and is dropped from the list, and then the rows and the total are redrawn.
		for (Product product : ordered) {
			com.beanu.arad.a.b.b(product);
			products.remove(product);
		}
		adapter.notifyDataSetChanged();
		showTotal();
		ToastUtil.show(getActivity(), "订单提交成功");
	}

	@Override
	public void onLoadError(String message) {
		setLoading(false);
		ToastUtil.show(getActivity(), message);
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.nav_indexAE);
	}

	/**
	 * Item ids are just positions, and the rows read the fragment's products field directly.
	 */
	class CartAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return products.size();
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
			// A new row is inflated for every position, and each listener captures the product for
			// its own row.
			View row = LayoutInflater.from(getActivity()).inflate(R.layout.shopping_cart_item, parent, false);
			final Product product = products.get(position);
			com.beanu.arad.a.d.a(product.getPhoto(), (ImageView) row.findViewById(R.id.cart_item_img), R.drawable.icon_default);
			((TextView) row.findViewById(R.id.cart_item_name)).setText(product.getProductName());
			if ("1".equals(product.getIsStandard())) {
				((TextView) row.findViewById(R.id.cart_item_spec)).setText(product.getMallImgThree() + ":" + product.getMallImgTwo());
			}
			((TextView) row.findViewById(R.id.cart_item_price)).setText("￥" + priceOf(product));
			((TextView) row.findViewById(R.id.cart_item_num)).setText(product.getCartNum() + "");
			CheckBox check = (CheckBox) row.findViewById(R.id.cart_item_check);
			check.setChecked(product.isSelected());
			check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					product.setSelected(((CheckBox) v).isChecked());
					keep(product);
				}
			});
			row.findViewById(R.id.cart_item_minus).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The minus button never takes the quantity below 1: at 1 a click does
					// nothing, and at 3 it becomes 2 and is saved.
					if (product.getCartNum() > 1) {
						product.setCartNum(product.getCartNum() - 1);
						keep(product);
					}
				}
			});
			row.findViewById(R.id.cart_item_plus).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					product.setCartNum(product.getCartNum() + 1);
					keep(product);
				}
			});
			row.findViewById(R.id.cart_item_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deleting passes the product to the same static call used after ordering and
					// removes it from the list at once, with no confirmation.
					com.beanu.arad.a.b.b(product);
					products.remove(product);
					notifyDataSetChanged();
					showTotal();
				}
			});
			return row;
		}

		/**
		 * Every check or quantity change goes through here: the product is handed to the static
		 * call, then the rows and the total are redrawn.
		 */
		private void keep(Product product) {
			com.beanu.arad.a.b.a(product);
			notifyDataSetChanged();
			showTotal();
		}
	}
}
