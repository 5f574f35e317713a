package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The shop's product lists for browsing: the products of one type (productTypeId), or of every
 * type when none is named (the shop home), paged by currentPage and rowCountPerPage.
 */
class ShopActs {
    static void register() {
        Backend.acts.put("mallProductList", ShopActs::productList);
    }

    static ObjectNode productList(Map<String, String> p) {
        String typeId = p.get("productTypeId");
        List<JsonNode> items = new ArrayList<>();
        for (JsonNode product : Backend.list("products")) {
            if (typeId == null || product.path("productTypeId").asText().equals(typeId)) {
                ObjectNode item = Backend.json.createObjectNode();
                for (String field : new String[]{"id", "productName", "price", "photo", "mallImgFive", "mallImgSix", "mallImgSeven"}) {
                    item.set(field, product.get(field));
                }
                items.add(item);
            }
        }
        return Backend.page(items, p);
    }
}
