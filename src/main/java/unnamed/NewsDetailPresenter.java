/*
 * Reads one news item and posts comments on it; the news id is fixed at construction. load goes
 * through requestSection0 and submitComment through requestSection1. onResponse stores a parsed
 * News only for code 0, so a comment reply changes nothing here and getDetail keeps the last
 * loaded item.
 */
package unnamed;

import com.beanu.arad.core.AradCore;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.News;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 资讯详情：0 读取详情，1 发表评论
 */
public class NewsDetailPresenter extends BaseRequestTask {
	private String newsId;
	private News detail;

	public NewsDetailPresenter(DataCallback callback, String newsId) {
		super(callback);
		this.newsId = newsId;
	}

	public void load() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "newsDetail");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("id", newsId);
		params.put("userId", AppState.getInstance().user.getUserId());

		requestSection0(params);
	}

	/**
	 * Sends the comment text with the current user id, the news id as the target, and the device's
	 * phone type. The content is passed unchanged.
	 */
	public void submitComment(String content) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "comments");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("userId", AppState.getInstance().user.getUserId());
		params.put("targetId", newsId);
		params.put("targetType", "1");
		params.put("phoneType", AradCore.deviceInfo.getPhoneType());
		params.put("content", content);

		requestSection1(params);
	}

	public News getDetail() {
		return detail;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		if (requestCode == 0)
			detail = JsonParser.parseObject(node.findValue("dataList"), News.class);
	}
}
