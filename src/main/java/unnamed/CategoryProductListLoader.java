/*
 * Pages through the products of one category, 18 per request, and appends each page to a shared
 * list. reload clears the list and restarts at page 1. loadNextPage advances the page counter and
 * sends a request only while the counter stays within the total page count taken from the last
 * reply's "totalPage".
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.Product;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryProductListLoader extends BaseRequestTask {
	private int totalPages = 1;
	private int currentPage = 1;

	private List<Product> products = new ArrayList<Product>();

	public CategoryProductListLoader(DataCallback callback) {
		super(callback);
	}

	private void loadPage(int page, String typeId) {
		Map<String, String> params = new HashMap<>();
		params.put("act", "mallProductList");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("productTypeId", typeId);
		params.put("currentPage", page + "");
		params.put("rowCountPerPage", 18 + "");

		requestSection0(params);
	}

	public List<Product> getProducts() {
		return products;
	}

	public void reload(String typeId) {
		products.clear();
		currentPage = 1;
		loadPage(1, typeId);
	}

	/**
	 * Increments before it checks. For example, with totalPages 3 and currentPage 3 the counter
	 * becomes 4, nothing is sent and false is returned. The counter then stays at 4 until reload.
	 */
	public boolean loadNextPage(String typeId) {
		currentPage++;
		if (currentPage <= totalPages) {
			loadPage(currentPage, typeId);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Every reply, whatever its code, overwrites totalPages and appends its items, so the page
	 * count always reflects the latest reply.
	 */
	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		if (node == null) return;

		totalPages = node.findValue("totalPage").asInt();

		List<Product> list = JsonParser.parseGeneric(node.findValue("dataList"),
				new TypeReference<ArrayList<Product>>() {
				});
		products.addAll(list);
	}

	/**
	 * True while the last requested page is below the total. For example, page 2 of 3 gives true
	 * and page 3 of 3 gives false.
	 */
	public boolean hasMorePages() {
		return currentPage < totalPages;
	}

}
