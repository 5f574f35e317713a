/*
 * Loads departments page by page, ten rows per request, and adds every received page to one list
 * that getItems hands out directly. Each reply updates totalPage and appends its rows. The list is
 * never cleared in this class, so loading page 1 again adds its rows a second time.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.DepartmentItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 部门列表，分页加载
 */
public class DepartmentListPresenter extends BaseRequestTask {
	private int totalPage = 1;
	private List items = new ArrayList<DepartmentItem>();

	public DepartmentListPresenter(DataCallback callback) {
		super(callback);
	}

	public void loadPage(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "departmentList");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("currentPage", page + "");
		params.put("rowCountPerPage", 10 + "");

		requestSection0(params);
	}

	public List getItems() {
		return items;
	}

	/**
	 * Pages start at 1. With totalPage 3, hasMore(3) is true and hasMore(4) is false. Before any
	 * reply, totalPage is 1, so only page 1 counts as available.
	 */
	public boolean hasMore(int nextPage) {
		return nextPage <= totalPage;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		totalPage = node.findValue("totalPage").asInt();
		List<DepartmentItem> list = JsonParser.parseGeneric(node.findValue("dataList"),
				new TypeReference<ArrayList<DepartmentItem>>() {
				});
		items.addAll(list);
	}
}
