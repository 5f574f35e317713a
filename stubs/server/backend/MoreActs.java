package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;
import java.util.Random;

/**
 * The More tab's acts: search by type and keyword, a random company for a shake, a company by the
 * code of its QR code (its id), the companies near a place, the FAQ page, the agents and the agent
 * application. The version check is initShopping's apkversionInfo.
 */
class MoreActs {
    /** Within this many kilometres a company is near. */
    static final double NEAR_KM = 10;
    private static final Random random = new Random();

    static void register() {
        Backend.acts.put("searchInfo", MoreActs::search);
        Backend.acts.put("shakeCompany", MoreActs::shake);
        Backend.acts.put("scanCompany", MoreActs::scan);
        Backend.acts.put("nearbyCompany", MoreActs::nearby);
        Backend.acts.put("sysConfigView", p -> ContentActs.page(p.get("alias")));
        Backend.acts.put("agentList", MoreActs::agents);
        Backend.acts.put("applyAgent", MoreActs::apply);
    }

    /** The items of the type (product, supply, demand, enterprise) whose name holds the keyword; none fails with "003". */
    static ObjectNode search(Map<String, String> p) {
        int type = MemberActs.SEARCH_TYPES.indexOf(p.get("searchType"));
        if (type < 0 || p.getOrDefault("keyword", "").isEmpty()) {
            return Backend.fail("001");
        }
        String[] items = MemberActs.ITEMS[type];
        ArrayNode found = Backend.json.createArrayNode();
        for (JsonNode item : Backend.list(items[0])) {
            if (item.path(items[1]).asText().contains(p.get("keyword"))) {
                found.addObject().put("infoId", item.path("id").asText()).set("title", item.get(items[1]));
            }
        }
        if (found.size() == 0) {
            return Backend.fail("003");
        }
        ObjectNode reply = Backend.ok();
        reply.set("dataList", found);
        return reply;
    }

    static ObjectNode shake(Map<String, String> p) {
        ArrayNode companies = Backend.list("companies");
        return card(companies.get(random.nextInt(companies.size())), true);
    }

    /** The company whose id is the code; a code of no company answers without dataList. */
    static ObjectNode scan(Map<String, String> p) {
        ObjectNode company = Backend.find("companies", "id", p.get("code"));
        return company == null ? Backend.ok() : card(company, false);
    }

    private static ObjectNode card(JsonNode company, boolean photo) {
        ObjectNode reply = Backend.ok();
        ObjectNode row = reply.putObject("dataList").put("userid", company.path("id").asText())
                .put("company", company.path("companyName").asText());
        if (photo) {
            row.put("photo", company.path("photo").asText());
        }
        return reply;
    }

    /** The companies within NEAR_KM of the place (mapx the longitude, mapy the latitude). */
    static ObjectNode nearby(Map<String, String> p) {
        double x = Double.parseDouble(p.get("mapx"));
        double y = Double.parseDouble(p.get("mapy"));
        ArrayNode found = Backend.json.createArrayNode();
        for (JsonNode company : Backend.list("companies")) {
            double dx = (company.path("mapx").asDouble() - x) * Math.cos(Math.toRadians(y)) * 111.32;
            double dy = (company.path("mapy").asDouble() - y) * 110.57;
            if (Math.hypot(dx, dy) <= NEAR_KM) {
                found.addObject().put("id", company.path("id").asText())
                        .put("companyName", company.path("companyName").asText())
                        .put("mapx", company.path("mapx").asText()).put("mapy", company.path("mapy").asText());
            }
        }
        ObjectNode reply = Backend.ok();
        reply.set("dataList", found);
        return reply;
    }

    /** The merchant phone and the agents. */
    static ObjectNode agents(Map<String, String> p) {
        ObjectNode reply = Backend.ok();
        reply.putObject("dataList").put("merchantsTel", Backend.data.at("/settings/subsiteInfo/merchantsTel").asText())
                .set("agentList", Backend.list("agents"));
        return reply;
    }

    /** Keeps an application to become an agent: contact, phone and content, none empty. */
    static ObjectNode apply(Map<String, String> p) {
        ObjectNode application = Backend.json.createObjectNode();
        for (String field : new String[]{"linkMan", "phone", "content"}) {
            if (p.getOrDefault(field, "").isEmpty()) {
                return Backend.fail("001");
            }
            application.put(field, p.get(field));
        }
        Backend.list("agentApplications").add(application);
        return Backend.ok();
    }
}
