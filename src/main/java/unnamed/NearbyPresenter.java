/*
 * Asks for enterprises near a point. The list from the latest reply replaces any earlier one
 * rather than merging with it.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.Enterprise;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近商家：某个位置附近的商家和它们的坐标
 */
public class NearbyPresenter extends BaseRequestTask {
	/**
	 * Null until the first reply is parsed, and also null when a reply has no dataList.
	 */
	private List<Enterprise> companies;

	public NearbyPresenter(DataCallback callback) {
		super(callback);
	}

	public void load(double latitude, double longitude) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "nearbyCompany");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		// mapx takes the longitude and mapy the latitude, the reverse of the argument order. For
		// load(31.2, 121.5), mapx is "121.5" and mapy is "31.2".
		params.put("mapx", longitude + "");
		params.put("mapy", latitude + "");
		requestSection0(params);
	}

	public List<Enterprise> getCompanies() {
		return companies;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		companies = JsonParser.parseGeneric(node.findValue("dataList"),
				new TypeReference<ArrayList<Enterprise>>() {
				});
	}
}
