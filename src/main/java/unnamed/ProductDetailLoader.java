/*
 * Loads one product's detail and records a view of it, holding the parsed product and a review
 * list that keeps growing. The detail request (code 0) parses the object under "dataList". The
 * view request (code 1) parses the whole reply as the product and appends any "commentList"
 * entries to the reviews. saveProductIfAbsent then works on whichever product was parsed last.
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

public class ProductDetailLoader extends BaseRequestTask {
    private Product product;
    private List<Review> reviews = new ArrayList<Review>();


    public ProductDetailLoader(DataCallback callback) {
        super(callback);
    }

    public void loadDetail(String productId) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mallProductDetail");
        params.put("subsiteCode", AppState.getInstance().subsiteCode);
        params.put("id", productId);
        params.put("askUserId", AppState.getInstance().user.getUserId());
        requestSection0(params);
    }

    public void recordView(String productId) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "productDetailView");
        params.put("subsiteCode", AppState.getInstance().subsiteCode);
        params.put("productId", productId);
        params.put("userId", AppState.getInstance().user.getUserId());

        requestSection1(params);
    }

    @Override
    public void onResponse(JsonNode node, int requestCode) throws IOException {
        if (node == null)
            return;

        // Both codes overwrite the same product field, so the later of two replies wins.
        if (requestCode == 0) {
            product = JsonParser.parseObject(node.findValue("dataList"), Product.class);
        } else if (requestCode == 1) {
            product = JsonParser.parseObject(node, Product.class);
            List<Review> reviewList = JsonParser.parseGeneric(node.get("commentList"),
                    new TypeReference<List<Review>>() {
                    });
            // A null parse adds nothing. Reviews are only ever appended and never cleared here, so
            // repeated view replies add up.
            if (reviewList != null) {
                reviews.addAll(reviewList);
            }
        }

    }

    public Product getProduct() {
        return product;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    /**
     * Needs a parsed product, because its id is read first. Returns true only when the lookup call
     * with that id gives null, after which the product is passed to the one-argument call.
     * Otherwise it returns false and makes no second call.
     */
    public boolean saveProductIfAbsent() {
        Product p = com.beanu.arad.a.b.a(Product.class, product.getId());
        if (p == null) {
            com.beanu.arad.a.b.a(product);
            return true;
        }
        return false;
    }
}
