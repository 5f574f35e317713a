package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;
import java.util.function.Predicate;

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

    /**
     * One page of the category's articles, with the page's number (the list is refreshed and paged
     * at once); the first page also carries the category's slides.
     */
    static ObjectNode newsList(Map<String, String> p) {
        Predicate<JsonNode> ofType = item -> item.path("typeId").asText().equals(p.get("typeId"));
        ObjectNode reply = Backend.page(Backend.rows("news", ofType, "id", "title", "imgPath", "ptime"), p)
                .put("currentPage", Integer.parseInt(p.get("currentPage")));
        if ("1".equals(p.get("currentPage"))) {
            reply.set("slideList", Backend.rows("newsSlides", ofType, "id", "title", "isChargeImg"));
        }
        return reply;
    }

    /** The article for the reader: its content is the address of its page. */
    static ObjectNode newsDetail(Map<String, String> p) {
        ObjectNode news = Backend.find("news", "id", p.get("id"));
        if (news == null) {
            return Backend.fail("003");
        }
        ObjectNode detail = Backend.pick(news, "id", "title", "ptime", "author");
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
        ObjectNode reply = Backend.page(Backend.rows("videos", video -> true, "id", "title", "imgPath"), p);
        if ("1".equals(p.get("currentPage"))) {
            reply.set("advdataList", Backend.rows("videos", video -> video.path("adv").asText().equals("1"), "id", "title", "imgPath"));
        }
        return reply;
    }

    static ObjectNode videoContent(Map<String, String> p) {
        ObjectNode video = Backend.find("videos", "id", p.get("id"));
        if (video == null) {
            return Backend.fail("003");
        }
        ObjectNode reply = Backend.ok();
        reply.set("dataList", Backend.pick(video, "id", "title", "videoUrl"));
        return reply;
    }

    /** The city's forecast; an unknown city has none. */
    static ObjectNode weathers(Map<String, String> p) {
        ObjectNode reply = Backend.ok();
        reply.set("dataList", Backend.rows("weathers", weather -> weather.path("cityname").asText().equals(p.get("cityname")),
                "date", "weather", "temperature"));
        return reply;
    }
}
