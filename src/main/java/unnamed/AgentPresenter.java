/*
 * Loads the agent-join page with the agentList action for the current subsite and parses the
 * dataList node into one MoreAgent object.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.MoreAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 代理加盟：招商电话和代理商列表
 */
public class AgentPresenter extends BaseRequestTask {
	/**
	 * Null until the first response arrives; each response replaces it.
	 */
	private MoreAgent data;

	public AgentPresenter(DataCallback callback) {
		super(callback);
	}

	public void load() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "agentList");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		requestSection0(params);
	}

	public MoreAgent getData() {
		return data;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		// The request code is not checked, because this class issues only the one load request.
		data = JsonParser.parseObject(node.findValue("dataList"), MoreAgent.class);
	}
}
