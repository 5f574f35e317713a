/*
 * Fetches one buy-request record by id for the current subsite and keeps the parsed result for the
 * caller. The request names the logged-in user as askUserId. loadDetail sends act dealBuyDetail
 * through requestSection0. onResponse maps the dataList node into a DealBuyDetail, and getDetail
 * returns it. The value is null before a reply is handled, and it becomes null when the reply has
 * no dataList.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.DealBuyDetail;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 求购信息详情（含当前用户是否已收藏）
 */
public class DealBuyDetailPresenter extends BaseRequestTask {
	private DealBuyDetail detail;

	public DealBuyDetailPresenter(DataCallback callback) {
		super(callback);
	}

	public void loadDetail(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "dealBuyDetail");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("id", id);
		params.put("askUserId", AppState.getInstance().user.getUserId());

		requestSection0(params);
	}

	public DealBuyDetail getDetail() {
		return detail;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		detail = JsonParser.parseObject(node.findValue("dataList"), DealBuyDetail.class);
	}
}
