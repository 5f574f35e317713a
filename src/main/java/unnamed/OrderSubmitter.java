/*
 * Sends an order to the mall, either one product with quantity, spec, payment way and buyer
 * contact, or a whole cart order serialized as JSON. In the first form the buyer id comes from
 * AppState's user; onResponse keeps nothing from the reply.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.PlaceOrderEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交订单：一种商品，或购物车选中的几种商品；买家的联系方式和支付方式（0 在线支付，1 线下支付）
 */
public class OrderSubmitter extends BaseRequestTask {

	public OrderSubmitter(DataCallback callback) {
		super(callback);
	}

	public void submit(String productId, String num, String linkMan, String linkMobile, String address,
			String tradeWay, String standardId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "mallPlaceOrder");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("buyerId", AppState.getInstance().user.getUserId());
		params.put("buyerLinkMan", linkMan);
		params.put("buyerLinkMobile", linkMobile);
		params.put("shippingAddress", address);
		params.put("tradeWay", tradeWay);
		params.put("productId", productId);
		params.put("num", num);
		params.put("standardId", standardId);
		requestSection0(params);
	}

	/** 购物车结算：选中的商品作为一个订单提交 */
	public void submit(PlaceOrderEntity order) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "mallCartPlaceOrder");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		// The whole entity goes in as one JSON string parameter; a serialization failure surfaces
		// as the IOException this method declares.
		params.put("order", JsonUtil.mapper.writeValueAsString(order));
		requestSection0(params);
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
	}
}
