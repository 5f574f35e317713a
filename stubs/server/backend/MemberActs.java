package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The member's own lists: delivery addresses (kept under "addresses": id, userId, linkName, linkPhone,
 * province, city, county, address, isDefault), favourites with the name of the item each points at,
 * orders bought and sold ("orders"), the company's products (a company's userId is the
 * products' companyId; an added product has a seeded one's fields, with no specs and a photo of its
 * own), the member's wants (records of "demands" with the member's userId), the company's products
 * that have comments, and the company's sales by day.
 */
class MemberActs {
    private static final String[] ADDRESS = {"linkName", "linkPhone", "province", "city", "county", "address", "isDefault"};
    private static final String[] WANT = {"title", "askContent", "address", "email", "linkMobile", "linkMan", "price", "num"};
    private static final String[] PRODUCT_ROW = {"id", "productName", "price", "photo"};
    /** Favourite type (1 news ... 5 company): where its items live and which field names them. */
    static final String[][] ITEMS = {{"news", "title"}, {"products", "productName"}, {"supplies", "productName"},
            {"demands", "title"}, {"companies", "companyName"}};
    static final List<String> SEARCH_TYPES = List.of("news", "product", "supply", "demand", "enterprise");

    static void register() {
        Backend.acts.put("userAddressList", p -> {
            ObjectNode reply = Backend.ok();
            reply.set("data", Backend.rows("addresses", a -> a.path("userId").asText().equals(p.get("userId")),
                    "id", "linkName", "linkPhone", "province", "city", "address", "isDefault"));
            return reply;
        });
        Backend.acts.put("userAddressAdd", p -> {
            String id = nextId("addresses");
            return saveAddress(Backend.data.withArray("addresses").addObject().put("id", id), p);
        });
        Backend.acts.put("userAddressPreUpdate", p -> {
            ObjectNode address = byId("addresses", p.get("userAddressId"));
            return address == null ? Backend.fail("003") : Backend.ok().setAll(Backend.pick(address, ADDRESS));
        });
        Backend.acts.put("userAddressUpdate", p -> saveAddress(byId("addresses", p.get("userAddressId")), p));
        Backend.acts.put("userAddressDelete", p -> remove("addresses", p.get("id")));
        Backend.acts.put("userFavouriteList", MemberActs::favourites);
        Backend.acts.put("userDeleteFavourite", p -> remove("favourites", p.get("id")));
        Backend.acts.put("userOrderList", p -> Backend.ok().set("dataList", Backend.rows("orders",
                o -> o.path("userId").asText().equals(p.get("userId")), "productName", "price", "num", "time")));
        Backend.acts.put("userSellerOrderList", p -> Backend.ok().set("dataList", Backend.rows("orders",
                o -> o.path("companyId").asText().equals(p.get("userId")) && o.path("orderStatus").asText().equals(p.get("orderStatus")),
                "productName", "price", "num", "time")));
        Backend.acts.put("userProductList", p -> Backend.ok().set("dataList", Backend.rows("products",
                product -> product.path("companyId").asText().equals(p.get("userId")), PRODUCT_ROW)));
        Backend.acts.put("userProductAdd", p -> {
            ObjectNode user = Backend.find("users", "userId", p.get("userId"));
            if (user == null) {
                return Backend.fail("002");
            }
            String id = nextId("products");
            ObjectNode product = Backend.list("products").insertObject(0).put("id", id);
            String photo = "http://app.shop-service.example/upload/p" + id + ".png";
            product.put("productTypeId", "").put("sellerNum", "0").put("photo", photo).put("companyId", user.path("userId").asText())
                    .put("companyName", user.path("company").asText()).put("creditRating", user.path("creditRating").asText())
                    .put("isStandard", "0").put("mallImgFive", photo).put("mallImgSix", photo).put("mallImgSeven", photo);
            product.putArray("imgList").addObject().put("minImgPath", photo).put("maxImgPath", photo);
            product.putArray("standardList");
            return saveProduct(product, p);
        });
        Backend.acts.put("userProductUpdate", p -> saveProduct(byId("products", p.get("id")), p));
        Backend.acts.put("userCommentedProductList", p -> Backend.ok().set("dataList", Backend.rows("products",
                product -> product.path("companyId").asText().equals(p.get("userId")) && hasComments(product.path("id").asText()),
                PRODUCT_ROW)));
        Backend.acts.put("userWantList", p -> Backend.ok().set("dataList", Backend.rows("demands",
                d -> d.path("userId").asText().equals(p.get("userId")), "id", "title", "price", "num")));
        Backend.acts.put("userWantDetail", p -> {
            ObjectNode want = byId("demands", p.get("id"));
            return want == null ? Backend.fail("003") : Backend.ok().set("dataList", Backend.pick(want, WANT).put("id", p.get("id")));
        });
        Backend.acts.put("userWantAdd", p -> {
            if (Backend.find("users", "userId", p.get("userId")) == null) {
                return Backend.fail("002");
            }
            String id = nextId("demands");
            ObjectNode want = Backend.data.withArray("demands").insertObject(0).put("id", id);
            return save(want.put("userId", p.get("userId")).put("time", OrderReviewActs.now()), WANT, p);
        });
        Backend.acts.put("userWantUpdate", p -> save(byId("demands", p.get("id")), WANT, p));
        Backend.acts.put("userSaleStatistic", MemberActs::sales);
    }

