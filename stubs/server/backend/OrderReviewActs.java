package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Placing an order for one product, and the comments on products and articles: listing them and
 * writing one. Orders are kept under "orders", comments under "comments", newest first.
 */
class OrderReviewActs {
    static void register() {
        Backend.acts.put("mallPlaceOrder", OrderReviewActs::placeOrder);
        Backend.acts.put("commentListByProduct", p -> comments("3", p.get("productId"), p));
        Backend.acts.put("commentsList", p -> comments(p.get("type"), p.get(""), p));
        Backend.acts.put("comments", OrderReviewActs::writeComment);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** An order for a product (or a trade supply) the shop has, by a member; online payment (tradeWay 0) has been paid. */
    static ObjectNode placeOrder(Map<String, String> p) {
        ObjectNode user = Backend.find("users", "userId", p.get("buyerId"));
        JsonNode product = null;
        for (String list : new String[]{"products", "supplies"}) {
            for (JsonNode item : Backend.data.path(list)) {
                if (item.path("id").asText().equals(p.get("productId"))) {
                    product = item;
                }
            }
        }
        if (user == null) {
            return Backend.fail("002");
        }
        if (product == null) {
            return Backend.fail("003");
        }
        String price = product.path("price").asText();
        for (JsonNode spec : product.path("standardList")) {
            if (spec.path("id").asText().equals(p.get("standardId"))) {
                price = spec.path("price").asText();
            }
        }
        ArrayNode orders = Backend.data.withArray("orders");
        ObjectNode order = orders.insertObject(0);
        order.put("orderId", String.valueOf(orders.size()));
        order.put("userId", p.get("buyerId"));
        order.put("companyId", product.path("companyId").asText());
        order.put("productId", p.get("productId"));
        order.put("productName", product.path("productName").asText());
        order.put("price", price);
        order.put("num", p.get("num"));
        order.put("standardId", p.getOrDefault("standardId", ""));
        for (String key : new String[]{"buyerLinkMan", "buyerLinkMobile", "shippingAddress", "tradeWay"}) {
            order.put(key, p.get(key));
        }
        order.put("orderStatus", "0".equals(p.get("tradeWay")) ? "order_paid" : "order_unpaid");
        order.put("time", now());
        return Backend.ok();
    }

    /** One page of the comments on the target, newest first. */
    static ObjectNode comments(String type, String targetId, Map<String, String> p) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode comment : Backend.list("comments")) {
            if (comment.path("targetType").asText().equals(type) && comment.path("targetId").asText().equals(targetId)) {
                found.add(comment);
            }
        }
        return Backend.page(found, p);
    }

    static ObjectNode writeComment(Map<String, String> p) {
        ObjectNode user = Backend.find("users", "userId", p.get("userId"));
        if (user == null) {
            return Backend.fail("002");
        }
        ArrayNode comments = Backend.list("comments");
        ObjectNode comment = comments.insertObject(0);
        comment.put("id", String.valueOf(comments.size()));
        comment.put("targetId", p.get("targetId"));
        comment.put("targetType", p.get("targetType"));
        comment.put("userId", user.path("userId").asText());
        comment.put("nickname", user.path("nickname").asText());
        comment.put("content", p.get("content"));
        comment.put("phoneType", p.get("phoneType"));
        comment.put("time", now());
        return Backend.ok();
    }
}
