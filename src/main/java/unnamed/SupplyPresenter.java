/*
 * Loads the supply page for the current subsite from one reply: banner images from advdataList and
 * supply items from dataList.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.DealImg;
import com.zx.baiyuelvyou2014070300011.entity.DealSupplyDetail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 供应信息：轮播图和供应列表
 */
public class SupplyPresenter extends BaseRequestTask {
	private List<DealImg> imageList = new ArrayList<DealImg>();
	private List<DealSupplyDetail> goodsList = new ArrayList<DealSupplyDetail>();

	public SupplyPresenter(DataCallback callback) {
		super(callback);
	}

	public void load() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "dealSupplyList");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);

		requestSection0(params);
	}

	public List<DealImg> getImageList() {
		return imageList;
	}

	public List<DealSupplyDetail> getGoodsList() {
		return goodsList;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		List<DealImg> images = JsonParser.parseGeneric(node.findValue("advdataList"),
				new TypeReference<ArrayList<DealImg>>() {
				});
		List<DealSupplyDetail> goods = JsonParser.parseGeneric(node.findValue("dataList"),
				new TypeReference<ArrayList<DealSupplyDetail>>() {
				});
		// Both lists are parsed before either is cleared, so a parse failure leaves the old data
		// intact; refilling in place keeps lists from the getters current.
		imageList.clear();
		imageList.addAll(images);
		goodsList.clear();
		goodsList.addAll(goods);
	}
}