    /** The item of the list (which may not exist yet) with the id, or null. */
    static ObjectNode byId(String listKey, String id) {
        for (JsonNode item : Backend.data.path(listKey)) {
            if (item.path("id").asText().equals(id)) {
                return (ObjectNode) item;
            }
        }
        return null;
    }

    /** One more than the list's size, or the next number after it that no item has as its id. */
    static String nextId(String listKey) {
        int n = Backend.data.path(listKey).size() + 1;
        while (byId(listKey, String.valueOf(n)) != null) {
            n++;
        }
        return String.valueOf(n);
    }

    /** Writes the parameters named into the item; an unknown item fails with "003". */
    static ObjectNode save(ObjectNode item, String[] fields, Map<String, String> p) {
        if (item == null) {
            return Backend.fail("003");
        }
        for (String field : fields) {
            item.put(field, p.get(field));
        }
        return Backend.ok();
    }

    /** A new default address makes the member's other addresses not default. */
    static ObjectNode saveAddress(ObjectNode address, Map<String, String> p) {
        if (address != null && "1".equals(p.get("isDefault"))) {
            for (JsonNode other : Backend.list("addresses")) {
                if (other.path("userId").asText().equals(p.get("userId"))) {
                    ((ObjectNode) other).put("isDefault", "0");
                }
            }
        }
        if (address != null) {
            address.put("userId", p.get("userId"));
        }
        return save(address, ADDRESS, p);
    }

    static ObjectNode saveProduct(ObjectNode product, Map<String, String> p) {
        return save(product, new String[]{"productName", "price", "oldPrice", "productIntro"}, p);
    }

    static ObjectNode remove(String listKey, String id) {
        for (Iterator<JsonNode> it = Backend.data.withArray(listKey).iterator(); it.hasNext(); ) {
            if (it.next().path("id").asText().equals(id)) {
                it.remove();
                return Backend.ok();
            }
        }
        return Backend.fail("003");
    }

    static boolean hasComments(String productId) {
        for (JsonNode comment : Backend.list("comments")) {
            if (comment.path("targetType").asText().equals("3") && comment.path("targetId").asText().equals(productId)) {
                return true;
            }
        }
        return false;
    }

    /** The member's favourites, newest first, of one type if searchType names one, each with its item's name. */
    static ObjectNode favourites(Map<String, String> p) {
        String type = p.containsKey("searchType") ? String.valueOf(SEARCH_TYPES.indexOf(p.get("searchType")) + 1) : null;
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode f : Backend.data.path("favourites")) {
            if (f.path("userId").asText().equals(p.get("userId")) && (type == null || f.path("type").asText().equals(type))) {
                ObjectNode row = Backend.pick(f, "id", "type", "infoId");
                String[] items = ITEMS[f.path("type").asInt() - 1];
                for (JsonNode item : Backend.data.path(items[0])) {
                    if (item.path("id").asText().equals(f.path("infoId").asText())) {
                        row.set("title", item.get(items[1]));
                    }
                }
                found.add(row);
            }
        }
        return Backend.page(found, p);
    }

    /** The number of items the company sold on each day it sold any, in date order. */
    static ObjectNode sales(Map<String, String> p) {
        Map<String, Integer> byDay = new TreeMap<>();
        for (JsonNode order : Backend.data.path("orders")) {
            if (order.path("companyId").asText().equals(p.get("userId"))) {
                byDay.merge(order.path("time").asText().substring(0, 10), order.path("num").asInt(), Integer::sum);
            }
        }
        ArrayNode dataList = Backend.json.createArrayNode();
        byDay.forEach((day, total) -> dataList.addObject().put("dateName", day).put("total", total));
        return Backend.ok().set("dataList", dataList);
    }
}
