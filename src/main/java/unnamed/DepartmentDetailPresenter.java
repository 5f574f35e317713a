/*
 * Fetches one department's content by id for the current subsite and stores it. loadDetail sends
 * the request through requestSection0, onResponse parses the dataList node into a
 * DepartmentDetail, and getDetail returns it. The value stays null until a reply is parsed, and it
 * becomes null if the reply has no dataList.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.DepartmentDetail;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 部门详情
 */
public class DepartmentDetailPresenter extends BaseRequestTask {
	private DepartmentDetail detail;

	public DepartmentDetailPresenter(DataCallback callback) {
		super(callback);
	}

	public void loadDetail(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "departmentContent");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("id", id);

		requestSection0(params);
	}

	public DepartmentDetail getDetail() {
		return detail;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		detail = JsonParser.parseObject(node.findValue("dataList"), DepartmentDetail.class);
	}
}
