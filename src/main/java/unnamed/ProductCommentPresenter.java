/*
 * Loads one product's detail for the signed-in user and keeps its image, name, price and comments
 * for the screen to read after the callback; all of them are overwritten on each reply.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.Product;
import com.zx.baiyuelvyou2014070300011.entity.Review;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个产品的图片、名称、价格和它的评论（回调 0）
 */
public class ProductCommentPresenter extends BaseRequestTask {
	public String imageUrl;
	public String productName;
	public String productPrice;
	private String productId;
	private List<Review> comments = new ArrayList<Review>();

	public ProductCommentPresenter(DataCallback callback, String productId) {
		super(callback);
		this.productId = productId;
	}

	public void load() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "productDetailView");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("productId", productId);
		params.put("userId", AppState.getInstance().user.getUserId());
		requestSection0(params);
	}

	public List<Review> getComments() {
		return comments;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		// The whole reply node is mapped onto Product, so the product fields are expected at the
		// top level of the reply.
		Product product = JsonParser.parseObject(node, Product.class);
		imageUrl = product.getPhoto();
		productName = product.getProductName();
		productPrice = product.getPrice();
		// get reads only a direct child, unlike findValue elsewhere, and this is a new list, so
		// lists taken earlier from getComments go stale.
		comments = JsonParser.parseGeneric(node.get("commentList"), new TypeReference<List<Review>>() {
		});
	}
}
