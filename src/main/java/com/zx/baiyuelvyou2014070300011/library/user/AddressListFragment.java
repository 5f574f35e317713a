/*
 * Lists the user's delivery addresses inside the MemberListFragment load cycle, using its own
 * AddressListLoader in place of the inherited loader. Because it overrides reload and getItems,
 * the base class's first load, its refresh after a successful edit and its reload after a delete
 * all go through this loader. Each row shows contact, default flag and full address and has a
 * delete button; tapping a row opens the edit screen.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.AddressInfo;

import java.util.List;

import unnamed.ActivityTransitions;
import unnamed.AddressListLoader;

/**
 * 收货地址列表：点按一行编辑，删除按钮删除
 */
public class AddressListFragment extends MemberListFragment {
	private AddressListLoader addressLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must be created in onCreate, because the base class calls reload from
		// onActivityCreated, which comes later.
		addressLoader = new AddressListLoader(this);
	}

	@Override
	protected void reload() {
		addressLoader.reload();
	}

	@Override
	protected List getItems() {
		return addressLoader.getAddresses();
	}

	@Override
	protected void bindRow(View row, Object item) {
		final AddressInfo address = (AddressInfo) item;
		setText(row, R.id.user_list_productlist_name, address.getLinkName() + " " + address.getLinkPhone());
		// Only an isDefault value of exactly "1" shows the default label; any other value, null
		// included, leaves that field blank.
		setText(row, R.id.user_list_productlist_price, "1".equals(address.getIsDefault()) ? getString(R.string.member_address_default) : "");
		setText(row, R.id.user_list_item_info, address.getProvince() + address.getCity() + address.getAddress());
		View deleteButton = row.findViewById(R.id.user_list_item_delete);
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The base onLoadComplete reloads the list for any status other than 0, so a
				// completed delete is followed by a fresh list.
				setLoading(true);
				addressLoader.deleteAddress(address.getId());
			}
		});
	}

	@Override
	protected void onItemClick(Object item) {
		Intent intent = new Intent(getActivity(), User_Add_AddressActivity.class);
		// The address id is sent under the key "userId" together with mode "edit". Because the
		// request is started from the activity, the result is delivered to the hosting activity's
		// onActivityResult.
		intent.putExtra("userId", ((AddressInfo) item).getId());
		intent.putExtra("mode", "edit");
		getActivity().startActivityForResult(intent, 0);
		ActivityTransitions.present(getActivity());
	}
}
