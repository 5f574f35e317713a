package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

/**
 * Trade: the supplies (under "supplies", bought through mallPlaceOrder like a product) and the
 * demands (under "demands"), each list with its banner of the items that have an advImg, each
 * item's detail with the reader's favourite state (type 3 supply, 4 demand), and the offers to
 * supply a demand (under "offers", newest first).
 */
class DealActs {
    static void register() {
        Backend.acts.put("dealSupplyList", p -> list("supplies", "productName", "id", "productName", "photo", "price", "userName"));
        Backend.acts.put("dealBuyList", p -> list("demands", "title", "id", "title", "num", "unit", "price"));
        Backend.acts.put("dealSupplyDetail", p -> detail("supplies", "3", p));
        Backend.acts.put("dealBuyDetail", p -> detail("demands", "4", p));
        Backend.acts.put("dealBuySupply", DealActs::offer);
    }

    /** The rows with the given fields under dataList, the banner {id, advImg, productName} under advdataList. */
    static ObjectNode list(String key, String nameField, String... fields) {
        ArrayNode rows = Backend.json.createArrayNode();
        ArrayNode banner = Backend.json.createArrayNode();
        for (JsonNode item : Backend.list(key)) {
            rows.add(Backend.pick(item, fields));
            if (item.has("advImg")) {
                banner.addObject().put("id", item.path("id").asText()).put("advImg", item.path("advImg").asText())
                        .put("productName", item.path(nameField).asText());
            }
        }
        ObjectNode reply = Backend.ok();
        reply.set("dataList", rows);
        reply.set("advdataList", banner);
        return reply;
    }

    static ObjectNode detail(String key, String favouriteType, Map<String, String> p) {
        ObjectNode item = Backend.find(key, "id", p.get("id"));
        if (item == null) {
            return Backend.fail("003");
        }
        ObjectNode reply = Backend.ok();
        reply.set("dataList", item.deepCopy().put("isFavourites", ProductActs.isFavourite(p.get("askUserId"), favouriteType, p.get("id"))));
        return reply;
    }

    static ObjectNode offer(Map<String, String> p) {
        if (Backend.find("users", "userId", p.get("userId")) == null) {
            return Backend.fail("002");
        }
        if (Backend.find("demands", "id", p.get("demandId")) == null) {
            return Backend.fail("003");
        }
        ArrayNode offers = Backend.data.withArray("offers");
        ObjectNode offer = offers.insertObject(0);
        offer.put("id", String.valueOf(offers.size()));
        for (String key : new String[]{"demandId", "userId", "price", "num", "linkMan", "linkMobile", "payMode"}) {
            offer.put(key, p.get(key));
        }
        offer.put("time", OrderReviewActs.now());
        return Backend.ok();
    }
}
