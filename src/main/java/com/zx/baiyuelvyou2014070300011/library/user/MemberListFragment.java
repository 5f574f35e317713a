/*
 * Base class for the member-centre lists. A subclass assigns loader in onCreate, or overrides
 * reload and getItems, and fills each row through bindRow. onCreateView builds a ListView over a
 * private items list, and onActivityCreated shows the progress bar and calls reload. A completion
 * with status 0 copies getItems into items and refreshes the adapter; any other status triggers
 * another reload, as does an OK activity result. Row taps are passed to onItemClick with the
 * matching item.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;
import com.zx.baiyuelvyou2014070300011.entity.Product;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataCallback;
import unnamed.MemberListLoader;
import unnamed.RowAdapter;
import unnamed.ToastUtil;

/**
 * 会员中心的列表（地址、订单、产品、求购、有评论的产品）：加载当前用户的记录，每行由子类填写；
 * 编辑页返回 RESULT_OK 后重新加载
 */
public abstract class MemberListFragment extends BaseFragment implements DataCallback {
	/**
	 * This class never assigns loader; subclasses set it in onCreate. A subclass that overrides
	 * reload and getItems can leave it unset.
	 */
	protected MemberListLoader loader;
	private View progressBar;
	/**
	 * The adapter keeps this list, so its contents are replaced in place rather than the field
	 * being reassigned.
	 */
	private List items = new ArrayList();
	private RowAdapter<Object> adapter;

	protected abstract void bindRow(View row, Object item);

	protected abstract void onItemClick(Object item);

	protected void reload() {
		loader.reload();
	}

	protected List getItems() {
		return loader.getItems();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_list_fragment, container, false);
		progressBar = view.findViewById(R.id.user_list_progress);
		ListView listView = (ListView) view.findViewById(R.id.user_list);
		adapter = new RowAdapter<Object>(getActivity(), items, R.layout.user_list_item) {
			@Override
			protected void bindRow(View row, Object item, int position) {
				// Rows are reused, so the image is hidden on every bind, and only bindProduct
				// shows it again.
				row.findViewById(R.id.user_list_productlist_img).setVisibility(View.GONE);
				MemberListFragment.this.bindRow(row, item);
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes items, the same list the adapter displays.
				MemberListFragment.this.onItemClick(items.get(position));
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		progressBar.setVisibility(View.VISIBLE);
		reload();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			reload();
		}
	}

	/** 列表取回后显示；其他请求（删除）完成后重新加载 */
	@Override
	public void onLoadComplete(int status) {
		progressBar.setVisibility(View.GONE);
		setLoading(false);
		if (status == 0) {
			// The items are cleared before the new ones are added, so 3 old rows followed by a
			// load of 2 leaves exactly 2 rows.
			items.clear();
			items.addAll(getItems());
			adapter.notifyDataSetChanged();
		} else {
			reload();
		}
	}

	@Override
	public void onLoadError(String message) {
		progressBar.setVisibility(View.GONE);
		setLoading(false);
		ToastUtil.show(getActivity(), message);
	}

	/**
	 * The id must name a TextView inside the row, because the view is cast to TextView.
	 */
	protected static void setText(View row, int id, String text) {
		((TextView) row.findViewById(id)).setText(text);
	}

	/** 产品行：图片、名称和价格 */
	protected void bindProduct(View row, Product product) {
		// The image is loaded with icon_default set as its fallback image.
		ImageView image = (ImageView) row.findViewById(R.id.user_list_productlist_img);
		image.setVisibility(View.VISIBLE);
		com.beanu.arad.a.d.a(product.getPhoto(), image, R.drawable.icon_default);
		setText(row, R.id.user_list_productlist_name, product.getProductName());
		setText(row, R.id.user_list_productlist_price, getString(R.string.member_price, product.getPrice()));
		// The info line is cleared so that a reused row does not keep text from an earlier item.
		setText(row, R.id.user_list_item_info, "");
	}
}
