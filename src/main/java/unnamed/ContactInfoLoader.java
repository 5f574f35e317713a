/*
 * Loads the contact-us entries for the current subsite with the contactUs action and keeps the
 * parsed list.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.MoreContactUsItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系我们：名称和值的列表（含地图坐标 mapx、mapy）
 */
public class ContactInfoLoader extends BaseRequestTask {
	/**
	 * Null until the first response; each response replaces the list object, so callers must fetch
	 * it again through getItems after every load.
	 */
	private List<MoreContactUsItem> items;

	public ContactInfoLoader(DataCallback callback) {
		super(callback);
	}

	public void load() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "contactUs");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);

		requestSection0(params);
	}

	public List<MoreContactUsItem> getItems() {
		return items;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		items = JsonParser.parseGeneric(node.findValue("dataList"),
				new TypeReference<ArrayList<MoreContactUsItem>>() {
				});
	}
}
