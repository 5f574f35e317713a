package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

/**
 * The start acts: the subsite's settings, logging a member in, and counting the taps on the start ads.
 */
class StartActs {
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
        reply.set("userData", user.deepCopy().without("password"));
        return reply;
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
