/*
 * Submits a supply offer against one buy request. The offer sends the demand id, price, quantity,
 * contact name, contact phone and pay mode, plus the subsite and the current user id. Every value
 * goes out as a string, exactly as the caller passed it, with no checks or conversion here.
 * onResponse keeps nothing from the reply body, so this class holds no result to read afterwards.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 我要供货：对一条求购信息报价（价格、数量、联系人、电话、支付方式 0 在线 1 线下）
 */
public class DealBuyOrderPresenter extends BaseRequestTask {

	public DealBuyOrderPresenter(DataCallback callback) {
		super(callback);
	}

	public void submit(String demandId, String price, String num, String linkMan, String linkMobile,
			String payMode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "dealBuySupply");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("userId", AppState.getInstance().user.getUserId());
		params.put("demandId", demandId);
		params.put("price", price);
		params.put("num", num);
		params.put("linkMan", linkMan);
		params.put("linkMobile", linkMobile);
		params.put("payMode", payMode);

		requestSection0(params);
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
	}
}
