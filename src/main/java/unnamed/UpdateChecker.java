/*
 * Requests the subsite settings and keeps only the version info under apkversionInfo; nothing here
 * compares it with the installed version.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.VersionInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 检查更新：从分站设置（initShopping）取服务器上的最新版本
 */
public class UpdateChecker extends BaseRequestTask {
	private VersionInfo versionInfo;

	public UpdateChecker(DataCallback callback) {
		super(callback);
	}

	public void checkUpdate() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "initShopping");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		requestSection0(params);
	}

	public VersionInfo getVersionInfo() {
		return versionInfo;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		// getVersionInfo returns null until a reply has been parsed.
		versionInfo = JsonParser.parseObject(node.findValue("apkversionInfo"), VersionInfo.class);
	}
}
