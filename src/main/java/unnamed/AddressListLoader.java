/*
 * Fetches the logged-in user's address list and sends delete requests, collecting the parsed
 * addresses in one list that getAddresses hands out by reference. reload empties the list before
 * it requests, and each list reply (code 0) appends the entries found under "data". Delete replies
 * (code 1) change nothing here, so a caller reloads to see a removal.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.AddressInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListLoader extends BaseRequestTask {
	private List<AddressInfo> addresses = new ArrayList<AddressInfo>();

	public AddressListLoader(DataCallback callback) {
		super(callback);
	}

	private void loadAddresses(int currentPage) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "userAddressList");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("userId", AppState.getInstance().user.getUserId());

		requestSection0(params);
	}

	public void deleteAddress(String addressId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "userAddressDelete");
		params.put("id", addressId);

		requestSection1(params);
	}

	/**
	 * Returns the live list, so an adapter that holds it sees later appends and clears without
	 * fetching it again.
	 */
	public List<AddressInfo> getAddresses() {
		return addresses;
	}

	public void reload() {
		addresses.clear();
		loadAddresses(1);
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		if (node == null || requestCode != 0)
			return;
		List<AddressInfo> list = JsonParser.parseGeneric(node.findValue("data"),
				new TypeReference<ArrayList<AddressInfo>>() {
				});
		addresses.addAll(list);
	}
}
