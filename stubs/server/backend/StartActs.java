package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

/**
 * The start acts: the subsite's settings, logging a member in, and counting the taps on the start ads.
 */
class StartActs {
    /** A company account's order counts, each with the orderStatus of the orders that it counts. */
    private static final String[][] ORDER_COUNTS = {{"unpaid", "order_unpaid"}, {"paid", "order_paid"},
            {"shipped", "order_shipped"}, {"receiving", "order_receiving"}};

    static void register() {
        Backend.acts.put("initShopping", StartActs::initShopping);
        Backend.acts.put("login", StartActs::login);
        Backend.acts.put("showImgClick", StartActs::showImgClick);
    }

    static ObjectNode initShopping(Map<String, String> p) {
        ObjectNode settings = (ObjectNode) Backend.data.get("settings");
        if (!settings.path("subsiteCode").asText().equals(p.get("subsiteCode"))) {
            return Backend.fail("001");
        }
        ObjectNode reply = Backend.ok();
        reply.set("dataList", settings.get("dataList"));
        for (String key : new String[]{"productType", "showImgList", "apkversionInfo", "subsiteInfo"}) {
            reply.set(key, settings.get(key));
        }
        return reply;
    }

    static ObjectNode login(Map<String, String> p) {
        ObjectNode user = Backend.find("users", "loginName", p.get("username"));
        if (user == null || !user.path("password").asText().equals(p.get("password"))) {
            return Backend.fail("002");
        }
        ObjectNode reply = Backend.ok();
        reply.set("userData", userData(user));
        return reply;
    }

    /** The user as the app gets it: no password; a company account with its orders counted by state. */
    static ObjectNode userData(ObjectNode user) {
        ObjectNode out = user.deepCopy().without("password");
        if (user.path("loginState").asText().equals("0")) {
            for (String[] count : ORDER_COUNTS) {
                out.put(count[0], String.valueOf(Backend.rows("orders", order -> order.path("orderStatus").asText().equals(count[1])
                        && order.path("companyId").asText().equals(user.path("userId").asText())).size()));
            }
        }
        return out;
    }

    /** Keeps the tap under data.adClicks. */
    static ObjectNode showImgClick(Map<String, String> p) {
        for (JsonNode ad : Backend.data.get("settings").get("showImgList")) {
            if (ad.get("showImgId").asText().equals(p.get("showImgId"))) {
                Backend.data.withArray("adClicks").addObject().put("showImgId", p.get("showImgId"))
                        .put("userId", p.get("userId"));
                return Backend.ok();
            }
        }
        return Backend.fail("003");
    }
}
