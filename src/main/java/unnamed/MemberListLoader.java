/*
 * Reusable loader for any list belonging to the current user. The action name and entity class are
 * fixed at construction, and put can add extra parameters before reload. Each reply replaces the
 * list, converting every element of dataList into the given class one by one.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前用户的一个列表（订单、产品、求购等）：按 act 取回全部记录，解析成给定的实体
 */
public class MemberListLoader extends BaseRequestTask {
	private Map<String, String> params = new HashMap<String, String>();
	private Class<?> type;
	private List items = new ArrayList();

	public MemberListLoader(DataCallback callback, String act, Class<?> type) {
		super(callback);
		this.type = type;
		params.put("act", act);
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("userId", AppState.getInstance().user.getUserId());
	}

	/**
	 * The same map is sent on every reload, so a value put once stays in later requests until it
	 * is overwritten.
	 */
	public void put(String key, String value) {
		params.put(key, value);
	}

	public void reload() {
		requestSection0(params);
	}

	public List getItems() {
		return items;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		items.clear();
		for (JsonNode item : node.findValue("dataList")) {
			items.add(JsonParser.parseObject(item, type));
		}
	}
}
