/*
 * Loads one of the user's wanted-item posts and saves new or edited ones, sending flat string
 * parameters through the base request task. load sends request 1, and onResponse stores the parsed
 * dataList in wantInfo. create sets wantInfo directly, and submit reads every field from it, so
 * wantInfo must be set by create or a finished load before submit is called.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.WantInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的一条求购：读取（回调 1），新增或修改后保存（回调 0）
 */
public class WantPresenter extends BaseRequestTask {
	private WantInfo wantInfo;

	public WantPresenter(DataCallback callback) {
		super(callback);
	}

	public void load(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "userWantDetail");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("id", id);
		requestSection1(params);
	}

	public void create(WantInfo info) {
		wantInfo = info;
	}

	/** id 为 null 时新增，否则修改这条求购 */
	public void submit(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", id == null ? "userWantAdd" : "userWantUpdate");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("userId", AppState.getInstance().user.getUserId());
		params.put("title", wantInfo.getTitle());
		params.put("askContent", wantInfo.getAskContent());
		params.put("address", wantInfo.getAddress());
		params.put("email", wantInfo.getEmail());
		params.put("linkMobile", wantInfo.getLinkMobile());
		params.put("linkMan", wantInfo.getLinkMan());
		// Price and num are turned into strings by concatenation, because every parameter in the
		// map is a string.
		params.put("price", wantInfo.getPrice() + "");
		params.put("num", wantInfo.getNum() + "");
		if (id != null) {
			params.put("id", id);
		}
		requestSection0(params);
	}

	public WantInfo getWantInfo() {
		return wantInfo;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		// Only the detail reply, code 1, carries data to keep; replies to the save are ignored
		// here.
		if (requestCode == 1) {
			wantInfo = JsonParser.parseObject(node.findValue("dataList"), WantInfo.class);
		}
	}
}
