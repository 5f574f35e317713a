/*
 * Pages through the enterprise list for one typeId, ten rows per request, and keeps every page
 * loaded since the last refresh in one list. refresh asks for page 1, and loadNextPage asks for
 * the page after the last one received. A reply for page 1 replaces the list, and later pages
 * append to it.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.Enterprise;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业列表，分页加载；分类为空时为全部企业（黄页）
 */
public class EnterpriseListPresenter extends BaseRequestTask {
	private String typeId;
	private int currentPage = 1;
	/**
	 * Page of the request in flight. onResponse copies it into currentPage only after the reply
	 * has parsed, so a failed request leaves currentPage unchanged.
	 */
	private int loadingPage = 1;
	private int totalPage = 1;
	private List<Enterprise> companies = new ArrayList<Enterprise>();

	public EnterpriseListPresenter(DataCallback callback, String typeId) {
		super(callback);
		this.typeId = typeId;
	}

	private void loadPage(int page) {
		loadingPage = page;
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "enterpriseList");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("typeId", typeId);
		params.put("currentPage", page + "");
		params.put("rowCountPerPage", 10 + "");
		requestSection0(params);
	}

	public void refresh() {
		loadPage(1);
	}

	public void loadNextPage() {
		loadPage(currentPage + 1);
	}

	public boolean hasNextPage() {
		// With currentPage 2 and totalPage 3, one more page remains.
		return currentPage < totalPage;
	}

	public List<Enterprise> getCompanies() {
		return companies;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		totalPage = node.findValue("totalPage").asInt();
		List<Enterprise> list = JsonParser.parseGeneric(node.findValue("dataList"),
				new TypeReference<ArrayList<Enterprise>>() {
				});
		currentPage = loadingPage;
		if (currentPage == 1)
			companies.clear();
		companies.addAll(list);
	}
}
