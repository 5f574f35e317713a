/*
 * Builds and sends the requests that add, prefetch and update one delivery address of the
 * logged-in user, and keeps that address in a single field shared by all three. Add and update
 * read every contact field from the held address, so it must be set through setAddress or filled
 * by a prefetch reply before either is called. Replies reach onResponse tagged with the section
 * number their request used: 0 for add, 1 for prefetch and 2 for update. The prefetch and update
 * replies replace the held address with the parsed reply.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.AddressInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AddressEditor extends BaseRequestTask {
    private AddressInfo address;

    public AddressEditor(DataCallback callback) {
        super(callback);
    }

    /**
     * Sends under request code 0. The id is attached as "id" only when it is non-null and
     * non-empty, so an empty string sends the address with no id.
     */
    public void addAddress(String addressId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "userAddressAdd");
        params.put("subsiteCode", AppState.getInstance().subsiteCode);
        params.put("userId", AppState.getInstance().user.getUserId());
        params.put("linkPhone", address.getLinkPhone());
        params.put("province", address.getProvince());
        params.put("city", address.getCity());
        params.put("county", address.getCounty());
        params.put("address", address.getAddress());
        params.put("linkName", address.getLinkName());
        params.put("isDefault", address.getIsDefault());
        if (addressId != null && !addressId.equals("")) {
            params.put("id", addressId);
        }
        requestSection0(params);
    }

    /**
     * Uses request code 1. Its reply is parsed straight into the held address, which is how the
     * current values of an existing address become available through getAddress.
     */
    public void preUpdateAddress(String addressId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "userAddressPreUpdate");
        params.put("subsiteCode", AppState.getInstance().subsiteCode);
        params.put("userAddressId", addressId);
        requestSection1(params);

    }

    /**
     * Sends the same fields as addAddress, but the id goes under "userAddressId" and the request
     * uses code 2.
     */
    public void updateAddress(String addressId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "userAddressUpdate");
        params.put("subsiteCode", AppState.getInstance().subsiteCode);
        params.put("userId", AppState.getInstance().user.getUserId());
        params.put("linkPhone", address.getLinkPhone());
        params.put("province", address.getProvince());
        params.put("city", address.getCity());
        params.put("county", address.getCounty());
        params.put("address", address.getAddress());
        params.put("linkName", address.getLinkName());
        params.put("isDefault", address.getIsDefault());
        if (addressId != null && !addressId.equals("")) {
            params.put("userAddressId", addressId);
        }
        requestSection2(params);
    }

    /**
     * Replies with code 0 (add) are dropped, so after an add the held address is still the one the
     * caller set. A null node leaves the address unchanged.
     */
    @Override
    public void onResponse(JsonNode node, int requestCode) throws IOException {
        if (node == null || requestCode == 0)
            return;

        if (requestCode == 1) {
            address = JsonParser.parseObject(node, AddressInfo.class);
        } else if (requestCode == 2) {
            if (address != null)
                address = null;

            address = JsonParser.parseObject(node, AddressInfo.class);
        }
    }

    public AddressInfo getAddress() {
        return address;
    }

    public void setAddress(AddressInfo address) {
        this.address = address;
    }
}
