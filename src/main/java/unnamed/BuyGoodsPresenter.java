/*
 * Loads the want-to-buy page with the dealBuyList action. One response carries both the banner
 * images under advdataList and the entries under dataList, and both lists are refilled from it.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.DealBuyDetail;
import com.zx.baiyuelvyou2014070300011.entity.DealImg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 求购信息：轮播图和求购列表
 */
public class BuyGoodsPresenter extends BaseRequestTask {
	/**
	 * Both lists stay the same instances for the presenter's lifetime, so adapters built on the
	 * getters see the refreshed contents.
	 */
	private List<DealImg> imageList = new ArrayList<DealImg>();
	private List<DealBuyDetail> goodsList = new ArrayList<DealBuyDetail>();

	public BuyGoodsPresenter(DataCallback callback) {
		super(callback);
	}

	public void load() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "dealBuyList");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);

		requestSection0(params);
	}

	public List<DealImg> getImageList() {
		return imageList;
	}

	public List<DealBuyDetail> getGoodsList() {
		return goodsList;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		List<DealImg> images = JsonParser.parseGeneric(node.findValue("advdataList"),
				new TypeReference<ArrayList<DealImg>>() {
				});
		List<DealBuyDetail> goods = JsonParser.parseGeneric(node.findValue("dataList"),
				new TypeReference<ArrayList<DealBuyDetail>>() {
				});
		// Clearing happens only after both parses succeed, so an IOException from either leaves
		// both lists as they were.
		imageList.clear();
		imageList.addAll(images);
		goodsList.clear();
		goodsList.addAll(goods);
	}
}
