/*
 * Runs a keyword search of one of four kinds; each public search method only picks the SearchType
 * and hands off to request. Each reply replaces the results with a new list, so callers must read
 * getResults again after every callback.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.FavoriteInfo;
import com.zx.baiyuelvyou2014070300011.entity.SearchType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索：按类型（产品、供应、求购、企业）和关键字搜索，结果替换上一次的结果
 */
public class SearchModel extends BaseRequestTask {
	private List<FavoriteInfo> results = new ArrayList<FavoriteInfo>();

	public SearchModel(DataCallback callback) {
		super(callback);
	}

	public List<FavoriteInfo> getResults() {
		return results;
	}

	public void search(String keyword) {
		request(SearchType.product, keyword);
	}

	public void searchSupply(String keyword) {
		request(SearchType.supply, keyword);
	}

	public void searchDemand(String keyword) {
		request(SearchType.demand, keyword);
	}

	public void searchEnterprise(String keyword) {
		request(SearchType.enterprise, keyword);
	}

	private void request(SearchType type, String keyword) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "searchInfo");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		// name() sends the enum constant's name, so renaming a SearchType constant changes what
		// the server receives.
		params.put("searchType", type.name());
		params.put("keyword", keyword);
		requestSection0(params);
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		// A new list object, so a list taken from getResults earlier still holds the old results.
		results = JsonParser.parseGeneric(node.findValue("dataList"),
				new TypeReference<ArrayList<FavoriteInfo>>() {
				});
	}
}
