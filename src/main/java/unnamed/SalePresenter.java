/*
 * Loads the signed-in company's sales per day and picks out the days with the highest and lowest
 * totals; each reply replaces the stored list.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.Sales;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本公司按日期的销量（回调 0），以及其中最多和最少的一天
 */
public class SalePresenter extends BaseRequestTask {
	private List sales = new ArrayList<Sales>();

	public SalePresenter(DataCallback callback) {
		super(callback);
	}

	public void load() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "userSaleStatistic");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("userId", AppState.getInstance().user.getUserId());
		requestSection0(params);
	}

	public List getSales() {
		return sales;
	}

	public Sales getMaxSale() {
		// Needs at least one sale, since get(0) throws on an empty list; the strict comparison
		// keeps the earliest of tied days, so totals 3, 7, 7, 2 give the first 7.
		Sales max = (Sales) sales.get(0);
		for (Object sale : sales) {
			if (((Sales) sale).getTotal() > max.getTotal())
				max = (Sales) sale;
		}
		return max;
	}

	public Sales getMinSale() {
		// Same rule as getMaxSale: totals 3, 7, 7, 2 give 2.
		Sales min = (Sales) sales.get(0);
		for (Object sale : sales) {
			if (((Sales) sale).getTotal() < min.getTotal())
				min = (Sales) sale;
		}
		return min;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		sales = JsonParser.parseGeneric(node.findValue("dataList"), new TypeReference<ArrayList<Sales>>() {
		});
	}
}
