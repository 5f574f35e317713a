package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The enterprise acts: the company categories ("companyTypes"), the companies ("companies", each
 * with its category under typeId) by category or all, paged, a company's page with the reader's
 * favourite state (type 5), and a company's products.
 */
class EnterpriseActs {
    static void register() {
        Backend.acts.put("enterpriseTypeList", p -> ContentActs.list("companyTypes"));
        Backend.acts.put("enterpriseList", EnterpriseActs::companies);
        Backend.acts.put("enterpriseDetail", EnterpriseActs::detail);
        Backend.acts.put("enterpriseProductList", EnterpriseActs::products);
    }

    /** The companies of the category typeId, or all of them when it is empty. */
    static ObjectNode companies(Map<String, String> p) {
        String typeId = p.getOrDefault("typeId", "");
        List<JsonNode> rows = new ArrayList<>();
        for (JsonNode company : Backend.list("companies")) {
            if (typeId.isEmpty() || company.path("typeId").asText().equals(typeId)) {
                rows.add(((ObjectNode) company).deepCopy().without("typeId"));
            }
        }
        return Backend.page(rows, p);
    }

    static ObjectNode detail(Map<String, String> p) {
        ObjectNode company = Backend.find("companies", "id", p.get("id"));
        if (company == null) {
            return Backend.fail("003");
        }
        ObjectNode reply = Backend.ok();
        reply.set("dataList", company.deepCopy().put("isFavourites", ProductActs.isFavourite(p.get("userId"), "5", p.get("id"))).without("typeId"));
        return reply;
    }

    static ObjectNode products(Map<String, String> p) {
        List<JsonNode> rows = new ArrayList<>();
        for (JsonNode product : Backend.list("products")) {
            if (product.path("companyId").asText().equals(p.get("companyId"))) {
                rows.add(product);
            }
        }
        ObjectNode reply = Backend.ok();
        reply.set("dataList", Backend.json.valueToTree(rows));
        return reply;
    }
}
