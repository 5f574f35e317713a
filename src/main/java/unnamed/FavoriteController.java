/*
 * Loads the current user's favorites page by page, ten per request, optionally narrowed by a
 * SearchType, and deletes single favorites. refresh empties the list and restarts at page 1.
 * loadMore advances the page counter before asking. onResponse appends each page's rows and
 * updates totalPage. Delete goes through requestSection1, and onResponse skips any reply whose
 * code is not 0, so a deleted entry stays in the list until the next refresh.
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
 * 当前用户的收藏：分页加载（回调 0），可按类型过滤；删除一条收藏（回调 1）
 */
public class FavoriteController extends BaseRequestTask {
	private List<FavoriteInfo> favorites = new ArrayList<FavoriteInfo>();
	private SearchType filter;
	private int currentPage = 1;
	private int totalPage = 1;

	public FavoriteController(DataCallback callback, SearchType filter) {
		super(callback);
		this.filter = filter;
	}

	/**
	 * A new filter takes effect on the next page request. Calling refresh drops the pages that
	 * were loaded under the old filter.
	 */
	public void setFilter(SearchType filter) {
		this.filter = filter;
	}

	public List<FavoriteInfo> getFavorites() {
		return favorites;
	}

	public void refresh() {
		favorites.clear();
		currentPage = 1;
		loadPage();
	}

	public void loadMore() {
		currentPage++;
		loadPage();
	}

	public boolean hasMore() {
		return currentPage < totalPage;
	}

	/** 还没有可显示的收藏，或下一页正在加载 */
	public boolean isEmpty() {
		return favorites.isEmpty() || isLoading();
	}

	private void loadPage() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "userFavouriteList");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("userId", AppState.getInstance().user.getUserId());
		params.put("currentPage", currentPage + "");
		params.put("rowCountPerPage", "10");
		if (filter != null) {
			// The request carries the enum constant's name, so renaming a SearchType constant
			// changes what is sent.
			params.put("searchType", filter.name());
		}
		requestSection0(params);
	}

	public void deleteFavorite(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "userDeleteFavourite");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("userId", AppState.getInstance().user.getUserId());
		params.put("id", id);
		requestSection1(params);
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		if (requestCode != 0)
			return;
		totalPage = node.findValue("totalPage").asInt();
		favorites.addAll(JsonParser.parseGeneric(node.findValue("dataList"),
				new TypeReference<ArrayList<FavoriteInfo>>() {
				}));
	}
}
