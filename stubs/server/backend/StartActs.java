package backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

/**
 * The start acts: the subsite's settings, and logging a member in.
 */
class StartActs {
    static void register() {
        Backend.acts.put("initShopping", StartActs::initShopping);
        Backend.acts.put("login", StartActs::login);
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
}
