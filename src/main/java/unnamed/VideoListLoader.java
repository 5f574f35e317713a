/*
 * Pages through the video news list 18 items at a time, appending each page's "dataList" to
 * videos. "advdataList" fills a separate list that each reply replaces rather than extends. reload
 * clears both lists and restarts at page 1. loadNextPage advances the counter and sends a request
 * only while the counter stays within the last reported "totalPage". hasMorePages compares the
 * same counter, so it turns false once the last page has been requested.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.VideoItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListLoader extends BaseRequestTask {
    private int pageCount = 1;
    private int currentPage = 1;

    /**
     * Package-private, so classes in this package can read both lists directly as well as through
     * the getters.
     */
    List<VideoItem> videos = new ArrayList<VideoItem>();
    List<VideoItem> advVideos = new ArrayList<VideoItem>();

    public VideoListLoader(DataCallback callback) {
        super(callback);
    }

    private void loadPage(int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "vedioNewsList");
        params.put("subsiteCode", AppState.getInstance().subsiteCode);
        params.put("currentPage", String.valueOf(page));
        params.put("rowCountPerPage", 18 + "");

        requestSection0(params);
    }

    public void reload() {
        videos.clear();
        advVideos.clear();
        currentPage = 1;
        loadPage(1);
    }

    /**
     * Increments even when no request follows. For example, with pageCount 2, a call made at page
     * 2 moves the counter to 3 and sends nothing.
     */
    public void loadNextPage() {
        currentPage++;
        if (currentPage <= pageCount)
            loadPage(currentPage);
    }

    @Override
    public void onResponse(JsonNode node, int requestCode) throws IOException {
        if (node == null)
            return;

        pageCount = node.findValue("totalPage").asInt();

        List<VideoItem> list = JsonParser.parseGeneric(node.findValue("dataList"),
                new TypeReference<ArrayList<VideoItem>>() {
                });
        videos.addAll(list);

        List<VideoItem> advList = JsonParser.parseGeneric(node.findValue("advdataList"),
                new TypeReference<ArrayList<VideoItem>>() {
                });
        // When the parse gives null, the previous advertisement entries are kept. Otherwise they
        // are replaced by the new list.
        if (advList != null) {
            advVideos.clear();
            advVideos.addAll(advList);
        }
    }

    public boolean hasMorePages() {
        return currentPage < pageCount;
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    public List<VideoItem> getAdvVideos() {
        return advVideos;
    }
}
