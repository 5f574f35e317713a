/*
 * Loads one enterprise's details and, separately, its product list, each through its own request
 * section so the two replies can be told apart. loadDetail goes through requestSection0 and
 * loadProducts through requestSection1. onResponse stores the enterprise when requestCode is 0 and
 * appends products for any other code. Products build up across calls, so calling loadProducts
 * twice for the same company lists each product twice.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.Enterprise;
import com.zx.baiyuelvyou2014070300011.entity.Product;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业详情（回调 0）与企业的商品（回调 1）
 */
public class EnterpriseDetailPresenter extends BaseRequestTask {
	private Enterprise enterprise;
	private List<Product> products = new ArrayList<Product>();

	public EnterpriseDetailPresenter(DataCallback callback) {
		super(callback);
	}

	public void loadDetail(String companyId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "enterpriseDetail");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("id", companyId);
		params.put("userId", AppState.getInstance().user.getUserId());
		requestSection0(params);
	}

	public void loadProducts(String companyId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "enterpriseProductList");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("companyId", companyId);
		requestSection1(params);
	}

	public Enterprise getEnterprise() {
		return enterprise;
	}

	public List<Product> getProducts() {
		return products;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		// Any code other than 0, not only 1, is read as a product list.
		if (requestCode == 0) {
			enterprise = JsonParser.parseObject(node.findValue("dataList"), Enterprise.class);
		} else {
			products.addAll(JsonParser.parseGeneric(node.findValue("dataList"),
					new TypeReference<ArrayList<Product>>() {
					}));
		}
	}
}
