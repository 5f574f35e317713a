package backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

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
        return Backend.page(Backend.rows("products", product -> typeId == null || product.path("productTypeId").asText().equals(typeId),
                "id", "productName", "price", "photo", "mallImgFive", "mallImgSix", "mallImgSeven"), p);
    }
}
