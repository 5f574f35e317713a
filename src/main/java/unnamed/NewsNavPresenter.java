/*
 * Fetches a list of categories for the current subsite, with the act chosen at construction and
 * defaulting to news categories; each reply replaces the stored list.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.NewsNav;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类列表 {id, name}：资讯分类，或按给出的 act 取企业分类
 */
public class NewsNavPresenter extends BaseRequestTask {
	private List<NewsNav> navs = new ArrayList<NewsNav>();
	private final String act;

	public NewsNavPresenter(DataCallback callback) {
		this(callback, "newsTypeList");
	}

	public NewsNavPresenter(DataCallback callback, String act) {
		super(callback);
		this.act = act;
	}

	public void load() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", act);
		params.put("subsiteCode", AppState.getInstance().subsiteCode);

		requestSection0(params);
	}

	public List<NewsNav> getNavs() {
		return navs;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		// The reply is parsed before the list is cleared, and the list is refilled in place, so a
		// list taken from getNavs shows the latest categories.
		List<NewsNav> list = JsonParser.parseGeneric(node.findValue("dataList"),
				new TypeReference<ArrayList<NewsNav>>() {
				});
		navs.clear();
		navs.addAll(list);
	}
}
