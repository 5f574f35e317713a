/*
 * Loads one news category page by page and keeps every page received so far in one list, plus the
 * slides shown above it when asked. refresh and loadNextPage both go through loadPage, and
 * onResponse takes the page number and page count from the reply, so paging state follows the
 * server rather than the page requested. Call setFirstPage(true) before a load for slides to be
 * read; otherwise slides keep their last contents.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.News;
import com.zx.baiyuelvyou2014070300011.entity.NewsSlideImg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个分类的资讯列表，分页加载；第一页的分类同时读取顶部的幻灯片
 */
public class NewsListPresenter extends BaseRequestTask {
	private String typeId;
	private boolean firstPage;
	/**
	 * Both start at 1, so hasNextPage stays false until the first reply sets totalPage.
	 */
	private int currentPage = 1;
	private int totalPage = 1;

	private List<News> news = new ArrayList<News>();
	private List<NewsSlideImg> slides = new ArrayList<NewsSlideImg>();

	public NewsListPresenter(DataCallback callback, String typeId) {
		super(callback);
		this.typeId = typeId;
	}

	public void refresh() {
		loadPage(1);
	}

	public void loadNextPage() {
		// Asks for the page after the last one the server reported; with currentPage 2 and
		// totalPage 3 this requests page 3.
		loadPage(currentPage + 1);
	}

	private void loadPage(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "newsList");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("typeId", typeId);
		params.put("currentPage", page + "");
		params.put("rowCountPerPage", 10 + "");

		requestSection0(params);
	}

	public boolean hasNextPage() {
		return currentPage < totalPage;
	}

	public boolean isFirstPage() {
		return firstPage;
	}

	public void setFirstPage(boolean firstPage) {
		this.firstPage = firstPage;
	}

	public List<News> getNews() {
		return news;
	}

	public List<NewsSlideImg> getSlides() {
		return slides;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		currentPage = node.findValue("currentPage").asInt();
		totalPage = node.findValue("totalPage").asInt();
		List<News> list = JsonParser.parseGeneric(node.findValue("dataList"),
				new TypeReference<ArrayList<News>>() {
				});
		// A reply for page 1 starts the list over, and any later page is appended, so rows of ten
		// build up one growing list.
		if (currentPage == 1)
			news.clear();
		news.addAll(list);

		if (firstPage) {
			List<NewsSlideImg> slideList = JsonParser.parseGeneric(node.findValue("slideList"),
					new TypeReference<ArrayList<NewsSlideImg>>() {
					});
			slides.clear();
			slides.addAll(slideList);
		}
	}
}
