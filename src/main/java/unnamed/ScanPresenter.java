/*
 * Looks up a merchant by the code read from its QR code and keeps the parsed result, replacing any
 * earlier one, for getResult after the callback.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.MoreScan;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫描商家二维码：按二维码里的商家编码（商家id）查商家，查不到时结果为 null
 */
public class ScanPresenter extends BaseRequestTask {
	private MoreScan result;

	public ScanPresenter(DataCallback callback) {
		super(callback);
	}

	public void query(String code) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "scanCompany");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("code", code);
		requestSection0(params);
	}

	public MoreScan getResult() {
		return result;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		// Reads the first dataList field found anywhere in the reply, mapped as one object.
		result = JsonParser.parseObject(node.findValue("dataList"), MoreScan.class);
	}
}
