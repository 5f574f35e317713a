/*
 * Adds a new product or updates an existing one for the current user, and inherits its reading
 * behavior from ProductDetailLoader. submit picks the action by whether an id is given. It sends
 * the name, price, old price and introduction through requestSection2.
 */
package unnamed;

import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.Product;

import java.util.HashMap;
import java.util.Map;

/**
 * 本公司的一个产品：读取用父类的 loadDetail（回调 0），新增或修改后保存（回调 2）
 */
public class MyProductPresenter extends ProductDetailLoader {

	public MyProductPresenter(DataCallback callback) {
		super(callback);
	}

	/** id 为 null 时新增，否则修改这个产品 */
	public void submit(Product product, String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", id == null ? "userProductAdd" : "userProductUpdate");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("userId", AppState.getInstance().user.getUserId());
		params.put("productName", product.getProductName());
		params.put("price", product.getPrice());
		params.put("oldPrice", product.getOldPrice());
		params.put("productIntro", product.getProductIntro());
		// The id is sent only for an update; an add leaves it out.
		if (id != null) {
			params.put("id", id);
		}
		requestSection2(params);
	}
}
