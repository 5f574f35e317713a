/*
 * Submits an agent application, sending contact name, phone and message text with the applyAgent
 * action and the current subsite code.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请代理：提交联系人、电话和申请内容
 */
public class ApplyAgentPresenter extends BaseRequestTask {

	public ApplyAgentPresenter(DataCallback callback) {
		super(callback);
	}

	public void submit(String contact, String phone, String content) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "applyAgent");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("linkMan", contact);
		params.put("phone", phone);
		params.put("content", content);
		requestSection0(params);
	}

	/**
	 * Nothing is kept from the reply, so this object has no result to read back.
	 */
	@Override
	public void onResponse(JsonNode node, int requestCode) {
	}
}
