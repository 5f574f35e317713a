/*
 * Asks the server for a random merchant in the current subsite and keeps the parsed result until
 * the next shake replaces it.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.MoreShake;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 摇一摇：向服务器要一个随机的商家
 */
public class ShakePresenter extends BaseRequestTask {
	private MoreShake shakeResult;

	public ShakePresenter(DataCallback callback) {
		super(callback);
	}

	public void requestShake() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "shakeCompany");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		requestSection0(params);
	}

	public MoreShake getShakeResult() {
		return shakeResult;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		// Taken from the first dataList field in the reply; getShakeResult returns null until a
		// reply arrives.
		shakeResult = JsonParser.parseObject(node.findValue("dataList"), MoreShake.class);
	}
}
