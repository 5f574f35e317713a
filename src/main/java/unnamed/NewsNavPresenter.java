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
 * 资讯分类
 */
public class NewsNavPresenter extends BaseRequestTask {
	private List<NewsNav> navs = new ArrayList<NewsNav>();

	public NewsNavPresenter(DataCallback callback) {
		super(callback);
	}

	public void load() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "newsTypeList");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);

		requestSection0(params);
	}

	public List<NewsNav> getNavs() {
		return navs;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		List<NewsNav> list = JsonParser.parseGeneric(node.findValue("dataList"),
				new TypeReference<ArrayList<NewsNav>>() {
				});
		navs.clear();
		navs.addAll(list);
	}
}
