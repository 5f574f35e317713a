/*
 * Fetches one supply record by id for the current subsite on behalf of the logged-in user, then
 * keeps it for the caller. loadDetail sends act dealSupplyDetail through requestSection0.
 * onResponse parses dataList into a DealSupplyDetail, and getDetail returns that object. It stays
 * null until a reply arrives and becomes null if dataList is missing.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.DealSupplyDetail;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 供应信息详情（含当前用户是否已收藏）
 */
public class DealSupplyDetailPresenter extends BaseRequestTask {
	private DealSupplyDetail detail;

	public DealSupplyDetailPresenter(DataCallback callback) {
		super(callback);
	}

	public void loadDetail(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "dealSupplyDetail");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("id", id);
		params.put("askUserId", AppState.getInstance().user.getUserId());

		requestSection0(params);
	}

	public DealSupplyDetail getDetail() {
		return detail;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		detail = JsonParser.parseObject(node.findValue("dataList"), DealSupplyDetail.class);
	}
}
