package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A product's detail (with the reader's favourite state and its comments), its description as a page, the favourites
 * (records {id, userId, type, infoId, time} under "favourites"; type 1 news, 2 product, 3 supply,
 * 4 demand, 5 company), and placing the cart's selected products as one order.
 */
class ProductActs {
    static void register() {
        Backend.acts.put("productDetailView", ProductActs::detailView);
        Backend.acts.put("mallProductDetail", ProductActs::productDetail);
        Backend.acts.put("ProductContentView", p -> {
            ObjectNode product = Backend.find("products", "id", p.get("productId"));
            return product == null ? Backend.fail("003")
                    : Backend.ok().put("content", "<html><body>" + product.path("productIntro").asText() + "</body></html>");
        });
        Backend.acts.put("userAddFavourite", ProductActs::addFavourite);
        Backend.acts.put("userRemoveFavourite", ProductActs::removeFavourite);
        Backend.acts.put("mallCartPlaceOrder", ProductActs::cartOrder);
    }

    /** "1" if the user keeps the item of the type among the favourites, else "0". */
    public static String isFavourite(String userId, String type, String infoId) {
        for (JsonNode f : Backend.data.withArray("favourites")) {
            if (f.path("userId").asText().equals(userId) && f.path("type").asText().equals(type)
                    && f.path("infoId").asText().equals(infoId)) {
                return "1";
            }
        }
        return "0";
    }

    /** The product as the reader sees it: its fields and isFavourites, or null if unknown. */
    static ObjectNode product(String id, String userId) {
        ObjectNode product = Backend.find("products", "id", id);
        return product == null ? null : product.deepCopy().put("isFavourites", isFavourite(userId, "2", id));
    }

    /** The product's fields at the top of the reply, with its comments under commentList. */
    static ObjectNode detailView(Map<String, String> p) {
        ObjectNode product = product(p.get("productId"), p.get("userId"));
        if (product == null) {
            return Backend.fail("003");
        }
        ObjectNode reply = Backend.ok();
        reply.setAll(product);
        reply.set("commentList", OrderReviewActs.comments("3", p.get("productId"), new HashMap<>()).get("dataList"));
        return reply;
    }

    static ObjectNode productDetail(Map<String, String> p) {
        ObjectNode product = product(p.get("id"), p.get("askUserId"));
        if (product == null) {
            return Backend.fail("003");
        }
        ObjectNode reply = Backend.ok();
        reply.set("dataList", product);
        return reply;
    }

    static ObjectNode addFavourite(Map<String, String> p) {
        if (Backend.find("users", "userId", p.get("userId")) == null) {
            return Backend.fail("002");
        }
        if (isFavourite(p.get("userId"), p.get("type"), p.get("infoId")).equals("0")) {
            ArrayNode favourites = Backend.data.withArray("favourites");
            ObjectNode f = favourites.insertObject(0);
            f.put("id", String.valueOf(favourites.size()));
            f.put("userId", p.get("userId"));
            f.put("type", p.get("type"));
            f.put("infoId", p.get("infoId"));
            f.put("time", OrderReviewActs.now());
        }
        return Backend.ok();
    }

    /** The remove call names only the item, so the user's favourites with that infoId go. */
    static ObjectNode removeFavourite(Map<String, String> p) {
        for (Iterator<JsonNode> it = Backend.data.withArray("favourites").iterator(); it.hasNext(); ) {
            JsonNode f = it.next();
            if (f.path("userId").asText().equals(p.get("userId")) && f.path("infoId").asText().equals(p.get("infoId"))) {
                it.remove();
            }
        }
        return Backend.ok();
    }

    /** The order body (PlaceOrderEntity): each line is kept as mallPlaceOrder keeps one product's order. */
    static ObjectNode cartOrder(Map<String, String> p) {
        JsonNode order;
        try {
            order = Backend.json.readTree(p.get("order"));
        } catch (Exception e) {
            return Backend.fail("004");
        }
        if (order.path("proList").size() == 0) {
            return Backend.fail("004");
        }
        for (JsonNode line : order.path("proList")) {
            Map<String, String> one = new HashMap<>();
            for (String key : new String[]{"buyerId", "buyerLinkMan", "buyerLinkMobile", "shippingAddress", "tradeWay"}) {
                one.put(key, order.path(key).asText());
            }
            one.put("productId", line.path("productId").asText());
            one.put("num", line.path("num").asText());
            if (!line.path("standardId").isNull()) {
                one.put("standardId", line.path("standardId").asText());
            }
            ObjectNode reply = OrderReviewActs.placeOrder(one);
            if (!reply.path("succeed").asText().equals("000")) {
                return reply;
            }
        }
        return Backend.ok();
    }
}
