/*
 * Adds or removes a favorite for the current user. Adding sends the item id with a numeric type;
 * removing sends only the item id. Each action uses its own request section: add goes through
 * requestSection4 and remove through requestSection3. onResponse keeps nothing from either reply.
 */
package unnamed;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 收藏与取消收藏（当前用户）。类型：1 资讯，2 商品，3 供应，4 求购，5 企业。
 * 收藏成功回调 4，取消收藏成功回调 3。
 */
public class FavouritePresenter extends BaseRequestTask {

	public FavouritePresenter(Context context, DataCallback callback) {
		super(callback);
	}

	public void addFavourite(String id, int type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "userAddFavourite");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("userId", AppState.getInstance().user.getUserId());
		params.put("infoId", id);
		// The type is sent as decimal text; for example, 2 is sent as "2".
		params.put("type", type + "");
		requestSection4(params);
	}

	public void removeFavourite(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "userRemoveFavourite");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("userId", AppState.getInstance().user.getUserId());
		params.put("infoId", id);
		requestSection3(params);
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
	}
}
