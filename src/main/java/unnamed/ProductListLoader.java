/*
 * Loads the first page of mall products, up to 18, with no category filter.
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

/**
 * 商城首页的产品：不分类的第一页产品
 */
public class ProductListLoader extends BaseRequestTask {
	/**
	 * Filled in place and never replaced, so a reference from getProducts stays current.
	 */
	private List<Product> products = new ArrayList<Product>();

	public ProductListLoader(DataCallback callback) {
		super(callback);
	}

	public void load() {
		Map<String, String> params = new HashMap<>();
		params.put("act", "mallProductList");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("currentPage", 1 + "");
		params.put("rowCountPerPage", 18 + "");
		requestSection0(params);
	}

	public List<Product> getProducts() {
		return products;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		// Appends without clearing, so calling load twice keeps the first batch and adds the
		// second after it.
		products.addAll(JsonParser.parseGeneric(node.findValue("dataList"),
				new TypeReference<ArrayList<Product>>() {
				}));
	}
}
