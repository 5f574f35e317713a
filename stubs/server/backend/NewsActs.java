package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * News (categories "newsTypes", articles "news", the slides over a category's first page
 * "newsSlides"), videos ("videos", those with adv "1" also in the banner) and the forecasts
 * ("weathers", by city).
 */
class NewsActs {
    static void register() {
        Backend.acts.put("newsTypeList", p -> ContentActs.list("newsTypes"));
        Backend.acts.put("newsList", NewsActs::newsList);
        Backend.acts.put("newsDetail", NewsActs::newsDetail);
        Backend.acts.put("newsContentView", NewsActs::newsContent);
        Backend.acts.put("vedioNewsList", NewsActs::videoList);
        Backend.acts.put("vedioNewsContent", NewsActs::videoContent);
        Backend.acts.put("weathers", NewsActs::weathers);
    }

    /** A copy of the item with only the fields named. */
    static ObjectNode pick(JsonNode item, String... fields) {
        ObjectNode out = Backend.json.createObjectNode();
        for (String field : fields) {
            out.set(field, item.get(field));
        }
        return out;
    }

    /**
     * One page of the category's articles, with the page's number (the list is refreshed and paged
     * at once); the first page also carries the category's slides.
     */
    static ObjectNode newsList(Map<String, String> p) {
        List<JsonNode> rows = new ArrayList<>();
        for (JsonNode news : Backend.list("news")) {
            if (news.path("typeId").asText().equals(p.get("typeId"))) {
                rows.add(pick(news, "id", "title", "imgPath", "ptime"));
            }
        }
        ObjectNode reply = Backend.page(rows, p).put("currentPage", Integer.parseInt(p.get("currentPage")));
        if ("1".equals(p.get("currentPage"))) {
            ArrayNode slides = reply.putArray("slideList");
            for (JsonNode slide : Backend.list("newsSlides")) {
                if (slide.path("typeId").asText().equals(p.get("typeId"))) {
                    slides.add(pick(slide, "id", "title", "isChargeImg"));
                }
            }
        }
        return reply;
    }

    /** The article for the reader: its content is the address of its page. */
    static ObjectNode newsDetail(Map<String, String> p) {
        ObjectNode news = Backend.find("news", "id", p.get("id"));
        if (news == null) {
            return Backend.fail("003");
        }
        ObjectNode detail = pick(news, "id", "title", "ptime", "author");
        detail.put("content", "http://app.shop-service.example/mobile.do?act=newsContentView&content=content&id=" + news.get("id").asText());
        detail.put("isFavourites", ProductActs.isFavourite(p.get("userId"), "1", news.get("id").asText()));
        ObjectNode reply = Backend.ok();
        reply.set("dataList", detail);
        return reply;
    }

    /** The article's page, shown in the detail's web view. */
    static ObjectNode newsContent(Map<String, String> p) {
        ObjectNode news = Backend.find("news", "id", p.get("id"));
        if (news == null) {
            return Backend.fail("003");
        }
        return Backend.ok().put("content", "<html><body>" + news.path("body").asText() + "</body></html>");
    }

    /** One page of the videos; the first page also carries the banner's videos. */
    static ObjectNode videoList(Map<String, String> p) {
        List<JsonNode> rows = new ArrayList<>();
        for (JsonNode video : Backend.list("videos")) {
            rows.add(pick(video, "id", "title", "imgPath"));
        }
        ObjectNode reply = Backend.page(rows, p);
        if ("1".equals(p.get("currentPage"))) {
            ArrayNode banner = reply.putArray("advdataList");
            for (JsonNode video : Backend.list("videos")) {
                if (video.path("adv").asText().equals("1")) {
                    banner.add(pick(video, "id", "title", "imgPath"));
                }
            }
        }
        return reply;
    }

    static ObjectNode videoContent(Map<String, String> p) {
        ObjectNode video = Backend.find("videos", "id", p.get("id"));
        if (video == null) {
            return Backend.fail("003");
        }
        ObjectNode reply = Backend.ok();
        reply.set("dataList", pick(video, "id", "title", "videoUrl"));
        return reply;
    }

    /** The city's forecast; an unknown city has none. */
    static ObjectNode weathers(Map<String, String> p) {
        ArrayNode rows = Backend.json.createArrayNode();
        for (JsonNode weather : Backend.list("weathers")) {
            if (weather.path("cityname").asText().equals(p.get("cityname"))) {
                rows.add(pick(weather, "date", "weather", "temperature"));
            }
        }
        ObjectNode reply = Backend.ok();
        reply.set("dataList", rows);
        return reply;
    }
}
