/*
 * Registers content acts on Backend.acts: whole seeded lists, paged departments, one department by
 * id (003 if absent), a vote that adds one to voteNum, and two seeded HTML pages.
 */
package backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

/**
 * The content modules' acts: the image and image-text collections, departments, contact rows,
 * the vote, and the culture and join-us pages.
 */
class ContentActs {
    static void register() {
        Backend.acts.put("imgTextCollection", p -> list("imgTexts"));
        Backend.acts.put("imageCollection", p -> list("images"));
        Backend.acts.put("contactUs", p -> list("contactUs"));
        Backend.acts.put("voteList", p -> list("votes"));
        Backend.acts.put("departmentList", ContentActs::departmentList);
        Backend.acts.put("departmentContent", ContentActs::departmentContent);
        Backend.acts.put("vote", ContentActs::vote);
        Backend.acts.put("enterpriseCulture", p -> page("enterpriseCulture"));
        Backend.acts.put("joinUs", p -> page("joinUs"));
    }

    static ObjectNode list(String key) {
        ObjectNode reply = Backend.ok();
        reply.set("dataList", Backend.list(key));
        return reply;
    }

    static ObjectNode departmentList(Map<String, String> p) {
        return Backend.page(Backend.rows("departments", department -> true, "id", "name"), p);
    }

    static ObjectNode departmentContent(Map<String, String> p) {
        ObjectNode department = Backend.find("departments", "id", p.get("id"));
        if (department == null) {
            return Backend.fail("003");
        }
        ObjectNode reply = Backend.ok();
        reply.set("dataList", department.deepCopy().without("id"));
        return reply;
    }

    static ObjectNode vote(Map<String, String> p) {
        ObjectNode item = Backend.find("votes", "id", p.get("id"));
        if (item == null) {
            return Backend.fail("003");
        }
        item.put("voteNum", item.path("voteNum").asInt() + 1);
        return Backend.ok();
    }

    /** A page the app shows in a web view: its HTML under content (sent as the page itself). */
    static ObjectNode page(String name) {
        return Backend.ok().put("content", Backend.data.get("pages").path(name).asText());
    }
}
